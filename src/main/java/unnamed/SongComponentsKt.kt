/*
 * Renders songs as Jetpack Compose rows: a compact card, a taller detail card with a chord count,
 * and a list item with a dropdown menu. The two cards load album art through Coil, or fall back to
 * an album icon. They also draw a three-star difficulty bar made from RatingStar and RatingIcon,
 * and a LikeButton. None of these composables keep the liked state: they read song.isLikedState
 * and report the requested new value through callbacks, so the caller must update the song before
 * the heart changes. A tap on the whole row reports song.id through onClick.
 */
package unnamed

import app.fenvezo.domain.model.Song

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.FontDownload
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.ImagePainter
import coil.compose.rememberImagePainter
import app.fenvezo.R
import kotlin.math.floor

/**
 * Compact row with 48dp art, title and artists, difficulty stars and a heart. likeButtonOnClick
 * receives song.id together with the negated liked value that LikeButton produces.
 */
@Composable
fun SongCard(song: Song, onClick:(String)->Unit,
                      likeButtonOnClick:((String, Boolean)->Unit)) {
    // clickable comes before padding, so the padded margin is part of the tap target and the
    // ripple spans the full width.
    Row(
            modifier = Modifier
                    .clickable { onClick(song.id) }
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {

        // A non-empty song.album.art is loaded as an image, with the album drawable as placeholder
        // while it loads. An empty value skips the request and shows the filled album icon on a
        // surface-colored square instead.
        if (song.album.art.isNotEmpty()) {
            Image(
                    painter = rememberImagePainter(
                            data = song.album.art,
                            // Always start a new request for the image
                            onExecute = ImagePainter.ExecuteCallback { _, _ -> true },
                            builder = {
                                placeholder(R.drawable.ic_album_black_48dp)
                            }
                    ),
                    contentDescription = stringResource(R.string.album_image),
                    modifier = Modifier.size(48.dp),
                    contentScale = ContentScale.Crop
            )
        } else {
            // Padding applied after size keeps the outer box at 48dp, matching the image branch,
            // and shrinks only the glyph inside.
            Icon(
                    Icons.Filled.Album,
                    contentDescription = stringResource(R.string.album_image),
                    modifier = Modifier
                            .background(MaterialTheme.colors.surface, RectangleShape)
                            .size(48.dp)
                            .padding(4.dp),
                    tint = MaterialTheme.colors.background
            )
        }
        // Replaces the text style for the texts below with one that sets only the onSurface color.
        // Sizes and weights come from the explicit Text parameters.
        CompositionLocalProvider(LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onSurface)) {
            // weight(1f) gives this column all the width left after the art, the difficulty column
            // and the heart, so long titles ellipsize instead of pushing the others out.
            Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                        text = song.title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                )
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(
                            text = song.artistsText,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                    )
                }
            }
            // The provider block does not change the receiver, so alignByBaseline still refers to
            // the outer Row scope.
            Column(
                    modifier = Modifier
                            .fillMaxHeight()
                            .alignByBaseline(),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                        text = stringResource(R.string.difficulty),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                )
                // RatingBar rounds song.difficulty to half steps and always draws three star
                // slots.
                RatingBar(rating = song.difficulty)
            }
        }
        // The cast throws at runtime if isLikedState holds anything other than a Boolean. The 4dp
        // padding inside the 28dp size leaves a 20dp button area.
        LikeButton(song.isLikedState.value as Boolean, modifier = Modifier.size(28.dp).padding(4.dp)) {
            likeButtonOnClick(song.id, it)
        }
    }
}

/**
 * Larger variant with 100dp art and a bottom row showing the chord count. contentPadding defaults
 * to 16dp horizontal and 8dp vertical.
 */
