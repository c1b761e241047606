package unnamed

import androidx.compose.runtime.Composable

/** A loading dialog over the screen, shown for as long as it is composed. */
@Composable
fun LoadingOverlay() = SpotifySetupComposables.screenContent()
