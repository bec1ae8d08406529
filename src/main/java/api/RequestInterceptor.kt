package api

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the signed-in user's access token to each request. */
class RequestInterceptor : Interceptor {

    private val handler by lazy { ApiRequestHandler() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = handler.accessToken() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
    }
}
