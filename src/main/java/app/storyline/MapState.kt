package app.storyline

import android.content.Context
import app.device.MarkerImageLoader
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import de.solvaren.solvaren.network.models.storyline.Story
import logging.Logger
import maps.MapController

/**
 * The storyline on the map: every story of the day, or the selected one highlighted with the
 * camera on it. Without Google Play services the map stays blank and the screen works without it.
 * One instance serves one screen.
 */
class MapState(
    private val context: Context,
    private val imageManager: MarkerImageLoader
) {

    interface MapStateListener {
        /** The map is ready to show the stories in full. */
        fun onMapCameraReset()

        /** [mapId] is the tapped story's uuid. */
        fun onMapStoryTapped(mapId: String)

        /** Whether a tap on the map may open another story now. */
        fun canSwitchStory(): Boolean
    }

    private var map: MapController? = null
    private var listener: MapStateListener? = null
    private var cameraUpdate = MapCameraUpdate()
    private var loaded = false
    private var storyline: Storyline? = null
    private var selectedStory: Story? = null

    fun initialize(mapView: MapView, cameraUpdate: MapCameraUpdate, listener: MapStateListener) {
        this.cameraUpdate = cameraUpdate
        this.listener = listener
        try {
            mapView.getMapAsync { googleMap -> onMapReady(googleMap) }
        } catch (e: RuntimeException) {
            Logger.warn("The map is not available", e)
        }
    }

    fun release() {
        map?.clear()
        map = null
        loaded = false
        listener = null
    }

    fun moveCamera(update: MapCameraUpdate) {
        cameraUpdate = update
        fitCamera()
    }

    fun showStoryline(storyline: Storyline) {
        this.storyline = storyline
        selectedStory = null
        draw()
    }

    fun showStory(story: Story) {
        selectedStory = story
        draw()
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = MapController(googleMap).apply {
            setOnStoryClickListener { mapId ->
                if (listener?.canSwitchStory() == true) listener?.onMapStoryTapped(mapId)
            }
            setOnMapLoadedCallback {
                loaded = true
                listener?.onMapCameraReset()
            }
        }
        draw()
    }

    private fun draw() {
        val map = map ?: return
        val storyline = storyline ?: return
        map.clear()
        for (story in storyline.stories) {
            val isSelected = story.uuid == selectedStory?.uuid
            if (story.isStay) {
                imageManager.showStoryMarker(map, story, story.toPurpose(context, storyline.purposes), isSelected)
            } else {
                map.drawTrack(story, story.toLabel(context, storyline).color.value, isSelected)
            }
        }
        fitCamera()
    }

    /** The camera can only be moved once the map is laid out. */
    private fun fitCamera() {
        if (!loaded) return
        val stories = selectedStory?.let { listOf(it) } ?: storyline?.stories.orEmpty()
        map?.fitCamera(stories, cameraUpdate)
    }
}
