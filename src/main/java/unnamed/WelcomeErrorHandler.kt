/*
 * Error callback that ignores the throwable it receives. It shows the error code that the activity
 * derives from the stored failed result.
 */
package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.TokenSet
import app.fenvezo.welcome.WelcomeActivity
import kotlin.jvm.internal.Lambda

class WelcomeErrorHandler(
    val activity: WelcomeActivity,
    val result: LoadState<DataMetaResponse<User, TokenSet>>,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // The cast throws ClassCastException unless result is a LoadState.Failed, so this handler
        // only works when built with a failed result.
        WelcomeActivity.showErrorCode(
            activity,
            activity.getErrorCode((result as LoadState.Failed<*>).error)
        )
    }

}
