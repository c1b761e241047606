/*
 * Holds reusable composable lambdas as fields of one object, so the same instances can be passed
 * wherever slot content is needed; the LazyItemScope ones can only run as lazy list items.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenvezo.R

object ButtonIconComposables {
    /**
     * A lazy list row made of a Divider forced to 16dp height.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
            Divider(modifier = Modifier.height(16.dp))
    }

    /**
     * Up-arrow icon tinted with the theme's onBackground color, so its tint follows the active
     * color scheme.
     */
    val iconContent:  @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowUp,
                contentDescription = stringResource(id = R.string.button_icon),
                tint = MaterialTheme.colors.onBackground
            )
    }

    /** The list's last row while a page is loading. */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
            CircularProgressIndicator(Modifier.padding(16.dp))
    }

    /** The playlist header's back arrow, white over the playlist image. */
    val headerIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Rounded.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
                tint = Color.White
            )
    }
}
