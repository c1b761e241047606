/*
 * Draws one onboarding image, chosen by index from an array of drawable resource ids, with the
 * same localized content description on every page.
 */
package app.fenvezo.splashscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenvezo.R

class SplashImagePage(private val images: Array<Int>) {
    @Composable
    operator fun invoke(index: Int) {
        // The height is capped at half of the available height, then wrapped to the image's own
        // size, with 16dp padding below; an index outside images makes the array access throw.
        Image(
            painter = painterResource(id = images[index]),
            contentDescription = stringResource(id = R.string.splash_screen_onboarding_image),
            modifier = Modifier.fillMaxHeight(0.5f).wrapContentSize().padding(bottom = 16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
