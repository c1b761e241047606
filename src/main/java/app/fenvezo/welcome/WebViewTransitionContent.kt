/*
 * Fills the screen with a background-coloured surface and places the welcome body inside it, along
 * with its sign-in top bar and progress overlay.
 */
package app.fenvezo.welcome

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Surface in the theme's background colour that hosts [SheetBodyContent].
 */
@Composable
internal fun WebViewTransitionContent(activity: WelcomeActivity) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        SheetBodyContent(activity)
    }
}
