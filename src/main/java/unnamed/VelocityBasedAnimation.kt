/*
 * Converts the initial value and velocity to vectors once, then derives the target, the duration
 * and the end velocity from them and clamps the end velocity. Before the duration elapses, value
 * and velocity queries go to the spec for the given play time. At or after the duration, the
 * precomputed target and clamped end velocity are returned.
 */
package unnamed

/**
 * Animation whose target value, duration and end velocity are computed by the vectorized spec
 * from the initial value and the initial velocity.
 */
class VelocityBasedAnimation<T, V : fc>(
    animationSpec: jg0<T>,
    private val typeConverter: rg4<T, V>,
    private val initialValue: T,
    initialVelocityVector: V
) : sb<T, V> {

    private val animationSpec: ul4<V> = animationSpec.a(typeConverter)

    private val initialValueVector: V = typeConverter.a().invoke(initialValue)
    private val initialVelocityVector: V = fz2.l(initialVelocityVector)

    private val targetValue: T = typeConverter.b().invoke(
        this.animationSpec.e(
            initialValueVector,
            initialVelocityVector
        )
    )

    private val durationNanos: Long = this.animationSpec.c(
        initialValueVector,
        initialVelocityVector
    )

    private val endVelocity: V = fz2.l(
        this.animationSpec.b(
            durationNanos,
            initialValueVector,
            initialVelocityVector
        )
    )

    init {
        // Clamp every dimension of the end velocity to the spec's velocity threshold.
        for (i in 0 until endVelocity.b()) {
            endVelocity.e(
                i,
                m30.h(endVelocity.a(i), -this.animationSpec.a(), this.animationSpec.a())
            )
        }
    }

    override fun d(playTimeNanos: Long): V {
        // Before the end, the velocity comes from the spec for that play time; from the end on, it
        // is the clamped endVelocity, so the returned velocity can jump at that point.
        if (!e(playTimeNanos)) {
            return animationSpec.b(playTimeNanos, initialValueVector, initialVelocityVector)
        } else {
            return endVelocity
        }
    }

    override fun f(playTimeNanos: Long): T {
        // Values before the end are converted back from the spec's vector; at or after the end,
        // the cached targetValue is returned without calling the spec.
        if (!e(playTimeNanos)) {
            val animationVector = animationSpec.d(
                playTimeNanos,
                initialValueVector,
                initialVelocityVector
            )
            return typeConverter.b().invoke(animationVector)
        } else {
            return targetValue
        }
    }

    override fun a(): Boolean {
        return false
    }

    override fun b(): Long {
        return durationNanos
    }

    override fun c(): rg4<T, V> {
        return typeConverter
    }

    /**
     * For example, with a duration of 300_000_000 ns, a play time of 300_000_000 counts as
     * finished and 299_999_999 does not.
     */
    override fun e(playTimeNanos: Long): Boolean {
        return playTimeNanos >= b()
    }

    override fun g(): T {
        return targetValue
    }
}
