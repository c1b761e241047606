/*
 * Dismisses the setup error without retrying by clearing a failure flag; ErrorDialogContent hides
 * the dialog once neither flag is set.
 */
package app.fenvezo.streamingservicesetup

class CancelErrorOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		// Clears only the first set flag; if both were set, the dialog stays.
		when {
			StreamingServiceSetupActivity.isSpotifyLinkFailed(activity) -> {
				activity.setSpotifyLinkFailed(false)
			}
			StreamingServiceSetupActivity.isConnectionFailed(activity) -> {
				activity.setConnectionFailed(false)
			}
		}
	}
}
