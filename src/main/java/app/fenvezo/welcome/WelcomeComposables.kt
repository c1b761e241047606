package app.fenvezo.welcome

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One row of the photo options sheet: an icon and its label. */
@Composable
internal fun OptionItem(icon: ImageVector, text: Int, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null)
        Spacer(Modifier.width(16.dp))
        Text(stringResource(text))
    }
}

internal fun CameraIcon(): ImageVector = Icons.Filled.PhotoCamera

internal fun AlbumIcon(): ImageVector = Icons.Filled.PhotoLibrary

internal fun getPersonIcon(): ImageVector = Icons.Filled.Person

/** A progress indicator in the middle of the screen. */
@Composable
internal fun showProgress() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Animates a Dp to the value paired with the transition's target state. */
@Composable
internal fun Transition<Boolean>.dp(
    vararg targets: Pair<Boolean, Dp>,
    transitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Dp>,
    label: String
): State<Dp> = animateDp(transitionSpec, label) { state -> targets.first { it.first == state }.second }

/** Animates a Float to the value paired with the transition's target state. */
@Composable
internal fun Transition<Boolean>.float(
    vararg targets: Pair<Boolean, Float>,
    transitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>,
    label: String
): State<Float> = animateFloat(transitionSpec, label) { state -> targets.first { it.first == state }.second }
