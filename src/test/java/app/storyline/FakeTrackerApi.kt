package app.storyline

import api.TrackerApi
import retrofit2.Response
import java.lang.reflect.Proxy

/**
 * A TrackerApi that answers at once: each call is recorded with its arguments and answered by
 * [answers] under the method's name (an empty success when there is none); an answer may throw.
 */
class FakeTrackerApi {

    val calls = mutableListOf<Pair<String, List<Any?>>>()
    val answers = mutableMapOf<String, (List<Any?>) -> Any?>()

    val api: TrackerApi = Proxy.newProxyInstance(TrackerApi::class.java.classLoader, arrayOf(TrackerApi::class.java)) { _, method, args ->
        // A suspend function's last argument is its continuation.
        val arguments = args.orEmpty().dropLast(1)
        calls += method.name to arguments
        answers[method.name]?.invoke(arguments) ?: Response.success(Unit)
    } as TrackerApi

    fun callsOf(name: String): List<List<Any?>> = calls.filter { it.first == name }.map { it.second }
}
