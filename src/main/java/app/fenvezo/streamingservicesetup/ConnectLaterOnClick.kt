/*
 * Click handler that marks streaming-service setup finished in the private USER preferences, then
 * has the activity save and finish.
 */
package app.fenvezo.streamingservicesetup

import android.content.Context

class ConnectLaterOnClick(
	private val activity: StreamingServiceSetupActivity
) : Function0<Unit> {
	override fun invoke() {
		activity.getSharedPreferences(
			"USER",
			Context.MODE_PRIVATE
		).edit().apply {
			putBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", true)
			apply()
		}
		activity.saveSkillAndFinish()
	}
}
