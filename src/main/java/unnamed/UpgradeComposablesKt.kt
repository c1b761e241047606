/*
 * Compose UI for prompting a pro upgrade. UpgradeSheet is a self-contained white card with a close
 * button, an icon, two lines of text and an Upgrade button, and it reports taps through optional
 * callbacks. UpgradeBanner is a slot container: it paints a rounded colored box with a faint
 * tinted pattern and places the caller's content on top.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R

/**
 * Both callbacks are optional; when one is null, its tap does nothing.
 */
@Composable
fun UpgradeSheet(onClose: (() -> Unit)? = null, onUpgrade: (() -> Unit)? = null) {
    // TopEnd alignment puts the close button in the top-right corner; the Column below fills the
    // width, so this alignment only affects the button.
    Box(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(Color.White, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        IconButton(
            onClick = { onClose?.invoke() }
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }

        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here: the outer 16dp padding spaces the icon, then a 36dp
            // black circle is drawn, and the inner 10dp padding leaves the glyph 36 - 2 × 10 =
            // 16dp inside the circle.
            Icon(
                imageVector = normalIcon(),
                contentDescription = stringResource(R.string.normal_icon),
                modifier = Modifier
                    .padding(16.dp)
                    .size(36.dp)
                    .background(Color.Black, CircleShape)
                    .padding(10.dp),
                tint = Color.White
            )

            Text(
                text = stringResource(R.string.available_with_pro_account),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            // An alpha of 0.7 makes this secondary line lighter than the heading above it.
            Text(
                text = stringResource(R.string.subscribe_to_enable_feature),
                modifier = Modifier
                    .padding(top = 2.dp)
                    .alpha(0.7f),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Button(
                onClick = { onUpgrade?.invoke() },
                modifier = Modifier.padding(12.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
            ) {
                Text(text = "Upgrade")
            }
        }
    }
}

/**
 * backgroundColor defaults to a color resource resolved during composition, and tintColor recolors
 * the background pattern.
 */
@Composable
fun UpgradeBanner(
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R.color.green_chorus),
    tintColor: Color = Color.Black,
    content: @Composable () -> Unit
) {
    // Clipping before background makes the fill follow the 4dp rounded corners; the box takes its
    // size from content, because the pattern uses matchParentSize.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
    ) {
        // Faint tinted pattern drawn behind the banner content
        Image(
            painter = painterResource(R.drawable.upgrade_banner_bg),
            contentDescription = stringResource(R.string.upgrade_banner_background),
            modifier = Modifier
                .matchParentSize()
                .alpha(0.1f),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(tintColor, BlendMode.SrcIn)
        )
        // Content is drawn after the pattern, so it appears on top; the pattern's SrcIn tint keeps
        // only the pattern's shape and fills it with tintColor.
        content()
    }
}
