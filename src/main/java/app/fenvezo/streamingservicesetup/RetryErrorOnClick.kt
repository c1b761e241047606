package app.fenvezo.streamingservicesetup

import unnamed.StreamingServiceSetupViewModel

class RetryErrorOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		// Only the first matching flag is handled; the linked check wins when both are set.
		when {
			StreamingServiceSetupActivity.isSpotifyLinked(activity) -> {
				// The flag is cleared before login starts again.
				activity.setSpotifyLinked(false)
				StreamingServiceSetupActivity.launchSpotifyLogin(activity)
			}
			StreamingServiceSetupActivity.isConnectionVerified(activity) -> {
				activity.setConnectionVerified(false)
				(activity.getViewModel() as StreamingServiceSetupViewModel).verifyConnection(
					activity.skillLabel
				)
			}
		}
	}
}
