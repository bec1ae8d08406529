package marker

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.solvaren.solvaren.network.models.storyline.Story
import maps.MapController

/** Puts a loaded marker image on the map as the story's marker; a failed load shows the error image. */
class MarkerLoadListener(
    private val map: MapController,
    private val story: Story,
    private val isSelected: Boolean
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        map.addStoryMarker(story, resource, isSelected)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        map.addStoryMarker(story, errorDrawable?.toBitmap(), isSelected)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
