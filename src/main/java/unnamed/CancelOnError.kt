/*
 * Callback that ignores the throwable it receives, which may be null, and always calls cancel on
 * the held activity object.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CancelOnError(activity: fv) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    val activity: fv

    init {
        this.activity = activity;
    }

    override fun invoke(it: Throwable?) {
        this.activity.cancel()
    }
}
