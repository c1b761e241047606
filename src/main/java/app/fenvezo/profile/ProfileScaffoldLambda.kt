package app.fenvezo.profile

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Scaffold for the profile screen: a surface painted with the theme's primary color that hosts
 * ProfileContentLambda.
 */
class ProfileScaffoldLambda(val activity: ProfileActivity) {

    @Composable
    operator fun invoke() {
            // The color is read from the theme during composition, so a theme change recomposes
            // the surface with the new value.
            Surface(
                color = MaterialTheme.colors.primary,
                content = { ProfileContentLambda(activity)() }
            )
    }
}
