/*
 * Drives MapState through its whole lifecycle with a MapView that never gets a map. Calls run in
 * the order the screen uses: initialize, showStoryline, showStory, a second camera move, then
 * release. The test passes when none of them fails and none of them calls back into the listener.
 */
package app.storyline

import android.app.Application
import app.device.MarkerImageLoader
import com.google.android.gms.maps.MapView
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import permission.AppClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapStateTest {

    /** Robolectric has no Google Play services: the map stays blank and the screen goes on. */
    @Test
    fun withoutPlayServicesTheMapStaysBlank() {
        val application = RuntimeEnvironment.getApplication()
        // Each listener callback appends to this list, so an empty list at the end shows that no
        // camera reset and no story tap reached the listener.
        val calls = mutableListOf<String>()
        val listener = object : MapState.MapStateListener {
            override fun onMapCameraReset() {
                calls += "reset"
            }

            override fun onMapStoryTapped(mapId: String) {
                calls += mapId
            }

            override fun canSwitchStory() = true
        }
        // The story carries a two-point geometry so that showStory has a line to work with even
        // though no map exists.
        val story = Story(1, "a", Story.TRACK, "2024-05-03T08:00:00+02:00", "2024-05-03T08:30:00+02:00", "", "",
            geometry = listOf(listOf(10.75, 59.91), listOf(10.77, 59.95)))
        val mapState = MapState(application, MarkerImageLoader(application, AppClock()))
        // The view gets its create call, with no saved state, before MapState receives it,
        // following the order a map view's lifecycle expects.
        val mapView = MapView(application).apply { onCreate(null) }

        mapState.initialize(mapView, MapCameraUpdate(bottom = 96), listener)
        mapState.showStoryline(Storyline(StorylineResponse.Content("2024-05-03", listOf(story)), emptyList(), emptyList()))
        mapState.showStory(story)
        mapState.moveCamera(MapCameraUpdate(bottom = 200))
        mapState.release()

        assertEquals(emptyList<String>(), calls)
    }
}
