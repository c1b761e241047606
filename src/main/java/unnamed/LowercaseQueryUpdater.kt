package unnamed

import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import unnamed.StreamingServiceSetupViewModel

class LowercaseQueryUpdater(private val activity: StreamingServiceSetupActivity) : Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.viewModel as StreamingServiceSetupViewModel
        val skill = activity.selectedSkill
        // viewModel must be a StreamingServiceSetupViewModel or the cast throws; the query is the skill's
        // lowercased string.
        viewModel.selectService(skill.toString().lowercase())
    }
}
