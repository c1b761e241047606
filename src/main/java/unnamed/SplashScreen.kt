/*
 * Fills the screen with the primary colour and centres the uppercase app name in a row of separate
 * letters that animate in once after the first composition.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import java.util.Locale

// Shows the app name letter by letter, each sliding and fading in a little later than the previous one.
@Composable fun SplashScreen() {
	// Starting false makes the first frame draw every letter at its hidden values, so that
	// flipping the flag afterwards starts all the animations.
	var visible by remember { mutableStateOf(false) }

	Box(
		modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.primary),
		contentAlignment = Alignment.Center,
	) {
		Row {
			val text = stringResource(R.string.app_name).uppercase(Locale.getDefault())

			// Delays grow by 50 ms for each letter after a 1000 ms base: index 0 waits 1050 ms and
			// index 2 waits 1150 ms.
			text.forEachIndexed { index, char ->
				val delay = (index + 1) * 50 + 1000

				// Moves the letter from 60 pixels above its place down to 0 once visible is true.
				val translation by animateFloatAsState(
					targetValue = if (visible) 0f else -60f,
					animationSpec = tween(delayMillis = delay),
				)

				val letterAlpha by animateFloatAsState(
					targetValue = if (visible) 1f else 0f,
					animationSpec = tween(delayMillis = delay),
				)

				Text(
					text = char.toString(),
					modifier = Modifier.graphicsLayer {
						translationY = translation
						alpha = letterAlpha
					},
					color = MaterialTheme.colors.onPrimary,
					fontSize = 36.sp,
					style = MaterialTheme.typography.h1,
				)
			}

			// Runs after the first composition and sets the flag that starts the animations; the
			// effect restarts when the key changes, but setting true again changes nothing.
			LaunchedEffect(visible) { visible = true }
		}
	}
}
