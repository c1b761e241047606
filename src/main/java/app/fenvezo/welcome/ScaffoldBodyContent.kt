package app.fenvezo.welcome

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Main content of the options page scaffold; the scaffold padding is not applied.
 */
@Composable
internal fun ScaffoldBodyContent(activity: WelcomeActivity, paddingValues: PaddingValues) {
    // Any handling of the scaffold insets is left to OptionsPageContent.
    activity.OptionsPageContent()
}
