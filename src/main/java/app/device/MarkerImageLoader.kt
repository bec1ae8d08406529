/*
 * Loads marker bitmaps and label icons with Glide from URLs built from string resources plus each
 * model's path. Each request caches on disk under a signature taken from today's day number. As a
 * thumbnail it also requests the same URL keyed to yesterday, so a copy cached the day before can
 * show while today's copy loads. Marker bitmaps go to a MarkerLoadListener given the map, story
 * and selection flag, while label icons go straight into an ImageView. Placeholder drawables cover
 * loading and errors, and for markers also a null model.
 */
package app.device

import android.app.Application
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.commons.Purpose
import de.solvaren.solvaren.network.models.storyline.Story
import maps.MapController
import marker.MarkerLoadListener
import no.toi.spor.R
import permission.AppClock
import kotlin.time.Duration.Companion.hours

class MarkerImageLoader(
    private val application: Application,
    private val appClock: AppClock
) {
    fun showStoryMarker(
        map: MapController,
        story: Story,
        purpose: Purpose,
        isSelected: Boolean
    ) {
        // The thumbnail request uses yesterday's key and skips the memory cache, so a disk copy
        // stored under the previous day's key can appear before today's request completes.
        Glide.with(application)
            .asBitmap()
            .load(getPurposeMarkerUrl(purpose, application))
            .thumbnail(
                Glide.with(application)
                    .asBitmap()
                    .load(getPurposeMarkerUrl(purpose, application))
                    .signature(yesterdayTimestamp())
                    .skipMemoryCache(true)
            )
            .placeholder(R.drawable.ic_unknown_marker)
            .error(R.drawable.ic_unknown_marker)
            .fallback(R.drawable.ic_unknown_marker)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(todayTimestamp())
            .into(MarkerLoadListener(map, story, isSelected))
    }

    fun loadLabelIcon(label: Label, view: ImageView) {
        // Same day-keyed scheme as showStoryMarker, but the target is the ImageView and no
        // fallback drawable is set.
        Glide
            .with(application)
            .load(getLabelIconUrl(label, application))
            .thumbnail(
                Glide.with(application)
                    .load(getLabelIconUrl(label, application))
                    .signature(yesterdayTimestamp())
                    .skipMemoryCache(true)
            )
            .placeholder(R.drawable.ic_unknown_label)
            .error(R.drawable.ic_unknown_label)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(todayTimestamp())
            .into(view)
    }

    /**
     * Whole days since the epoch: appClock.now() in milliseconds divided by 86,400,000. For example,
     * 172,800,000 gives day 2, and the key changes when that quotient rolls over.
     */
    private fun currentDay() = appClock.now().toInstant().toEpochMilli() / 24.hours.inWholeMilliseconds

    /**
     * A new day number gives a new cache key, so each day's first load misses the cache entry
     * stored under the previous key.
     */
    private fun todayTimestamp() = ObjectKey(currentDay())

    /**
     * One below today's key: when currentDay() is 2, this key is 1.
     */
    private fun yesterdayTimestamp() = ObjectKey(currentDay() - 1)

    /**
     * Scheme and host are joined with no separator, so the resources must supply any "://" and
     * each model path any leading "/".
     */
    private fun getUriBase(context: Context) = getUriScheme(context) + getUriHost(context)

    private fun getLabelIconUrl(label: Label, context: Context): String {
        return getUriBase(context) + label.iconPath
    }

    private fun getPurposeMarkerUrl(purpose: Purpose, context: Context): String {
        return getUriBase(context) + purpose.markerPath
    }

    private fun getUriHost(context: Context): String {
        return context.getString(R.string.uri_host)
    }

    private fun getUriScheme(context: Context): String {
        return context.getString(R.string.uri_scheme)
    }

    private companion object
}
