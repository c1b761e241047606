/*
 * Wraps the error dialog content in a Surface whose background is the theme's primary color.
 */
package app.fenvezo.streamingservicesetup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
fun SetupScreenContent(
	activity: StreamingServiceSetupActivity
) {
	Surface(
		color = MaterialTheme.colors.primary,
		content = {
			ErrorDialogContent(
				activity
			)
		}
	)
}
