/*
 * Binds a Storyline to a RecyclerView with three row types: an expanded row with action buttons
 * for the story whose uuid equals selectedUuid, a compact row for every other story, and a footer
 * row after the stories while footer is set. Each setter rebinds the whole list and
 * getItemViewType picks the type again, so selecting a story swaps its row layout. Taps are
 * forwarded to the listener and do nothing while none is set. The attached RecyclerView is held
 * only so selectStory can scroll.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.RouteSummaryBinding
import app.binding.StoryItemSelectedBinding
import app.binding.StoryItemUnselectedBinding
import app.binding.StorylineFooterBinding
import app.device.BuildInfo
import app.device.MarkerImageLoader
import app.storyline.Storyline
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.storyline.Story
import navigation.StoryActionListener
import no.toi.spor.R
import util.DateFormatter
import util.DistanceFormatter

/**
 * The day's stories in the bottom sheet, one row each, and a footer row while there is a footer
 * text. The selected story's row holds its actions: edit, route, merge with the one before,
 * remove, close.
 */
class StorylineAdapter(
    private val context: Context,
    private val imageManager: MarkerImageLoader,
    private val buildManager: BuildInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface StorylineAdapterListener : StoryActionListener {
        /** A story's row was tapped. */
        fun onStorySelected(story: Story)

        /** Remove was tapped. */
        fun showStoryDialog(story: Story)

        /** Route was tapped. */
        fun showStoryInfo(story: Story)

        /** Edit was tapped. */
        fun showStoryOptions(story: Story)

        /** Merge with the story before was tapped. */
        fun onStoryEditRequested(story: Story)

        /** While true, a tap on a row opens the story's edit options at once. */
        fun isEditModeActive(): Boolean
    }

    /**
     * One holder class per view type, so onBindViewHolder dispatches on the holder's class.
     */
    private class SelectedHolder(val binding: StoryItemSelectedBinding) : RecyclerView.ViewHolder(binding.root)
    private class UnselectedHolder(val binding: StoryItemUnselectedBinding) : RecyclerView.ViewHolder(binding.root)
    private class FooterHolder(val binding: StorylineFooterBinding) : RecyclerView.ViewHolder(binding.root)

    private var listener: StorylineAdapterListener? = null
    private var storyline: Storyline? = null
    /**
     * Kept as a uuid, not a position, so the selection follows the story into a new storyline and
     * expands no row if the story is missing.
     */
    private var selectedUuid: String? = null
    /**
     * The footer row exists while this is non-null; an empty string still adds a row.
     */
    private var footer: String? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Read on each access, so with no storyline the list is empty and a set footer is the only
     * row.
     */
    private val stories: List<Story>
        get() = storyline?.stories.orEmpty()

    fun setListener(listener: StorylineAdapterListener) {
        this.listener = listener
    }

    fun setStoryline(storyline: Storyline) {
        this.storyline = storyline
        notifyDataSetChanged()
    }

    /** Nothing selected. */
    fun clear() {
        // Storyline and footer stay; only the selection goes.
        selectedUuid = null
        notifyDataSetChanged()
    }

    /** Selects the story and scrolls its row to the top. */
    fun selectStory(story: Story) {
        selectedUuid = story.uuid
        notifyDataSetChanged()
        // If the story is not in the current storyline, nothing scrolls, though its uuid stays
        // selected.
        val position = stories.indexOfFirst { it.uuid == story.uuid }
        if (position >= 0) recyclerView?.smoothScrollToPosition(position)
    }

    /** Shows [footer] below the stories; null hides the footer row. */
    fun highlight(footer: String?) {
        this.footer = footer
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * For example 4 stories with a footer give 5 rows, the footer at position 4.
     */
    override fun getItemCount(): Int = stories.size + if (footer != null) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // Checked first, because at index stories.size, stories[position] would be out of range.
        position == stories.size -> FOOTER
        stories[position].uuid == selectedUuid -> SELECTED
        else -> UNSELECTED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than SELECTED or UNSELECTED inflates a footer row.
        return when (viewType) {
            SELECTED -> SelectedHolder(StoryItemSelectedBinding.inflate(inflater, parent, false))
            UNSELECTED -> UnselectedHolder(StoryItemUnselectedBinding.inflate(inflater, parent, false))
            else -> FooterHolder(StorylineFooterBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedHolder -> bindSelected(holder.binding, stories[position], position)
            is UnselectedHolder -> bindUnselected(holder.binding, stories[position])
            is FooterHolder -> holder.binding.storylineFooterText.text = footer
        }
    }

    private fun bindSelected(binding: StoryItemSelectedBinding, story: Story, position: Int) {
        // Story rows exist only while stories is non-empty, which needs a storyline, so this early
        // return does not trigger for them.
        val label = story.toLabel(context, storyline ?: return)
        showIcon(binding.modeIcon, label)
        binding.editModeName.text = label.name
        // The same rule as the view model's: in the experimental UI such stories take no changes.
        val locked = buildManager.isExperimentalUi() && (story.misdetectedCompletely || story.belongsToPrevious)
        binding.editButtonContainer.isVisible = !locked
        // Remove needs an unlocked story that is no gap; an unlocked gap shows edit but not
        // remove.
        binding.removeButtonContainer.isVisible = !locked && !story.isGap
        // Merge needs a story before it, so the first row never offers it; the lock does not
        // affect merge.
        binding.mergeButtonContainer.isVisible = position > 0 && !story.isGap
        // The feedback button shows only for tracks; tapping it calls showStoryInfo.
        binding.feedbackButtonContainer.isVisible = story.isTrack
        // Listeners are set on each bind and capture this row's story, so a recycled row acts on
        // the story bound last.
        binding.editButtonContainer.setOnClickListener { listener?.showStoryOptions(story) }
        binding.removeButtonContainer.setOnClickListener { listener?.showStoryDialog(story) }
        binding.mergeButtonContainer.setOnClickListener { listener?.onStoryEditRequested(story) }
        binding.feedbackButtonContainer.setOnClickListener { listener?.showStoryInfo(story) }
        // Close does not clear the selection here; it only calls onBackPressed.
        binding.closeButtonContainer.setOnClickListener { listener?.onBackPressed() }
    }

    private fun bindUnselected(binding: StoryItemUnselectedBinding, story: Story) {
        val label = story.toLabel(context, storyline ?: return)
        showIcon(binding.modeIcon, label)
        binding.timelineSegment.setBackgroundColor(label.color.value)
        // Unconfirmed stories get the new-track mark, gaps never.
        binding.newTrackIndicator.isVisible = !story.confirmed && !story.isGap
        binding.commentIndicator.isVisible = story.isUserGap
        bindSummary(binding.storyTextual, story, label)
        binding.root.setOnClickListener {
            // Edit mode is checked at tap time, so toggling it needs no rebind.
            if (listener?.isEditModeActive() == true) listener?.showStoryOptions(story) else listener?.onStorySelected(story)
        }
    }

    private fun bindSummary(summary: RouteSummaryBinding, story: Story, label: Label) = summary.apply {
        modeName.text = label.name
        modeName.setTextColor(label.color.value)
        time.text = context.getString(
            R.string.storyline_time_range, DateFormatter.formatTime(story.startedAt), DateFormatter.formatTime(story.finishedAt)
        )
        duration.text = DateFormatter.formatTimeRange(story.startedAt, story.finishedAt)
        distance.text = DistanceFormatter.format(story.length)
        distance.isVisible = story.isTrack
        startStation.text = story.startStationName
        endStation.text = story.endStationName
        stationContainer.isVisible = story.hasStations()
    }

    private fun showIcon(view: ImageView, label: Label) {
        // The tint is set before the icon loads and stays on the view whatever image arrives.
        view.setColorFilter(label.color.value)
        imageManager.loadLabelIcon(label, view)
    }

    private companion object {
        const val SELECTED = 0
        const val UNSELECTED = 1
        const val FOOTER = 2
    }
}
