/*
 * Adapts a no-argument callback into a Throwable handler that ignores the throwable.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class InvokeOnErrorCallback(
    val onFailure: Function0<Unit>
) : Function1<Throwable, Unit>, Lambda<Unit>(1) {
    override fun invoke(p1: Throwable) {
        onFailure()
    }
}
