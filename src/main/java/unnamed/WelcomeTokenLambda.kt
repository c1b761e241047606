package unnamed

import app.fenvezo.R
import app.fenvezo.welcome.WelcomeActivity

/**
 * Shows the "refresh token not found" error on the welcome screen.
 */
class WelcomeTokenLambda(private val activity: WelcomeActivity) : () -> Unit {
    override fun invoke() {
        // Takes no input, so every call shows the same error code.
        activity.showErrorCode(R.string.refresh_token_not_found)
    }
}
