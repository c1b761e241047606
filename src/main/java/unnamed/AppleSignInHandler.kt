/*
 * Callback that receives a name, a token and a code from Apple sign-in and acts only when the
 * token is non-empty. It then blanks the WebView and clears appleSignInStarted on the UI thread,
 * and reads or stores the name in the "USER" preferences. Last, it launches signInWithApple in the
 * WelcomeViewModel's scope.
 */
package unnamed

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.fenvezo.welcome.WelcomeActivity
import kotlinx.coroutines.launch

class AppleSignInHandler(
    val activity: WelcomeActivity,
    val webView: WebView
) : (String?, String, String) -> Unit {
    override fun invoke(name: String?, token: String, code: String) {
        var userName = name
        if (token.length > 0) {
            activity.runOnUiThread { webView.loadUrl("about:blank"); activity.appleSignInStarted.value = false }
            // A null or empty name falls back to the saved APPLE_NAME, or to "" if none was saved;
            // a non-empty name is saved for later sign-ins.
            if (userName == null || userName.length <= 0) {
                userName = activity
                    .getSharedPreferences("USER", 0)
                    .getString("APPLE_NAME", "") ?: ""
            } else {
                activity.getSharedPreferences("USER", 0).edit().putString("APPLE_NAME", userName).apply()
            }
            val ui = activity.getViewModel() as WelcomeViewModel

            ui.viewModelScope.launch {
                signInWithApple(ui, token, code, userName.toString())
            }
        }
    }
}
