package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's own colours beside Material's, for the dark theme AppTheme sets. */
class AppColors(
    val background: Color = Color(0xFF121212),
    val onBackground: Color = Color.White,
    val topBar: Color = Color(0xFF121212),
    val iconBackground: Color = Color.White.copy(alpha = 0.12f),
    val textPrimary: Color = Color.White,
    val textSecondary: Color = Color.White.copy(alpha = 0.6f),
)

val LocalAppColors = staticCompositionLocalOf { AppColors() }
