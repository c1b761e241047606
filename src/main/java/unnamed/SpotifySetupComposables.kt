/*
 * Supplies three stateless composable lambdas for a Spotify setup flow. loadingContent draws a
 * rounded card with a spinner and label, and screenContent shows that same card inside a dialog.
 * settingUpContent is a separate full-width green banner with a logo, a progress bar and a setup
 * label.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R

object SpotifySetupComposables {
    // Rounded card with a spinner and a "loading" label.
    val loadingContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No progress value is given, so the spinner is indeterminate; 24dp size and 2dp
            // stroke keep it small inside the card.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    .size(24.dp),
                color = MaterialTheme.colors.onBackground,
                strokeWidth = 2.dp
            )
            // The 16dp side padding matches the spinner so both line up, and the 8dp bottom
            // padding closes the card.
            Text(
                text = stringResource(R.string.loading),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The empty onDismissRequest means back presses and outside taps never close the dialog; it
     * leaves only when callers stop composing screenContent.
     */
    val screenContent: @Composable () -> Unit = {
        androidx.compose.ui.window.Dialog(
            onDismissRequest = {},
            content = loadingContent
        )
    }

    val settingUpContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .background(colorResource(R.color.green_spotify))
        ) {
            // Crop scales the logo to fill the 100 by 30 dp box and trims any overflow instead of
            // leaving empty bands.
            Image(
                painter = painterResource(R.drawable.logo_spotify_white),
                contentDescription = stringResource(R.string.dialog_icon),
                modifier = Modifier
                    .padding(16.dp)
                    .size(100.dp, 30.dp),
                contentScale = ContentScale.Crop
            )
            // Without a progress value the bar is indeterminate; the track is white at 40% alpha
            // so the moving white segment stays visible on green.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(1f),
                color = Color.White,
                backgroundColor = Color.White.copy(alpha = 0.4f)
            )
            Text(
                text = stringResource(R.string.setting_up_spotify),
                modifier = Modifier.padding(16.dp),
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}
