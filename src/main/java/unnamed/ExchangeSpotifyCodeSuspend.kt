/*
 * Saves the given token set through the view model's repository, throwing if that repository is
 * null.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

internal suspend fun exchangeSpotifyCodeSuspend(
    instance: StreamingServiceSetupViewModel,
    token: TokenSet,
) {
    instance.tokenSetRepository!!.saveTokenSetToDatabase(token)
}
