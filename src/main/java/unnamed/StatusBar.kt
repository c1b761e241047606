/*
 * Draws one row with an optional leading indicator and a message, spaced 8dp apart and centred
 * vertically. loading takes priority: while it is true the spinner shows and icon is ignored.
 * Otherwise the icon shows if one is given, and with neither only the text remains.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap

/** A line at the bottom of a screen: a spinner or an icon beside a message, both in the colour given. */
@Composable
fun StatusBar(loading: Boolean, colorRes: Int, textRes: Int, icon: Drawable?) {
    Row(
        Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(18.dp), color = colorResource(colorRes), strokeWidth = 2.dp)
        } else if (icon != null) {
            // The drawable is turned into a bitmap on each composition of this row. It is drawn at
            // 18dp, the spinner's size, with no content description.
            Image(icon.toBitmap().asImageBitmap(), null, Modifier.size(18.dp))
        }
        Text(stringResource(textRes), color = colorResource(colorRes))
    }
}
