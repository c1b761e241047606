/*
 * Shows a full-screen, centered error message with a retry prompt, and tapping anywhere calls
 * onClick. errorCode is a string resource id whose text is inserted into the unable_to_load
 * message, and the second line is dimmed to medium alpha.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.fenvezo.R

@Composable
fun ErrorContent(
    errorCode: Int,
    onClick: () -> Unit,
) {
    // clickable comes before fillMaxSize and background, so the click target covers the whole
    // filled area.
    return Column(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // stringResource(errorCode) throws if errorCode is not a valid string id, so callers must
        // pass a resource id, not a raw server code.
        Text(
            text = stringResource(
                R.string.unable_to_load, stringResource(errorCode)
            ),
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = stringResource(
                R.string.tap_to_try_again
            ),
            color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
            fontSize = 14.sp,
        )
    }
}
