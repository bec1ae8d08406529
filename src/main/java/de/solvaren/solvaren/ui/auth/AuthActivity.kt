/*
 * Sign-in screen that switches by visibility between a chooser view (login and register buttons)
 * and a login form. Credentials go to AuthViewModel, whose LiveData drives the progress bar, the
 * auto-login overlay, error display and, once a user is logged in, navigation to home or
 * onboarding. Registration and password reset open through WebBrowserManager. An openURL intent
 * extra makes the activity forward that URL to a viewer and finish. Injection in onCreate must
 * happen before anything touches viewModel or session.
 */
package de.solvaren.solvaren.ui.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.solvaren.solvaren.network.models.HttpError
import de.solvaren.solvaren.ui.home.HomeActivity
import de.solvaren.solvaren.ui.onboarding.OnboardingActivity
import app.binding.AuthActivityBinding
import javax.inject.Inject
import jc.AuthViewModel
import di.AppComponentHolder
import no.toi.spor.R
import app.device.WebBrowserManager
import retrofit2.HttpException
import api.ApiError
import session.Session
import util.ConfirmDialog

class AuthActivity : AppCompatActivity() {

    private lateinit var binding: AuthActivityBinding

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var webBrowserManager: WebBrowserManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val gson = Gson()

    /**
     * Lazy because viewModelFactory is only injected in onCreate, so reading viewModel earlier
     * would hit an uninitialized lateinit.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(AuthViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before injection; if it calls finish(), onCreate still carries on with the
        // remaining setup.
        handleDeepLink()
        AppComponentHolder.component().injectAuthActivity(this)
        setWhiteBackground()

        binding = AuthActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeViewModel()
        initViews()
        setListeners()

        // Check for auth deeplinks
        viewModel.checkAuthDeepLink(intent.data)
    }

    /**
     * isShown is true only when the login form and all its ancestors are visible, so back returns
     * from the form to the chooser and otherwise leaves.
     */
    override fun onBackPressed() {
        // Go back from the login layout to the chooser layout
        if (binding.loginLayout.root.isShown) {
            binding.chooserLayout.root.visibility = View.VISIBLE
            binding.loginLayout.root.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    private fun initViews() {
        binding.chooserLayout.headlineText.visibility =
            if (viewModel.isHelpVisible()) View.VISIBLE else View.GONE

        // Show only entry screen at the beginning
        binding.chooserLayout.root.visibility = View.VISIBLE
        binding.loginLayout.root.visibility = View.GONE

        // The empty default stands for no stored email, so the field is prefilled only when one
        // was saved.
        val userEmail = session.getString(R.string.user_email, "")
        if (!userEmail.isEmpty()) {
            binding.loginLayout.emailInput.setText(userEmail)
        }
    }

    private fun setListeners() {
        binding.chooserLayout.buttonsLayout.loginButton.setOnClickListener { showLoginLayout() }
        binding.chooserLayout.buttonsLayout.registerButton.setOnClickListener { openRegister() }

        binding.loginLayout.forgotPasswordLayout.root.setOnClickListener { openPasswordReset() }
        binding.loginLayout.submitButton.setOnClickListener { submitLogin() }
    }

    private fun submitLogin() {
        val email = binding.loginLayout.emailInput.text.toString().trim()
        // The password is trimmed as well, so leading or trailing spaces never reach signIn.
        val password = binding.loginLayout.passwordInput.text.toString().trim()
        signIn(email, password)
    }

    private fun observeViewModel() {
        viewModel.getLoading().observe(this, { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel.getAutoLoginPerforming().observe(this, { isAutoLoginPerforming ->
            if (isAutoLoginPerforming) {
                showProgressOverlay()
            } else {
                hideProgressOverlay()
            }
        })

        viewModel.getApiError().observe(this, { error ->
            handleApiError(error)
        })

        // Only a true value navigates, and false leaves the screen in place.
        viewModel.getUserLoggedIn().observe(this, { userLoggedIn ->
            if (userLoggedIn) {
                navigateToNextScreen()
            }
        })
    }

    private fun showLoginLayout() {
        binding.chooserLayout.root.visibility = View.GONE
        binding.loginLayout.root.visibility = View.VISIBLE
    }

    private fun openRegister() {
        webBrowserManager.openPath(this, R.string.uri_path_register)
    }

    private fun openPasswordReset() {
        webBrowserManager.openPath(this, R.string.uri_path_password_reset)
    }

    private fun navigateToNextScreen() {
        // Onboarding comes first until the view model reports it completed, and after that a login
        // goes straight to HomeActivity.
        val destination : Class<*> = if (viewModel.isOnboardingCompleted()) {
            HomeActivity::class.java
        } else {
            OnboardingActivity::class.java
        }

        // NEW_TASK with CLEAR_TOP, together with the finish() below, keeps the auth screen out of
        // the back stack after login.
        val intent = Intent(this, destination).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
        startActivity(intent)

        // Disable animation
        overridePendingTransition(0, 0)

        finish()
    }

    private fun signIn(email: String, password: String) {
        hideKeyboard()
        viewModel.signIn(email, password)
    }

    private fun hideKeyboard() {
        // Both fields are cleared because either one may hold the keyboard focus; flag 0 asks for
        // no special hide behaviour.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.loginLayout.emailInput.windowToken,
            0
        )
        imm.hideSoftInputFromWindow(
            binding.loginLayout.passwordInput.windowToken,
            0
        )
    }

    private fun setWhiteBackground() {
        val backgroundColor = ContextCompat.getColor(this, R.color.palette_white)
        window.decorView.setBackgroundColor(backgroundColor)
    }

    private fun showProgress() {
        binding.progressBarLayout.root.visibility = View.VISIBLE
        // The submit button stays disabled while loading, which blocks duplicate sign-in requests
        // until hideProgress enables it again.
        binding.loginLayout.submitButton.isEnabled = false
    }

    private fun showProgressOverlay() {
        binding.progressBarOverlayLayout.root.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBarLayout.root.visibility = View.GONE
        binding.loginLayout.submitButton.isEnabled = true
    }

    private fun hideProgressOverlay() {
        binding.progressBarOverlayLayout.root.visibility = View.GONE
    }

    private fun handleApiError(error: ApiError) {
        // The localized message is the fallback whenever the server body gives no usable title and
        // detail.
        val message = getString(error.messageId)

        // The OkHttp body can be read only once, and a null at any step, such as a failure without
        // an HttpException, goes straight to the snackbar.
        val errorString = error.exception?.response()?.errorBody()?.string()

        if (errorString != null) {
            try {
                // A dialog appears only when the parsed HttpError has both title and detail; a
                // body like {"title":"X"} gives the snackbar, and so does malformed JSON through
                // the catch.
                gson.fromJson(errorString, HttpError::class.java)?.let {
                    if (it.title != null && it.detail != null) {
                        ConfirmDialog.show(this, it)
                        return
                    }
                }
                showSnackbar(message)
            } catch (ex: JsonSyntaxException) {
                showSnackbar(message)
            }
        } else {
            showSnackbar(message)
        }
    }

    private fun showSnackbar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun handleDeepLink() {
        // A non-empty openURL extra is opened with ACTION_VIEW, so the system chooses the handling
        // app, and the auth screen then closes.
        val deepLink = intent.getStringExtra("openURL")
        if (!deepLink.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
            finish()
        }
    }
}
