/*
 * Builds the Retrofit client for TrackerApi on top of one OkHttpClient with 30-second connect,
 * read and write timeouts, three interceptors and a disk cache. provideTrackerApi is the only
 * public entry point besides createLoggingInterceptor: it builds the OkHttpClient first and then
 * hands it to Retrofit, whose base URL is assembled from two string resources. Every request
 * passes through RequestInterceptor, then the header interceptor, then the logging interceptor, in
 * the order they are added.
 */
package network

import android.content.Context
import app.device.BuildInfo
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import api.RequestInterceptor
import api.TrackerApi
import no.toi.spor.R
import java.io.File
import java.util.concurrent.TimeUnit

class TrackerApiFactory {

    companion object {
        private const val cacheSizeInMB = 30L
        /**
         * 1024 * 1024 * 30 = 31,457,280 bytes, the maximum size of the HTTP response cache.
         */
        private const val cacheSizeInBytes = 1024 * 1024 * cacheSizeInMB
        private const val connectionTimeoutSeconds = 30L
    }

    fun provideTrackerApi(context: Context, gson: Gson, buildManager: BuildInfo): TrackerApi =
        createRetrofit(context, gson, createOkHttpClient(context, buildManager)).create(TrackerApi::class.java)

    private fun createHttpCache(context: Context) =
        Cache(File(context.cacheDir, "retrofit-cache"), cacheSizeInBytes)

    /**
     * Adds the User-Agent from BuildInfo and a JSON Content-Type to every outgoing request, then
     * passes the rebuilt request down the chain.
     */
    private fun addRequestHeaders(buildManager: BuildInfo, chain: Interceptor.Chain): Response {
        val requestWithHeaders = chain.request().newBuilder()
            .addHeader("User-Agent", buildManager.getUserAgent())
            .addHeader("Content-Type", "application/json")
            .build()
        return chain.proceed(requestWithHeaders)
    }

    /**
     * OkHttp runs application interceptors in the order they were added, so headers are added
     * after RequestInterceptor has run and before logging.
     */
    private fun createOkHttpClient(context: Context, buildManager: BuildInfo) = OkHttpClient.Builder()
        .connectTimeout(connectionTimeoutSeconds, TimeUnit.SECONDS)
        .readTimeout(connectionTimeoutSeconds, TimeUnit.SECONDS)
        .writeTimeout(connectionTimeoutSeconds, TimeUnit.SECONDS)
        .addInterceptor(createRequestInterceptor())
        .addInterceptor(createHeaderInterceptor(buildManager))
        .addInterceptor(createLoggingInterceptor())
        .cache(createHttpCache(context))
        .build()

    private fun createRequestInterceptor() = RequestInterceptor()

    private fun createHeaderInterceptor(buildManager: BuildInfo) = Interceptor {
        addRequestHeaders(buildManager, it)
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // Level NONE means nothing is logged; raising the level here is enough to log traffic.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    private fun getBaseUrl(context: Context): String {
        // The base URL is the scheme string followed directly by the host string, with no
        // separator added here.
        return context.getString(R.string.uri_scheme) + context.getString(R.string.uri_host)
    }

    private fun createRetrofit(context: Context, gson: Gson, okHttpClient: OkHttpClient) =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(getBaseUrl(context))
            .client(okHttpClient)
            .build()

}
