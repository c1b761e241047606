package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands each form the sign-in page posts to FormInterceptorInterface as "key=value" entries joined
 * by '|', before the page posts it.
 */
class AppleSignInWebViewClient(private val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        webView.evaluateJavascript(INTERCEPT_FORMS, null)
    }

    private companion object {
        const val INTERCEPT_FORMS = """(function() {
            function send(form) {
                var entries = [];
                new FormData(form).forEach(function(value, key) { entries.push(key + '=' + value); });
                FormInterceptorInterface.processFormData(entries.join('|'));
            }
            var submit = HTMLFormElement.prototype.submit;
            HTMLFormElement.prototype.submit = function() { send(this); submit.call(this); };
            document.addEventListener('submit', function(event) { send(event.target); }, true);
        })();"""
    }
}
