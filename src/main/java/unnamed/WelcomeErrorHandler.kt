package unnamed

import app.fenvezo.domain.model.User as ij4
import app.fenvezo.domain.model.backend.DataMetaResponse as pf0
import app.fenvezo.domain.model.backend.TokenSet as dc4
import app.fenvezo.welcome.WelcomeActivity
import kotlin.jvm.internal.Lambda

class WelcomeErrorHandler(
    val activity: WelcomeActivity,
    val result: LoadState<pf0<ij4, dc4>>,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        WelcomeActivity.showErrorCode(
            activity,
            activity.getErrorCode((result as LoadState.Failed<*>).error)
        )
    }

}
