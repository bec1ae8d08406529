package app.fentalia

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.commons.Purpose
import de.solvaren.solvaren.network.models.storyline.Story
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryDialogsTest {

    class Target : Fragment(), StoryChangeListener {
        var changed: Story? = null

        override fun onStoryChanged(story: Story) {
            changed = story
        }
    }

    private val story = Story(
        1, "a", Story.TRACK, "2024-05-03T08:00:00+02:00", "2024-05-03T08:30:00+02:00", "Europe/Oslo", "Europe/Oslo",
        mode = "car", purpose = "work"
    )
    private val target = Target()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(target, "target").commitNow()
    }

    @Test
    fun aPickedModeGoesToTheTarget() {
        val modes = listOf(mode("car"), mode("bus"))

        pick(LabelPickerDialog.newInstance("Mode", modes, story), 1)

        assertEquals(story.copy(mode = "bus"), target.changed)
    }

    @Test
    fun aPickedPurposeGoesToTheTarget() {
        val purposes = listOf(Purpose("work", "Work", LabelColor(0), "", ""), Purpose("shop", "Shopping", LabelColor(0), "", ""))

        pick(ReminderReceiver.newInstance("Purpose", purposes, story), 1)

        assertEquals(story.copy(purpose = "shop"), target.changed)
    }

    @Test
    fun aRemovedStoryGoesToTheTargetAsMisdetected() {
        show(StoryDeleteDialog.newInstance(story)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(story.copy(misdetectedCompletely = true), target.changed)
    }

    private fun pick(dialog: DialogFragment, position: Int) {
        val listView = show(dialog).listView
        listView.performItemClick(listView.adapter.getView(position, null, listView), position, position.toLong())
    }

    private fun show(dialog: DialogFragment): AlertDialog {
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(target, 100)
        dialog.show(activity.supportFragmentManager, "dialogTag")
        activity.supportFragmentManager.executePendingTransactions()
        return dialog.dialog as AlertDialog
    }

    private fun mode(id: String) = Mode(id, id, LabelColor(0), "", false, 0f)
}
