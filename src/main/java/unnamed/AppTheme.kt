package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val Primary = Color(0xFFF5B82E)
private val Background = Color(0xFF121212)

/** The app's Material theme: light text on a dark background, the brand yellow as primary colour. */
@Composable
fun AppTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColors(primary = Primary, background = Background, surface = Background)
    } else {
        lightColors(primary = Primary)
    }
    MaterialTheme(colors = colors, content = content)
}
