package app.fenvezo.streamingservicesetup

class CancelErrorOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		// Clears only the first set flag; if both were set, the dialog stays.
		when {
			StreamingServiceSetupActivity.isSpotifyLinked(activity) -> {
				activity.setSpotifyLinked(false)
			}
			StreamingServiceSetupActivity.isConnectionVerified(activity) -> {
				activity.setConnectionVerified(false)
			}
		}
	}
}
