/*
 * Fills the Bundle it is given by setting its service key to spotify.
 */
package app.fenvezo.streamingservicesetup

import android.os.Bundle

object SpotifyServiceBundleInitializer : Function1<Bundle, Unit> {
	override fun invoke(bundle: Bundle) {
		bundle.putString("service", "spotify")
	}
}
