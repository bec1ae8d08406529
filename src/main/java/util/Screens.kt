package util

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.binding.TitleAppbarBinding
import de.solvaren.solvaren.ui.auth.AuthActivity

/** Shows [appBar] as the screen's app bar, with [title] and the up arrow. */
fun AppCompatActivity.setUpAppBar(appBar: TitleAppbarBinding, @StringRes title: Int) {
    setSupportActionBar(appBar.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    appBar.toolbarTitle.setText(title)
}

/** Opens the sign-in chooser in place of every open screen. */
fun Activity.openSignInChooser() {
    startActivity(Intent(this, AuthActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finishAffinity()
}
