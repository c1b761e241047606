/*
 * Shared two-argument function that ignores the ca3 and returns state.f() cast to a nullable sr.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SaverLambda : Lambda<sr?>(2), Function2<ca3, rr, sr?> {
    override fun invoke(
        saver: ca3,
        state: rr
    ): sr? {
        // The cast throws if f() returns a non-null value that is not an sr.
        return state.f() as sr?
    }

    companion object {
        @JvmField
        val instance = SaverLambda()
    }
}
