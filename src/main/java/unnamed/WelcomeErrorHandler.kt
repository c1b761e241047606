package unnamed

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
