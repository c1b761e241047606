/*
 * Adds the activity's skillLabel under the key "proficiency". The label is read when the action
 * runs, not when it is created.
 */
package unnamed

import android.os.Bundle
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity

/** Fills the event bundle passed to logEvent with the chosen playing proficiency. */
class SkillOptionAction(private val activity: StreamingServiceSetupActivity) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("proficiency", activity.skillLabel)
    }
}
