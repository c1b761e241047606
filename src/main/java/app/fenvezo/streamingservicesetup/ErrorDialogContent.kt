/*
 * Composes the setup activity's screen and puts its error dialog and loading overlay on top as the
 * activity's state changes. Retry and Cancel act on the two failure flags through
 * RetryErrorOnClick and CancelErrorOnClick.
 */
package app.fenvezo.streamingservicesetup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.fenvezo.R
import unnamed.TypedAction
import unnamed.ChoiceDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import unnamed.LoadingOverlay

/**
 * Recomposes when the activity's flags or isConnecting change, since they are Compose state.
 */
@Composable
fun ErrorDialogContent(
	activity: StreamingServiceSetupActivity
) {
	// Children stack in order: start screen, then error dialog, then loading overlay on top.
	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.TopCenter
	) {
		// Always drawn, so the current page stays visible under the dialog and the overlay.
		StreamingServiceSetupActivity.renderStartScreen(
			activity
		)
		// For error handling
		if (StreamingServiceSetupActivity.isSpotifyLinkFailed(
			activity
		) || StreamingServiceSetupActivity.isConnectionFailed(
			activity
		)) {
			// Shown while either flag is set; each Retry or Cancel click clears one flag.
			ChoiceDialog(
				stringResource(R.string.spotify_error),
				stringResource(R.string.dialog_something_wrong_message),
				Icons.Filled.Warning,
				*arrayOf(
					TypedAction(
						R.string.retry,
						1,
						RetryErrorOnClick(
							activity
						)
					),
					TypedAction(
						R.string.cancel,
						2,
						CancelErrorOnClick(
							activity
						)
					)
				),
				onDismissRequest = NoOpAction
			)
		}
		// Drawn last, so the overlay covers everything beneath it while connecting.
		if (activity.isConnecting.value) {
			LoadingOverlay()
		}
	}
}
