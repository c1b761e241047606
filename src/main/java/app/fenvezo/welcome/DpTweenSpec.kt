/*
 * Dp tween that slides the top bar's vertical offset on the welcome screen.
 */
package app.fenvezo.welcome

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp

internal object DpTweenSpec {
    /**
     * Matches FloatTweenSpec timing, so the slide and the fade end together.
     */
    fun tweenSpec(): FiniteAnimationSpec<Dp> = tween(durationMillis = 300, delayMillis = 0, easing = LinearEasing)
}
