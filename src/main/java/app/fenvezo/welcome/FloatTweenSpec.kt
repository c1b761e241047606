/*
 * Float tween that fades the top bar's alpha between 0 and 1.
 */
package app.fenvezo.welcome

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal object FloatTweenSpec {
    fun tweenSpec(): FiniteAnimationSpec<Float> = tween(durationMillis = 300, delayMillis = 0, easing = LinearEasing)
}
