/*
 * A Robolectric test that finds every generated binding class in the package folder and calls each
 * static inflate that takes three arguments, using the app theme and a FrameLayout parent. It
 * expects exactly 29 such bindings. For each binding it collects either the cause of an inflation
 * exception or a root with no children. It then asserts that the joined list is empty, so every
 * failure shows up in one message.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /** Every binding with inflate() binds its layout and, through it, each included binding. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Finds the folder of compiled classes from one known binding's class file. This works
        // only while the classes are plain files on disk.
        val folder = File(AuthActivityBinding::class.java.getResource("AuthActivityBinding.class")!!.toURI()).parentFile
        // The regex leaves out nested classes, whose names contain $, and allows one trailing
        // digit, as in ItemBinding2.class.
        val inflatable = folder.list()!!
            .filter { it.matches(Regex("\\w+Binding\\d?\\.class")) }
            .map { Class.forName("app.binding." + it.removeSuffix(".class")) }
            .mapNotNull { binding ->
                binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
            }
        // This count must change whenever a layout that has an inflate binding is added or
        // removed.
        assertEquals(29, inflatable.size)
        val failures = inflatable.mapNotNull { inflate ->
            try {
                // The receiver is null because inflate is static, and false leaves the root
                // unattached to the parent.
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false)
                val root = binding.javaClass.getMethod("getRoot").invoke(binding) as ViewGroup
                // A root with no children counts as a failure even when inflation did not throw.
                if (root.childCount == 0) "${inflate.declaringClass.simpleName}: empty" else null
            } catch (e: InvocationTargetException) {
                "${inflate.declaringClass.simpleName}: ${e.cause}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
