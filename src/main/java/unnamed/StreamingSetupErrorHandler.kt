/*
 * Ignores the throwable itself and marks the streaming setup activity's connection as failed.
 */
package unnamed

import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import kotlin.jvm.internal.Lambda

class StreamingSetupErrorHandler(
    @JvmField val activity: StreamingServiceSetupActivity,
) : Lambda<Unit>(1), (Throwable) -> Unit {
    public override operator fun invoke(throwable: Throwable) {
        activity.setConnectionFailed(true)
    }
}
