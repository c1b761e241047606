/*
 * Builds the song settings screen: two pickers, each driven by its own PagerState, and two
 * switches, all on a gradient drawn from the activity's theme color. Each pager gets a
 * LaunchedEffect whose block receives that pager, the activity, a shared coroutine scope and both
 * upgrade flags. The flags are also read here: while one is true and the user is not premium, an
 * upgrade sheet appears under its picker. Switch state lives in the MutableStates passed in, so a
 * toggle writes the state and the resulting recomposition redraws the switch.
 */
package app.fenvezo.song

import android.graphics.Color
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import unnamed.HorizontalPicker
import com.google.accompanist.pager.PagerState
import app.fenvezo.domain.model.PlayMode
import unnamed.UpgradeSheet

@Composable
fun SongSettingsContent(
    sheetScope: PagerState,
    listScope: PagerState,
    activity: SongActivity,
    showSpeedDialog: MutableState<Boolean>,
    showTransposeDialog: MutableState<Boolean>,
    speedOptions: ArrayList<String>,
    transposeOptions: ArrayList<String>,
    fingerPositionOn: MutableState<Boolean>,
    leftHandedOn: MutableState<Boolean>
) {
    // This scope is tied to the composition, so work launched on it stops when this content leaves
    // the screen; both effects receive it.
    val scope = rememberCoroutineScope()
    // Keyed on the pager, so the effect restarts only when a different PagerState is passed, not
    // on every recomposition.
    LaunchedEffect(sheetScope, block = SongSettingsCoroutine(sheetScope, activity, scope, showSpeedDialog, showTransposeDialog))
    // The two flags are passed in the opposite order from the first effect: transpose flag first,
    // speed flag second.
    LaunchedEffect(listScope, block = SongSettingsSecondCoroutine(listScope, activity, scope, showTransposeDialog, showSpeedDialog))
    // Background gradient: the theme color darkened to 20% and 10% brightness
    val topHsv = FloatArray(3)
    // colorToHSV fills [hue, saturation, value] with value in 0..1, so scaling index 2 by 0.2
    // turns a value of 0.9 into 0.18.
    Color.colorToHSV(activity.themeColor, topHsv)
    topHsv[2] *= 0.2f
    val topColor = ComposeColor(Color.HSVToColor(topHsv))
    // A fresh array is needed because topHsv has already been scaled; reusing it would give 0.2 ×
    // 0.1 of the brightness.
    val bottomHsv = FloatArray(3)
    Color.colorToHSV(activity.themeColor, bottomHsv)
    bottomHsv[2] *= 0.1f
    // The gradient runs from 0 to 0.8 of the height, so the bottom fifth is filled solidly with
    // the darker color.
    Column(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    0.0f to topColor,
                    0.8f to ComposeColor(Color.HSVToColor(bottomHsv))
                )
            )
            .fillMaxSize()
            .padding(16.dp)
    ) {
        activity.SettingsHeader()
        // animateContentSize animates height changes, such as an upgrade sheet appearing or
        // disappearing under a picker.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .animateContentSize()
        ) {
            Text(
                text = stringResource(R.string.playback_speed),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp
            )
            // The boolean argument is true in every player mode except SPOTIFY.
            HorizontalPicker(
                Modifier.padding(top = 8.dp),
                activity.themeColor,
                sheetScope,
                speedOptions,
                activity.playerMode != PlayMode.SPOTIFY
            )
            // Locked settings ask for an upgrade
            if (showSpeedDialog.value && !activity.isPremium()) {
                // remember keyed on the flag keeps the same dismiss action across recompositions;
                // the second action calls openUpgrade.
                UpgradeSheet(
                    remember(showSpeedDialog) { DismissFlagAction(showSpeedDialog) },
                    RefreshSongAction(activity)
                )
            }
            Text(
                text = stringResource(R.string.transpose_chords),
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp
            )
            // The boolean here is true only in SOLO mode, and this picker also receives the number
            // of speed options.
            HorizontalPicker(
                Modifier.padding(top = 8.dp),
                activity.themeColor,
                listScope,
                transposeOptions,
                activity.playerMode == PlayMode.SOLO,
                speedOptions.size
            )
            // Same gating as the speed sheet, but driven by the transpose flag.
            if (showTransposeDialog.value && !activity.isPremium()) {
                UpgradeSheet(
                    remember(showTransposeDialog) { DismissLoadingAction(showTransposeDialog) },
                    ReloadSongAction(activity)
                )
            }
            // SpaceBetween puts the label at the left edge and the switch at the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.finger_position),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp
                )
                // The thumb uses 80% of the theme brightness, so a value of 0.9 becomes 0.72.
                val fingerThumbHsv = FloatArray(3)
                Color.colorToHSV(activity.themeColor, fingerThumbHsv)
                fingerThumbHsv[2] *= 0.8f
                // The checked state is read through SongActivity, and a change writes the same
                // MutableState, which triggers a redraw.
                Switch(
                    checked = SongActivity.isFingerPositionOn(fingerPositionOn),
                    onCheckedChange = remember(fingerPositionOn) { SetFirstToggleValue(fingerPositionOn) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ComposeColor(Color.HSVToColor(fingerThumbHsv)),
                        checkedTrackColor = ComposeColor(activity.themeColor)
                    )
                )
            }
            // This row has no top padding, so it sits directly below the finger position row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.left_handed_mode),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 14.sp
                )
                val leftHandedThumbHsv = FloatArray(3)
                Color.colorToHSV(activity.themeColor, leftHandedThumbHsv)
                leftHandedThumbHsv[2] *= 0.8f
                // Built like the finger position switch but bound to the left-handed state.
                Switch(
                    checked = SongActivity.isLeftHandedOn(leftHandedOn),
                    onCheckedChange = remember(leftHandedOn) { SetSecondToggleValue(leftHandedOn) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = ComposeColor(Color.HSVToColor(leftHandedThumbHsv)),
                        checkedTrackColor = ComposeColor(activity.themeColor)
                    )
                )
            }
        }
    }
}
