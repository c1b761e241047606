/*
 * Lays out the service page's two actions. ConnectSpotifyOnClick and ConnectLaterOnClick carry the
 * clicks back to the activity; the column only stacks them, and renderStartScreen places it at the
 * bottom of the screen.
 */
package app.fenvezo.streamingservicesetup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.fenvezo.R
import unnamed.LabeledButton
import unnamed.PrimaryButton

/**
 * Two stacked full-width buttons: connect to Spotify now, or defer setup.
 */
@Composable
fun SetupButtonsContent(
	activity: StreamingServiceSetupActivity
) {
	// Both buttons fill the width, so the Start alignment has no visible effect; Top arrangement
	// keeps the connect button above the other.
	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The 8dp bottom padding separates this button from the deferral button below.
		PrimaryButton(
			Modifier.fillMaxWidth().padding(bottom = 8.dp),
			ConnectSpotifyOnClick(
				activity
			),
			stringResource(R.string.connect_to_spotify)
		)
		// The background is transparent whether enabled or disabled, so only the text shows, and
		// disabled text uses a different color from enabled text.
		LabeledButton(
			onClick = ConnectLaterOnClick(
				activity
			),
			modifier = Modifier.fillMaxWidth(),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = Color.Transparent,
				contentColor = colorResource(R.color.white_chorus),
				disabledBackgroundColor = Color.Transparent,
				disabledContentColor = colorResource(R.color.color_primary)
			),
			text = stringResource(R.string.connect_later),
			fontWeight = FontWeight.W800
		)
	}
}
