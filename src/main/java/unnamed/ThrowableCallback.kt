/*
 * Runs onFailure for any Throwable, ignoring which one was passed.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ThrowableCallback(val onFailure: Function0<Unit>) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        onFailure()
    }
}
