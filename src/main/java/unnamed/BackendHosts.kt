package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the app's hosts at another server: when the system property
 * "app.fenvezo.backend" holds a base URL (such as http://127.0.0.1:8080), a request for
 * https://HOST/PATH goes to BASE/HOST/PATH, and links into BASE stay as they are. Without it
 * requests go out unchanged.
 */
object BackendHosts : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty("app.fenvezo.backend") ?: return chain.proceed(request)
        // Links the server itself hands out already point at it.
        if (request.url.toString().startsWith(backend)) return chain.proceed(request)
        val url = "${backend.trimEnd('/')}/${request.url.host}${request.url.encodedPath}" +
            (request.url.encodedQuery?.let { "?$it" } ?: "")
        return chain.proceed(request.newBuilder().url(url.toHttpUrl()).build())
    }
}
