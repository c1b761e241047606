/*
 * Acts only when a service other than UNSPECIFIED is selected: it logs event 12 with a
 * SkillOptionAction, then passes the selection's lowercased toString() to selectService.
 */
package unnamed

import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import java.util.Locale

class ServiceSelectionUpdater(val activity: StreamingServiceSetupActivity) : () -> Unit {

    @Override
    override fun invoke() {


        if (activity.selectedSkill != StreamingServiceSetupActivity.StreamingService.UNSPECIFIED) {

            activity.logEvent(12, SkillOptionAction(activity))
            val viewModel = (activity.getViewModel() as StreamingServiceSetupViewModel)
            // Locale.ROOT keeps the lowercased name the same under every device locale.
            val serviceName: String = activity.selectedSkill.toString().lowercase(Locale.ROOT)
            viewModel.selectService(serviceName)
        }
    }
}