@Composable
fun SongDetailCard(song: Song, contentPadding: PaddingValues = PaddingValues(16.dp, 8.dp), onClick: (String) -> Unit,
                             likeButtonOnClick: ((String, Boolean) -> Unit)) {
    // height(IntrinsicSize.Min) fixes the row height to its children's minimum intrinsic height,
    // such as the 100dp art. That bounded height is what lets the text column's fillMaxHeight and
    // weighted Spacer push the chord row to the bottom.
    Row(
            modifier = Modifier
                    .clickable { onClick(song.id) }
                    .padding(contentPadding)
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
            // Same art-or-icon choice as in SongCard, at 100dp.
            if (song.album.art.isNotEmpty()) {
                Image(
                        painter = rememberImagePainter(
                                data = song.album.art,
                                // Always start a new request for the image
                                onExecute = ImagePainter.ExecuteCallback { _, _ -> true },
                                builder = {
                                    placeholder(R.drawable.ic_album_black_48dp)
                                }
                        ),
                        contentDescription = stringResource(R.string.album_image),
                        modifier = Modifier.size(100.dp),
                        contentScale = ContentScale.Crop
                )
            } else {
                // Padding after size keeps the box at 100dp, like the image branch.
                Icon(
                        Icons.Filled.Album,
                        contentDescription = stringResource(R.string.album_image),
                        modifier = Modifier
                                .background(MaterialTheme.colors.surface, RectangleShape)
                                .size(100.dp)
                                .padding(8.dp),
                        tint = MaterialTheme.colors.background
                )
            }
            // Also provides LocalContentColor, which is what colors the chord Icon, since that
            // Icon sets no tint of its own.
            CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onSurface),
                    LocalContentColor provides MaterialTheme.colors.onSurface
            ) {
                // fillMaxHeight takes the height fixed by the outer row's intrinsic measurement.
                // The vertical padding keeps the text off the art's top and bottom edges.
                Column(
                        modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxHeight()
                ) {
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Weighted so the title and artists ellipsize before the difficulty column
                        // is squeezed.
                        Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                    text = song.title,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                            )
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text(
                                        text = song.artistsText,
                                        fontSize = 12.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                )
                            }
                        }
                        Column(
                                modifier = Modifier.alignByBaseline(),
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                    text = stringResource(R.string.difficulty),
                                    modifier = Modifier.padding(bottom = 4.dp),
                                    fontSize = 12.sp
                            )
                            RatingBar(rating = song.difficulty)
                        }
                    }
                    // Absorbs the spare height between the title block and the chord row, which
                    // places the chord row at the bottom of the card.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                    Icons.Filled.FontDownload,
                                    contentDescription = stringResource(R.string.chord_icon),
                                    modifier = Modifier.size(18.dp)
                            )
                            // count picks the plural form and chordCount is also the format
                            // argument, so the number appears in the text. For example, 1 selects
                            // the singular form and 5 selects the plural form showing 5.
                            Text(
                                    text = pluralStringResource(id = R.plurals.n_chords, count = song.chordCount, song.chordCount),
                                    modifier = Modifier.padding(start = 8.dp),
                                    fontSize = 12.sp
                            )
                        }
                        // Same Boolean cast as in SongCard. There is no padding here, so the heart
                        // fills the whole 20dp button.
                        LikeButton(song.isLikedState.value as Boolean, modifier = Modifier.size(20.dp)){
                                likeButtonOnClick(song.id, it)
                        }
                    }
                }
            }
        }
    }

/**
 * Half star: the wrapping Box takes the 16dp star's size, so an 8dp overlay aligned CenterEnd
 * lands exactly on its right half. The caller's modifier applies to the outer Box and is used for
 * spacing.
 */
@Composable
fun RatingIcon(modifier: Modifier) {
    Box (modifier = modifier) {
            Icon(
                    Icons.Filled.Star,
                    contentDescription = stringResource(R.string.rating_icon),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colors.onSurface
            )
            // Covers the right half of the star to show a half rating
            Box(
                    modifier = Modifier
                            .width(8.dp)
                            .height(16.dp)
                            .background(MaterialTheme.colors.background.copy(alpha = 0.8f))
                            .align(Alignment.CenterEnd)
            )
        }
    }

/**
 * Rounds rating to a half step, then walks three slots, each using up one unit. A slot with more
 * than 0.5 left draws a full star, exactly 0.5 draws a half star, and anything less draws a dimmed
 * star. Ratings above 3 show three full stars, and zero or negative ratings show three dimmed
 * ones.
 */
@Composable
fun RatingBar(rating: Float) {
    // Holds the whole-number part of the rating, so 1.3 gives 1.0.
    val halfStars = floor(rating.toDouble())
    // Fractional part in the range 0 up to but not including 1, computed as a Double. For example,
    // 1.3 gives about 0.3.
    val decimal = rating-halfStars
    val ceil = 0.5
    // Rounds the rating up to the next half star
    var totalRating = (halfStars + when {
        decimal==0.0 -> 0.0
        decimal > ceil -> 1.0
        else -> 0.5
    }).toFloat()
    Row {
        // Trace for 1.5: slot 0 sees 1.5 and draws a full star, slot 1 sees 0.5 and draws a half
        // star, slot 2 sees -0.5 and draws a dimmed star. For 2.0 the slots see 2.0, 1.0 and 0.0:
        // full, full, dimmed.
        for(i in 0..2){
            // Only the first two stars get a 2dp trailing gap, so the bar ends flush with the last
            // star.
            val padding = if(i == 2){
                0
            }else{2}
            when {
                totalRating > 0.5f -> {
                    RatingStar(modifier = Modifier.padding(end = padding.dp))
                }
                // Exact equality holds because totalRating is always a whole or half number, and
                // Float represents these exactly at this size.
                totalRating == 0.5f -> {
                    RatingIcon(modifier = Modifier.padding(end = padding.dp))
                }
                else -> {
                    RatingStar(modifier = Modifier.padding(end = padding.dp), false)
                }
            }
            // Uses up one star's worth before the next slot is checked.
            totalRating -= 1
        }
    }

}

