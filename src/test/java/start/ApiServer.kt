package start

import org.robolectric.RuntimeEnvironment
import session.Session
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.InetSocketAddress
import java.net.Socket

/** Runs the API stand-in (stubs/server/server.py) on the port that R.string.uri_host names. */
object ApiServer {

    const val PORT = 8089
    private var process: Process? = null

    /** Starts the server afresh, with the state of its data file. */
    fun restart() {
        stop()
        check(!isOpen()) { "Port $PORT is taken by another program" }
        process = ProcessBuilder("python3", File("stubs/server/server.py").absolutePath, PORT.toString())
            .redirectErrorStream(true)
            .redirectOutput(File("target/api-server.log"))
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        repeat(100) {
            if (isOpen()) return
            Thread.sleep(50)
        }
        error("The API stand-in did not start; see target/api-server.log")
    }

    /** The stand-in's answer to GET [path] for the user signed in to the app. */
    fun get(path: String): String {
        val token = Session(RuntimeEnvironment.getApplication()).accessTokenResponse!!.auth
        val connection = URL("http://127.0.0.1:$PORT/$path").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    fun stop() {
        process?.let {
            it.destroy()
            it.waitFor()
        }
        process = null
    }

    private fun isOpen() = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", PORT), 200) }
        true
    } catch (e: java.io.IOException) {
        false
    }
}
