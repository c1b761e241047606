/*
 * Click handler that logs event 13 with the Spotify service bundle, then starts the Spotify login.
 */
package app.fenvezo.streamingservicesetup

class ConnectSpotifyOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		activity.logEvent(13, SpotifyServiceBundleInitializer)
		StreamingServiceSetupActivity.launchSpotifyLogin(activity)
	}
}
