/*
 * Shows one string resource as bold centered text on a full-screen background, and makes the whole
 * screen a single tap target.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A full-screen message over the content; a tap anywhere runs onClick. */
@Composable
fun MessageScreen(@StringRes textRes: Int, onClick: () -> Unit) {
    // clickable comes before fillMaxSize and padding, so taps in the padded margin count too.
    // background also comes before padding, so the margin is painted and the 32dp inset stays
    // inside the colored area.
    Column(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The column's alignment and arrangement center the text block, and textAlign centers each
        // line, so wrapped messages stay centered.
        Text(
            text = stringResource(textRes),
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
