/*
 * Retries whichever setup step failed: a failed Spotify link opens the login again, and a failed
 * connection asks the view model to verify it again with the chosen skill label.
 */
package app.fenvezo.streamingservicesetup

import unnamed.StreamingServiceSetupViewModel

class RetryErrorOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		// Only the first matching flag is handled; the linked check wins when both are set.
		when {
			StreamingServiceSetupActivity.isSpotifyLinkFailed(activity) -> {
				// The flag is cleared before login starts again.
				activity.setSpotifyLinkFailed(false)
				StreamingServiceSetupActivity.launchSpotifyLogin(activity)
			}
			StreamingServiceSetupActivity.isConnectionFailed(activity) -> {
				activity.setConnectionFailed(false)
				(activity.getViewModel() as StreamingServiceSetupViewModel).verifyConnection(
					activity.skillLabel
				)
			}
		}
	}
}
