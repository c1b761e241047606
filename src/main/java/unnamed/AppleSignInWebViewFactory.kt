/*
 * Builds a full-screen WebView that opens Apple's authorization page with a fresh random state on
 * each call. The same state string goes into the URL and into the JavaScript bridge, which also
 * gets a handler bound to the activity and this WebView.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import app.fenvezo.welcome.WelcomeActivity
import java.util.UUID

class AppleSignInWebViewFactory(
    private val activity: WelcomeActivity,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        val activity = this@AppleSignInWebViewFactory.activity
        val randomUUID = UUID.randomUUID().toString()
        val url = "https://appleid.apple.com/auth/authorize?client_id=YOUR_APPLE_SERVICE_ID&redirect_uri=https://dev.api.example/apple/signin/callback&response_type=code id_token&scope=name email&response_mode=form_post&state=" + randomUUID

        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        with(webView.settings) {
            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the page is loaded from the network
            // rather than the cache.
            setCacheMode(2)
            setJavaScriptEnabled(true)
        }
        // This is added before loadUrl because a JavaScript interface only becomes visible to
        // pages loaded after it is added.
        webView.addJavascriptInterface(
            JsFormDataBridge(randomUUID, AppleSignInHandler(activity, webView)), "FormInterceptorInterface"
        )
        with(webView) {
            setVerticalScrollBarEnabled(true)
            setHorizontalScrollBarEnabled(true)
            loadUrl(url)
        }
        webView.webViewClient = AppleSignInWebViewClient(webView)

        return webView
    }
}
