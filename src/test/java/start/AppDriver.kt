package start

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.Window
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Robolectric
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.firebase.messaging.RemoteMessage
import de.solvaren.solvaren.services.PushNotificationService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Drives the app as a user would, under Robolectric: starts the manifest's launcher activity,
 * types into fields and presses views by their id names, follows the activities the app opens,
 * and reads back the visible texts of the screen and of the dialog on top, with a screenshot.
 */
class AppDriver {

    private val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Browser pages the app asked to open, in order. */
    val openedUrls = mutableListOf<String>()

    private var printedUrls = 0
    private var answered: Any? = null

    val activity: Activity get() = controllers.last().get()

    /** The app's activities that are open, oldest first. */
    val activities: List<Activity> get() = controllers.map { it.get() }

    /** Starts the launcher activity, or the activity that handles [intent]. */
    fun launch(intent: Intent? = null): AppDriver {
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val component = start.component ?: app.packageManager.resolveActivity(start, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        open(Class.forName(component.className).asSubclass(Activity::class.java), start)
        return settle()
    }

    /** Signs in from the sign-in chooser with the login form. */
    fun signIn(email: String, password: String): AppDriver =
        click("login_button").type("email_edit", email).type("password_edit", password).click("login_button")

    fun type(idName: String, text: String): AppDriver {
        (find(idName) as EditText).setText(text)
        return settle()
    }

    fun click(idName: String): AppDriver {
        val view = find(idName)
        check(view.isEnabled) { "$idName is disabled" }
        check(view.performClick()) { "$idName did not react to the click" }
        return settle()
    }

    /**
     * Presses a menu item by its id name: an item of the app bar's menu (also when it sits in the
     * overflow), of the bottom navigation, or "home" for the app bar's up arrow.
     */
    fun menu(idName: String): AppDriver {
        if (idName == "home") {
            check(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))) { "No up arrow" }
            return settle()
        }
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        val roots = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)
        val menuView = roots.firstNotNullOfOrNull { root -> shown(root) { (it as? Toolbar)?.menu?.findItem(id) != null || (it as? BottomNavigationView)?.menu?.findItem(id) != null } }
        when (menuView) {
            is Toolbar -> check(menuView.menu.performIdentifierAction(id, 0)) { "$idName did not react" }
            is BottomNavigationView -> menuView.selectedItemId = id
            else -> error("No menu item $idName")
        }
        return settle()
    }

    /** Presses the first link in the text of the view with the id name, as a tap on it would. */
    fun clickLink(idName: String): AppDriver {
        val view = find(idName) as TextView
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).first().onClick(view)
        return settle()
    }

    /** Presses the row at [position] of the list with the id name [listId]. */
    fun clickRow(listId: String, position: Int): AppDriver {
        val list = find(listId)
        // A negative position counts from the end: -1 is the last row.
        if (position < 0) return clickRow(listId, ((list as? AbsListView)?.count ?: (list as RecyclerView).adapter!!.itemCount) + position)
        when (list) {
            is AbsListView -> check(list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.getItemIdAtPosition(position)))
            is RecyclerView -> {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: error("No row $position in $listId")
                // A row without a click listener gets a tap, for lists that listen to touches.
                if (!row.performClick()) {
                    val time = SystemClock.uptimeMillis()
                    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, row.left + row.width / 2f, row.top + row.height / 2f, 0))
                    }
                }
            }
            else -> error("$listId is no list")
        }
        return settle()
    }

    /** Sets the time picker dialog on top to [hour]:[minute], as turning its dials would. */
    fun setTime(hour: Int, minute: Int): AppDriver {
        (dialog() as TimePickerDialog).updateTime(hour, minute)
        return settle()
    }

    /** Presses the button of the dialog on top: positive, negative or neutral. */
    fun clickDialogButton(which: Int): AppDriver {
        val button = when (val dialog = dialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(which)
            is android.app.AlertDialog -> dialog.getButton(which)
            else -> error("No dialog with buttons")
        }
        check(button.isEnabled) { "The dialog's button $which is disabled" }
        button.performClick()
        return settle()
    }

    /**
     * Grants permissions as the system would when the user allows them: the permission request
     * of the activity on top, if any, is answered with each requested permission's new state.
     */
    fun grant(vararg permissions: String): AppDriver {
        val names = permissions.map { if ('.' in it) it else "android.permission.$it" }
        shadowOf(app).grantPermissions(*names.toTypedArray())
        shadowOf(activity).lastRequestedPermission?.let { request ->
            val results = request.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray()
            answered = request
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        }
        return settle()
    }

    /** Closes every screen and opens the launcher again, as a new start of the app does. */
    fun restart(): AppDriver {
        controllers.asReversed().forEach { (if (it === controllers.last()) it.pause() else it).stop().destroy() }
        controllers.clear()
        return launch()
    }

    /** Back goes to the dialog on top, if one shows, else to the screen. */
    fun back(): AppDriver {
        dialog()?.onBackPressed() ?: activity.onBackPressed()
        return settle()
    }

    /** The dialog on top: the last shown that still shows. */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The texts a user sees now: the screen's, then the dialog's on top. */
    fun visibleTexts(): List<String> =
        texts(activity.window.decorView) + (dialog()?.window?.decorView?.let { listOf("[dialog]") + texts(it) } ?: emptyList())

    fun printScreen(title: String) {
        println("=== $title: ${activity.javaClass.simpleName}")
        visibleTexts().forEach { println("  $it") }
        openedUrls.drop(printedUrls).forEach { println("  (opened in the browser: $it)") }
        printedUrls = openedUrls.size
        notifications.activeNotifications.forEachIndexed { i, it ->
            println("  (notification $i) ${it.notification.extras.getString("android.title")}: ${it.notification.extras.getString("android.text")}")
        }
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let {
            println("  (asks for the permissions: ${it.requestedPermissions.joinToString()})")
        }
    }

    /** Draws the screen, and the dialog over it, into a PNG file. */
    fun screenshot(file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialog()?.window?.decorView?.let { dialogView ->
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((root.width - dialogView.width) / 2f, (root.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    // Push, as Firebase hands it to the manifest's service: "token" a new token, "push" a message
    // "<title>|<body>|<openURL>"; "notification" presses the n-th notification shown. Then the
    // system runs the jobs that are due (the network is up under Robolectric).
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    fun push(verb: String, argument: String): AppDriver {
        val service by lazy { Robolectric.buildService(PushNotificationService::class.java).create().get() }
        when (verb) {
            "token" -> service.onNewToken(argument)
            "push" -> argument.split('|').let { (title, body, url) ->
                service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.notification.title" to title, "gcm.notification.body" to body, "openURL" to url)))
            }
            else -> notifications.activeNotifications[argument.toInt()].let {
                it.notification.contentIntent.send()
                if (it.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(it.tag, it.id)
            }
        }
        runDueJobs()
        return settle()
    }

    /** Starts WorkManager's job service with each job due now and waits for it, as the system does. */
    private fun runDueJobs() {
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        jobs.allPendingJobs.filter { it.minLatencyMillis == 0L }.forEach { job ->
            jobs.cancel(job.id)
            val service = Robolectric.buildService(SystemJobService::class.java).create()
            service.get().onStartJob(JobParameters(null, null, job.id, job.extras, job.transientExtras, null, 0, false, false, false, null, null, null))
            repeat(100) { if (!shadowOf(service.get()).isJobFinished) settle() }
            service.destroy()
        }
    }

    private fun find(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        check(id != 0) { "No id $idName" }
        val roots = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)
        return roots.firstNotNullOfOrNull { root -> shown(root) { it.id == id } } ?: error("No visible view $idName")
    }

    private fun shown(root: View, matches: (View) -> Boolean): View? {
        if (root.isShown && matches(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(root.getChildAt(i), matches)?.let { return it }
        return null
    }

    private fun open(activityClass: Class<out Activity>, intent: Intent) {
        controllers.lastOrNull()?.pause()
        controllers += Robolectric.buildActivity(activityClass, intent).setup()
    }

    /** Closes the activities that finished; the one then on top resumes. */
    private fun closeFinished() {
        val finished = controllers.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val wasOnTop = finished.last() === controllers.last()
        finished.forEach { (if (it === controllers.last()) it.pause() else it).stop().destroy() }
        controllers -= finished
        if (wasOnTop) controllers.lastOrNull()?.resume()
    }

    /**
     * Lets the app run until it is idle: the main looper, the API calls on their own threads, and
     * the activities the app starts, which are opened in turn.
     */
    private fun settle(): AppDriver {
        var quiet = 0
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idle()
            closeFinished()
            val next = controllers.asReversed().firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
                ?: shadowOf(app).nextStartedActivity
            when {
                next == null -> {
                    quiet++
                    Thread.sleep(30)
                }
                next.component?.packageName == app.packageName || next.component?.className?.startsWith("de.") == true -> {
                    quiet = 0
                    open(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                }
                next.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> quiet = 0
                else -> {
                    quiet = 0
                    openedUrls += next.dataString ?: next.toString()
                }
            }
        }
        return this
    }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = when {
            view is EditText -> listOf("[${name(view)}] ${view.text}")
            view is CompoundButton -> listOf("(${name(view)}) ${view.text} [${if (view.isChecked) "on" else "off"}]")
            view is WebView -> listOf("(web page: ${shadowOf(view).lastLoadedUrl})")
            view is ImageView && view.isClickable && view.contentDescription != null -> listOf("(${name(view)}) [${view.contentDescription}]")
            view is TextView && view.text.isNotBlank() ->
                listOf(if (view.isClickable && view.id != View.NO_ID) "(${name(view)}) ${view.text}" else view.text.toString())
            else -> emptyList()
        }
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        // A pressable row shows its id name before its first text.
        if (view is ViewGroup && view.isClickable && view.id != View.NO_ID && children.isNotEmpty() && !children[0].startsWith("(")) {
            return own + "(${name(view)}) ${children[0]}" + children.drop(1)
        }
        return own + children
    }

    private fun name(view: View): String =
        if (view.id == View.NO_ID) "?" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: android.content.res.Resources.NotFoundException) {
            "?"
        }
}
