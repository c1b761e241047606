/*
 * Uses the second float when reverse is set and the first otherwise, passes it with state to jt.e
 * on scope, and always returns true.
 */
package unnamed

class ToggleFloatAnimationLambda(val reverse: Boolean, val scope: vb0, val state: ju1) : (Float, Float) -> Boolean {

    @Override
    override fun invoke(floatValue: Float, floatValue2: Float): Boolean {
        val delta = if (reverse) floatValue2 else floatValue
        jt.e(scope, null, 0, tu1(state, delta, null), 3)

        return true
    }
}
