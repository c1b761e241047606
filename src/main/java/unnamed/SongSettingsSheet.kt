/*
 * Shows the end-of-song sheet and starts a countdown that calls onTimeout once per next song. The
 * switch keeps its own remembered state, seeded from autoplay, and reports each toggle through
 * onAutoplayChange. The two buttons only forward to onClose and onPlayNext, so the caller does the
 * work.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenvezo.R
import app.fenvezo.domain.model.Song
import kotlinx.coroutines.delay

/**
 * Sheet at the end of a song: the song that plays next, the autoplay switch, and buttons to play
 * it or close. After delaySeconds onTimeout runs, which plays the next song when autoplay is on.
 */
@Composable
fun SongSettingsSheet(
    nextSong: Song,
    autoplay: Boolean,
    delaySeconds: Int,
    onPlayNext: () -> Unit,
    onClose: () -> Unit,
    onAutoplayChange: (Boolean) -> Unit,
    onTimeout: () -> Unit
) {
    // remember seeds this state only once, so a later change of the autoplay argument does not
    // reset the switch while the sheet stays composed.
    val autoplayOn = remember { mutableStateOf(autoplay) }
    // Keyed on nextSong: a new next song cancels the running countdown and starts a fresh one.
    // Leaving the composition cancels it, so onTimeout never fires.
    LaunchedEffect(nextSong) {
        // Multiplied as a Long, so 10 seconds gives 10000 ms. Zero or a negative value makes delay
        // return at once.
        delay(delaySeconds * 1000L)
        onTimeout()
    }
    Column(Modifier.fillMaxWidth().background(MaterialTheme.colors.surface).padding(16.dp)) {
        Text(stringResource(R.string.next), color = MaterialTheme.colors.onSurface)
        Text(nextSong.title, color = MaterialTheme.colors.onSurface)
        Text(nextSong.artistsText, color = MaterialTheme.colors.onSurface)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.play_song), Modifier.weight(1f), color = MaterialTheme.colors.onSurface)
            Switch(checked = autoplayOn.value, onCheckedChange = {
                autoplayOn.value = it
                onAutoplayChange(it)
            })
        }
        // The buttons' labels in the brand yellow, which shows on the dark surface.
        val buttonColors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.yellow_chorus))
        Row {
            TextButton(onClick = onClose, colors = buttonColors) { Text(stringResource(R.string.cancel)) }
            TextButton(onClick = onPlayNext, colors = buttonColors) { Text(stringResource(R.string.play_song)) }
        }
    }
}
