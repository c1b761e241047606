package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

internal suspend fun exchangeSpotifyCodeSuspend(
    instance: StreamingServiceSetupViewModel,
    token: UserSession,
) {
    // Only stores the given session. No code exchange happens here.
    instance.tokenSetRepository!!.saveTokenSetToDatabase(token)
}
