package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

    val activity: Activity get() = controllers.last().get()

    /** Starts the launcher activity, or the activity that handles [intent]. */
    fun launch(intent: Intent? = null): AppDriver {
        val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val component = start.component ?: app.packageManager.resolveActivity(start, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        open(Class.forName(component.className).asSubclass(Activity::class.java), start)
        return settle()
    }

    fun type(idName: String, text: String): AppDriver {
        (find(idName) as EditText).setText(text)
        return settle()
    }

    fun click(idName: String): AppDriver {
        val view = find(idName)
        check(view.performClick()) { "$idName did not react to the click" }
        return settle()
    }

    /** Presses the button of the dialog on top: positive, negative or neutral. */
    fun clickDialogButton(which: Int): AppDriver {
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(which).performClick()
        return settle()
    }

    fun back(): AppDriver {
        activity.onBackPressed()
        return settle()
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts a user sees now: the screen's, then the dialog's on top. */
    fun visibleTexts(): List<String> =
        texts(activity.window.decorView) + (dialog()?.window?.decorView?.let { listOf("[dialog]") + texts(it) } ?: emptyList())

    fun printScreen(title: String) {
        println("=== $title: ${activity.javaClass.simpleName}")
        visibleTexts().forEach { println("  $it") }
        openedUrls.forEach { println("  (opened in the browser: $it)") }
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

    private fun find(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        check(id != 0) { "No id $idName" }
        val roots = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)
        return roots.firstNotNullOfOrNull { root -> shown(root, id) } ?: error("No visible view $idName")
    }

    private fun shown(root: View, id: Int): View? {
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(root.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun open(activityClass: Class<out Activity>, intent: Intent) {
        controllers += Robolectric.buildActivity(activityClass, intent).setup()
    }

    /**
     * Lets the app run until it is idle: the main looper, the API calls on their own threads, and
     * the activities the app starts, which are opened in turn.
     */
    private fun settle(): AppDriver {
        var quiet = 0
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idle()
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
            view is TextView && view.text.isNotBlank() ->
                listOf(if (view.isClickable && view.id != View.NO_ID) "(${name(view)}) ${view.text}" else view.text.toString())
            else -> emptyList()
        }
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    private fun name(view: View): String =
        if (view.id == View.NO_ID) "?" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: android.content.res.Resources.NotFoundException) {
            "?"
        }
}
