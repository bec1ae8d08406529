package maps

import android.graphics.Bitmap
import app.storyline.MapCameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import de.solvaren.solvaren.network.models.storyline.Story

/**
 * Draws stories on a Google map: a track as a line, a stay as a marker at its place. Lines and
 * markers carry the story's uuid, which a tap reports.
 */
class MapController(private val googleMap: GoogleMap) {

    private val markers = mutableMapOf<String, Marker>()

    fun setOnStoryClickListener(onClick: (String) -> Unit) {
        googleMap.setOnPolylineClickListener { polyline -> (polyline.tag as? String)?.let(onClick) }
        googleMap.setOnMarkerClickListener { marker ->
            (marker.tag as? String)?.let(onClick)
            true
        }
    }

    fun setOnMapLoadedCallback(onLoaded: () -> Unit) {
        googleMap.setOnMapLoadedCallback { onLoaded() }
    }

    fun clear() {
        googleMap.clear()
        markers.clear()
    }

    fun drawTrack(story: Story, color: Int, isSelected: Boolean) {
        val points = positions(story)
        if (points.size < 2) return
        val options = PolylineOptions().addAll(points).color(color).clickable(true)
            .width(if (isSelected) SELECTED_WIDTH else WIDTH).zIndex(if (isSelected) 1f else 0f)
        googleMap.addPolyline(options).tag = story.uuid
    }

    /** Puts the story's marker at its place, replacing an earlier one; a null [icon] gives the default pin. */
    fun addStoryMarker(story: Story, icon: Bitmap?, isSelected: Boolean) {
        val position = positions(story).firstOrNull() ?: return
        val options = MarkerOptions().position(position).zIndex(if (isSelected) 1f else 0f)
        if (icon != null) options.icon(BitmapDescriptorFactory.fromBitmap(icon))
        markers.remove(story.uuid)?.remove()
        googleMap.addMarker(options)?.let { marker ->
            marker.tag = story.uuid
            markers[story.uuid] = marker
        }
    }

    /** Moves the camera so that [stories] fit the map inside [padding]; stories without places are left out. */
    fun fitCamera(stories: List<Story>, padding: MapCameraUpdate) {
        val points = stories.flatMap { positions(it) }
        if (points.isEmpty()) return
        googleMap.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_MARGIN))
    }

    /** The story's geometry holds [longitude, latitude] pairs. */
    private fun positions(story: Story): List<LatLng> = story.geometry.orEmpty().map { LatLng(it[1], it[0]) }

    private companion object {
        const val WIDTH = 8f
        const val SELECTED_WIDTH = 14f
        const val BOUNDS_MARGIN = 48
    }
}
