/*
 * Chooses the image for a pager slot: slot 2 follows the shared page index through a Crossfade,
 * and every other slot shows its own entry from images.
 */
package app.fenvezo.splashscreen

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SplashPagerContent(
    private val images: Array<Int>,
    private val pageIndex: MutableState<Int>,
    private val pageImageIds: Array<Int>
) {
    @Composable
    operator fun invoke(index: Int) {
        when (index) {
            // tween(0) makes the crossfade take no time, so the image swaps at once when pageIndex
            // changes; this branch reads pageImageIds, not images.
            2 -> Crossfade(
                targetState = pageIndex.value,
                animationSpec = tween(0, easing = LinearEasing)
            ) {
                SplashImagePage(pageImageIds).invoke(it)
            }

            else -> SplashImagePage(images).invoke(index)
        }
    }
}
