/*
 * Composable that fills the available space with a horizontally centered column holding a bold
 * heading that asks the user to connect a streaming service, with the activity's Spotify
 * navigation button below it.
 */
package app.fenvezo.streamingservicesetup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R

@Composable
fun SetupHeaderContent(
	activity: StreamingServiceSetupActivity
) {
	Column(
		modifier = Modifier.fillMaxSize(),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The 64dp top padding pushes the heading down from the top edge, and W900 is the heaviest
		// font weight.
		Text(
			text = stringResource(R.string.connect_with_your_streaming_service),
			modifier = Modifier.padding(top = 64.dp),
			fontSize = 20.sp,
			fontWeight = FontWeight.W900,
			textAlign = TextAlign.Center
		)
		// The activity builds this button from the green Spotify icon and the Spotify label.
		StreamingServiceSetupActivity.renderNavButton(
			activity,
			R.drawable.ic_spotify_icon_green,
			R.string.spotify
		)
	}
}
