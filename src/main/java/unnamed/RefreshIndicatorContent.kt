/*
 * Fills its box and centres either a spinning progress indicator, while refreshing, or the given
 * painter as an image.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun RefreshIndicatorContent(
    refreshing: Boolean,
    activityState: RefreshState,
    color: Color,
    painter: Painter
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (refreshing) {
            // The indicator's diameter is twice the arc radius plus the stroke width. For example,
            // an arc of 8dp with a 2.5dp stroke gives 21dp.
            CircularProgressIndicator(
                modifier = Modifier.size((activityState.arcRadius + activityState.strokeWidth) * 2),
                color = color,
                strokeWidth = activityState.strokeWidth
            )
        } else {
            Image(painter = painter, contentDescription = "Refreshing")
        }
    }


}
