/*
 * Animates the state layer's animatable back to zero using the given spec.
 */
package unnamed

internal suspend fun handleInteractionSuspend(
    stateLayer: StateLayer,
    animationSpec: AnimationSpec<Float>,
) {
    stateLayer.animatable.animateTo(targetValue = 0f, animationSpec = animationSpec)
}
