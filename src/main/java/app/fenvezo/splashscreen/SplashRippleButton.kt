/*
 * Draws one white bar, 40dp wide and 2dp tall, whose opacity comes from a composable slot that is
 * called with this bar's index.
 */
package app.fenvezo.splashscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class SplashRippleButton(private val contentSlot: @Composable (index: Int) -> Float, private val index: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Box(modifier = Modifier
            .size(width = 40.dp, height = 2.dp)
            .alpha(
                contentSlot.invoke(index)
            )
            .background(Color.White))
    }
}
