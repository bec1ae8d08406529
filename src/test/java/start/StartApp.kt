package start

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): starts the API stand-in, then the app as the manifest names it, and
 * prints the launcher screen's texts with a screenshot in target/screens/. Steps a user takes can
 * follow, given as -Dsteps="type:email_edit=anna@example.org;click:login_button;..."
 * (type:<id>=<text>, click:<id>, link:<id of a text with a link>, row:<list id>=<position, -1 the last>,
 * menu:<item id|home>, time:<HH:MM>, dialog:<-1 positive|-2 negative>, grant:<PERMISSION,...>, back,
 * token:<token>, push:<title>|<body>|<openURL>, notification:<n> (AppDriver.push),
 * restart: all screens closed and the launcher opened again); -Dlink=<url> starts the app from a
 * link instead. Each step prints the screen and writes the next screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        ApiServer.restart()
        val link = System.getProperty("link")?.takeIf { it.isNotEmpty() }
        val driver = AppDriver().launch(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) })
        show(driver, 0, "start")
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { index, step ->
            val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "type" -> argument.split('=', limit = 2).let { driver.type(it[0], it[1]) }
                "click" -> driver.click(argument)
                "dialog" -> driver.clickDialogButton(argument.toInt())
                "time" -> argument.split(':').let { driver.setTime(it[0].toInt(), it[1].toInt()) }
                "grant" -> driver.grant(*argument.split(',').toTypedArray())
                "menu" -> driver.menu(argument)
                "link" -> driver.clickLink(argument)
                "row" -> argument.split('=', limit = 2).let { driver.clickRow(it[0], it[1].toInt()) }
                "back" -> driver.back()
                "restart" -> driver.restart()
                "token", "push", "notification" -> driver.push(verb, argument)
                else -> error("Unknown step $step")
            }
            show(driver, index + 1, step)
        }
        ApiServer.stop()
    }

    private fun show(driver: AppDriver, number: Int, title: String) {
        driver.printScreen(title)
        println("  screenshot: " + driver.screenshot(File("target/screens/$number.png")).path)
    }
}
