package unnamed

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.fenvezo.R

private val Primary = Color(0xFFF5B82E)
private val Background = Color(0xFF121212)

/**
 * The app's Material theme: light text on a dark background, the colour resource color_primary as
 * primary colour (the light colours keep the brand yellow).
 */
@Composable
fun AppTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColors(primary = colorResource(R.color.color_primary), onPrimary = Color.White, background = Background, surface = Background)
    } else {
        lightColors(primary = Primary)
    }
    // Text and icons drawn straight on the window's background take its content colour.
    MaterialTheme(colors = colors) { CompositionLocalProvider(LocalContentColor provides colors.onBackground, content = content) }
}