/**
 * Stateless heart: filled and tinted with the liked color when liked, outlined otherwise. A tap
 * passes !liked to the callback. The icon changes only when the caller recomposes it with a new
 * liked value.
 */
@Composable
fun LikeButton(liked: Boolean, modifier:Modifier = Modifier, likeButtonOnClick: ((Boolean)->Unit)) {
            IconButton(onClick = {
                likeButtonOnClick(!liked)
            }, modifier = modifier) {
                Icon(
                        imageVector = if (liked) {
                            Icons.Filled.Favorite
                        } else {
                            Icons.Filled.FavoriteBorder
                        },
                        contentDescription = stringResource(R.string.button_icon),
                        tint = if(liked){
                            colorResource(id = R.color.liked_button_color)
                        }else{
                            // With Color.Unspecified, Icon applies no color filter, so the outline
                            // keeps the vector's own color.
                            Color.Unspecified
                        }
                )
            }
}

/**
 * List row with art, title, artists and an icon button that opens a dropdown. Its like callback
 * receives only the new Boolean, with no id, so the caller must bind it to the right song.
 * contentPadding defaults to 16dp horizontal and no vertical padding.
 */
@Composable
fun SongListItem(song: Song, contentPadding: PaddingValues = PaddingValues(16.dp, 0.dp), onClick: (String) -> Unit,
                           onLikeButtonOnClick: ((Boolean) -> Unit)){
    // Open or closed state of this item's menu, kept across recompositions by remember.
    var expanded by remember { mutableStateOf(false) }
    // The inner IconButton handles its own taps, so pressing it opens the menu rather than calling
    // onClick.
    Box(modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(song.id) }) {
        Row(modifier = Modifier.padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically) {
            // There is no empty-art check or placeholder here. The surface background fills the
            // 48dp square while the painter has nothing to draw.
            Image(
                    painter = rememberImagePainter(
                            data = song.album.art,
                            // Always start a new request for the image
                            onExecute = ImagePainter.ExecuteCallback { _, _ -> true }
                    ),
                    contentDescription = stringResource(R.string.album_image),
                    modifier = Modifier
                            .size(48.dp)
                            .background(MaterialTheme.colors.surface),
                    contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.padding(start = 16.dp)) {
                Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight plus end padding keeps the texts from running under the menu button.
                    Column(modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp)) {
                        Text(
                                song.title,
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                        )
                        // Artists may wrap up to ten lines before ellipsizing, so the row grows
                        // with long artist lists, while the title stays on one line.
                        Text(
                                song.artistsText,
                                modifier = Modifier.padding(top = 4.dp),
                                color = colorResource(id = R.color.color_on_surface_variant),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 10
                        )
                    }
                    // This Box anchors the DropdownMenu to the button's position.
                    Box {
                        IconButton(onClick = { expanded = true }, modifier = Modifier.size(20.dp)) {
                            Icon(Icons.Filled.FontDownload, contentDescription = null)
                        }
                        // Shown while expanded is true. A tap outside or the back action calls
                        // onDismissRequest, which closes it.
                        DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false },
                                modifier = Modifier
                                        .padding(0.dp)
                                        .background(MaterialTheme.colors.surface)
                        ){
                            // Sends the opposite of the song's current liked value and then closes
                            // the menu. The Boolean cast has the same requirement as in the cards.
                            DropdownMenuItem(onClick = {
                                onLikeButtonOnClick(!(song.isLikedState.value as Boolean))
                                expanded = false
                            }) {
                                Text(text = song.title)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full 16dp star. With fill false, an 80%-opaque overlay in the background color covers it and
 * leaves a faint star for empty slots.
 */
@Composable
fun RatingStar(modifier: Modifier, fill: Boolean = true) {
    Box (
            modifier = modifier
    ) {
        Icon(
                Icons.Filled.Star,
                contentDescription = stringResource(R.string.rating_icon),
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colors.onSurface
        )
        // matchParentSize sizes the overlay to the Box, and the Box is measured from the star
        // alone, so the overlay never enlarges the slot.
        if (!fill) {
            // Dims the whole star when it is not filled
            Box(
                    modifier = Modifier
                            .matchParentSize()
                            .background(MaterialTheme.colors.background.copy(alpha = 0.8f), RectangleShape)
                            .align(Alignment.CenterEnd)
            )
        }
    }
}
