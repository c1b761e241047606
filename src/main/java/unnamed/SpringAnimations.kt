/*
 * Animates a value to a target with a spec chosen by the interaction types it moves between, or
 * sets it at once when no type matches.
 */
package unnamed

object SpringAnimations {
    val defaultSpringSpec =
        ng4<qm0>(120, yq0.a, 2)
    /**
     * Differs from mediumSpringSpec only in its first argument, 150 instead of 120.
     */
    val stiffSpringSpec =
        ng4<qm0>(150, fe0(0.4f, 0.6f), 2)
    val mediumSpringSpec =
        ng4<qm0>(120, fe0(0.4f, 0.6f), 2)

    suspend fun animateValue(
        animatable: jb<qm0, *>,
        target: Float,
        from: rl1?,
        to: rl1?,
    ) {
        // The interaction being entered decides the spec; otherwise the one being left does.
        val spec: ng4<qm0>? =
            if (to != null) {
                // Every type listed here shares the same spec.
                when (to) {
                    is vs2,
                    is bn0,
                    is re1,
                    is g41 -> defaultSpringSpec
                    else -> null
                }
            } else if (from != null) {
                // For example, leaving re1 with no new interaction picks mediumSpringSpec.
                when (from) {
                    is vs2,
                    is bn0,
                    is g41 -> stiffSpringSpec
                    is re1 -> mediumSpringSpec
                    else -> null
                }
            } else null

        if (spec != null) {
            jb.c(animatable, qm0(target), spec, null)
        } else {
            // With no matching spec, the value is set directly and no animation runs.
            animatable.g(qm0(target))
        }
    }
}
