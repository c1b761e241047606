/*
 * Keeps composable lambdas for icons, a list header, an empty-list message and a divider as
 * properties of one object, so each lambda is created once and the same instance is reused
 * wherever a composable slot takes it. The lambdas with a LazyItemScope receiver can only be
 * called as items of a lazy list, while the others fit any plain composable slot.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Settings

internal object ComposableSingletons {
    /**
     * Tinted with onPrimary so the arrow contrasts with a background drawn in the theme's primary
     * color.
     */
    val backButtonLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = MaterialTheme.colors.onPrimary,
        )
    }

    val settingsLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Settings,
            contentDescription = stringResource(R.string.settings),
            tint = MaterialTheme.colors.onPrimary,
        )
    }

    /**
     * Background is applied before padding, so the primary fill covers the 16dp start, top and
     * bottom padding as well as the text, and the full width after fillMaxWidth; no end padding is
     * set.
     */
    val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .background(MaterialTheme.colors.primary, RectangleShape)
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.my_likes),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * The 60dp vertical padding keeps the message away from the list's edges, and the column
     * centers both lines horizontally and vertically.
     */
    val emptyLikedSongsLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(vertical = 60.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.fillMaxSize(),
                text = stringResource(R.string.you_have_not_liked_any_songs),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            // The second line is a subtitle: smaller, and drawn in the secondary color at 80%
            // alpha so it reads lighter than the title above.
            Text(
                modifier = Modifier.fillMaxSize(),
                text = stringResource(R.string.song_you_liked_will_appear_here),
                fontSize = 14.sp,
                color = MaterialTheme.colors.secondary.copy(alpha = 0.8f),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Divider inset by 16dp on every side to separate list sections.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(16.dp),
        )
    }

    /**
     * Unlike settingsLambda, this sets no tint, so the icon keeps the default content color, and
     * its size is fixed at 20dp to fit inside a button.
     */
    val buttonIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Settings,
            contentDescription = stringResource(R.string.button_icon),
            modifier = Modifier.size(20.dp),
        )
    }
}
