/*
 * Holds one composable lambda that draws the button icon, with a localized content description and
 * the theme's onPrimary tint.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fenvezo.R

/**
 * Holds the composable content that shows the button icon.
 */
internal object IconButtonSingletons {
    /**
     * This is a var, so the lambda can be swapped. The icon, string and colour are read each time
     * it composes.
     */
    @JvmField
    var iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = getButtonIcon(),
            contentDescription = stringResource(R.string.button_icon),
            tint = MaterialTheme.colors.onPrimary
        )
    }
}
