/*
 * Runs StorylineRepository over a real Retrofit client with Gson against a JDK HttpServer on a
 * free local port. The server records each request and answers by path. Each test makes one call
 * through runBlocking, then checks the parsed result or the ApiResult failure together with the
 * exact request line the server saw.
 */
package repository

import api.ApiResult
import api.TrackerApi
import com.sun.net.httpserver.HttpServer
import de.solvaren.solvaren.network.models.storyline.Station
import de.solvaren.solvaren.network.models.updates.UpdateTrack
import kotlinx.coroutines.runBlocking
import no.toi.spor.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

/** The repository against a local HTTP server that plays the API. */
class StorylineRepositoryTest {

    /**
     * Port 0 lets the system pick a free port. JUnit makes a new instance per test, so each test
     * has its own server and request list.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = mutableListOf<String>()
    private lateinit var repository: StorylineRepository

    @Before
    fun setUp() {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Method, URI and body go on one line, and trim drops the trailing space when the body
            // is empty.
            requests += "${exchange.requestMethod} ${exchange.requestURI} $body".trim()
            // Only two paths are known; any other path gets a 500.
            val (status, answer) = when (exchange.requestURI.path) {
                "/storyline/2024-05-03" -> 200 to STORYLINE
                "/tracks/7" -> 204 to ""
                else -> 500 to ""
            }
            val bytes = answer.toByteArray()
            // For HttpServer a length of -1 means no body, as a 204 requires, while 0 would mean a
            // chunked body.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The base URL carries the chosen port and ends in "/", as Retrofit requires.
        val api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrackerApi::class.java)
        repository = StorylineRepository(api)
    }

    @After
    fun tearDown() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0)
    }

    @Test
    fun aDaysStoriesAreReadFromTheApi() = runBlocking {
        // A non-success result fails the cast, and with it the test.
        val content = (repository.fetchStories("2024-05-03") as ApiResult.Success).value.storyline
        val story = content.stories.single()

        assertEquals("2024-05-03", content.date)
        assertEquals(7L, story.id)
        assertEquals(Station("Jernbanetorget", false), story.startStation)
        assertEquals(listOf(10.75, 59.91), story.geometry!!.first())
        // The JSON type is "track" and both stations are set.
        assertEquals(true, story.isTrack && story.hasStations())
    }

    @Test
    fun anUpdateIsSentAsJson() = runBlocking {
        val result = repository.updateTrack(UpdateTrack(mode = "bus"), 7)

        assertEquals(ApiResult.Success(Unit), result)
        // The two fields left at their defaults are sent as false along with the mode.
        assertEquals("PUT /tracks/7 {\"mode\":\"bus\",\"misdetectedCompletely\":false,\"belongsToPrevious\":false}", requests.single())
    }

    @Test
    fun aServerErrorBecomesAFailure() = runBlocking {
        val result = repository.deleteUserGap("u-1")

        // The 500 for the unknown path becomes a Failure whose exception carries the server error
        // message id.
        assertEquals(R.string.error_server, (result as ApiResult.Failure).exception.messageId)
        assertEquals("DELETE /user-gaps/u-1", requests.single())
    }

    private companion object {
        /**
         * One bus track with both stations, one of them with misdetected set to null.
         */
        val STORYLINE = """
            {"storyline": {"date": "2024-05-03", "stories": [{
              "id": 7, "uuid": "u-7", "type": "track",
              "startedAt": "2024-05-03T08:00:00+02:00", "finishedAt": "2024-05-03T08:30:00+02:00",
              "startedAtTimezone": "Europe/Oslo", "finishedAtTimezone": "Europe/Oslo",
              "confirmed": false, "mode": "bus", "publicTransport": true, "lineNumber": "31",
              "startStation": {"name": "Jernbanetorget", "misdetected": false},
              "endStation": {"name": "Storo", "misdetected": null},
              "length": 5400.0, "geometry": [[10.75, 59.91], [10.77, 59.95]]
            }]}}
        """.trimIndent()
    }
}
