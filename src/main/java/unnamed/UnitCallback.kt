package unnamed

import kotlin.jvm.internal.Lambda

// Ignores the value it receives.
object UnitCallback : Lambda<Unit>(1), (Int) -> Unit {
    /**
     * One shared instance; the Int it receives has no effect.
     */
    override fun invoke(p1: Int) {
    }
}
