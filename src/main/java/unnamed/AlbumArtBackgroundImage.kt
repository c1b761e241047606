/*
 * Draws a background behind a song's or playlist's artwork that, once the image loads, is replaced
 * by a small gradient bitmap built from the image's dominant palette color. Each composable keeps
 * the image source in state. It starts as the URL string, shown at alpha 0 over a fixed
 * resource-colored gradient. The palette listener then swaps it for a generated 100x100 bitmap,
 * which makes the image opaque. The dominant color also goes to the caller through
 * onDominantColorObtained, called from a Dispatchers.Default coroutine just before the swap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import app.fenvezo.R
import com.skydoves.landscapist.coil.CoilImage
import com.skydoves.landscapist.palette.BitmapPalette
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun AlbumArtBackgroundImage(
    modifier: Modifier = Modifier,
    songAlbumArt: String,
    onDominantColorObtained: (dominantColor: Int) -> Unit
) {
    // Holds either the original URL string or, after the palette runs, the generated Bitmap;
    // equality with songAlbumArt is what tells the two phases apart.
    var albumArt by remember { mutableStateOf<Any?>(songAlbumArt) }
    val keyboardColor =
        (albumArt ?: MaterialTheme.colors.background)
    // Stays invisible until the palette has produced the gradient bitmap.
    val alpha =
        if (albumArt == songAlbumArt)
            0f
        else 1f

    // Vertical gradient shown behind the image while it is invisible; an end y of infinity
    // stretches it over the whole drawing height, and the second color is the resource color
    // passed through changeColorLightness(0.8f).
    val brush = Brush.linearGradient(
        listOf(
            colorResource(
                id = R.color.default_song_modes_background_color
            ),
            Color(
                colorResource(
                    id = R.color.default_song_modes_background_color
                ).toArgb().changeColorLightness(0.8f)
            )
        ),
        start = Offset(0f, 0f),
        end = Offset(0f, Float.POSITIVE_INFINITY)
    )

    // The image model switches from the URL to the bitmap when albumArt changes, so Coil loads
    // again and the palette listener can fire a second time; the equality guard below then skips
    // it, which keeps the bitmap from being regenerated over and over.
    CoilImage(
        imageModel = keyboardColor,
        modifier = modifier.background(brush),
        contentScale = ContentScale.Crop,
        alpha = alpha,
        bitmapPalette = BitmapPalette(
            paletteLoadedListener = { palette ->
                if (albumArt == songAlbumArt) {
                    // Replace the image with a gradient built from the dominant color.
                    CoroutineScope(Dispatchers.Default).launch {
                        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        // Lighter dominant colors get the darken factors 0.6 for the top and 0.4
                        // for the bottom, darker ones 0.8 and 0.6, so top and bottom use different
                        // factors in either case.
                        val isLightColor =
                            ColorUtils.instance.isLightColor(palette.dominantSwatch!!.rgb)

                        val dominantColorDarkerShadeTop =
                            ColorUtils.instance.darken(
                                palette.dominantSwatch!!.rgb,
                                if (isLightColor) 0.6f else 0.8f
                            )

                        val dominantColorDarkerShadeBottom =
                            ColorUtils.instance.darken(
                                palette.dominantSwatch!!.rgb,
                                if (isLightColor) 0.4f else 0.6f
                            )

                        // The shader runs from y=0 to y=100, exactly the bitmap's height, so the
                        // whole top-to-bottom shade range lands inside the drawn rectangle.
                        val paint = Paint().apply {
                            shader = LinearGradient(
                                0f, 0f, 0f, 100f,
                                intArrayOf(
                                    dominantColorDarkerShadeTop,
                                    dominantColorDarkerShadeBottom
                                ),
                                null, Shader.TileMode.CLAMP
                            )
                        }

                        // Runs on a Dispatchers.Default thread, not the main thread, and before
                        // the bitmap is drawn or stored.
                        onDominantColorObtained(
                            palette.dominantSwatch!!.rgb
                        )
                        canvas.drawRect(0f, 0f, 100f, 100f, paint)

                        // Writing the state causes recomposition: alpha becomes 1 and CoilImage
                        // loads the bitmap instead of the URL.
                        albumArt = bitmap
                    }
                }
            }
        )
    )
}

@Composable
fun PlaylistBackgroundImage(
    modifier: Modifier = Modifier,
    playlistImage: String,
    withoutStops: Boolean = false,
    onDominantColorObtained: (dominantColor: Int) -> Unit
) {
    var albumArt by remember { mutableStateOf<Any?>(playlistImage) }
    // Read during composition because MaterialTheme cannot be queried inside the coroutine; the
    // captured value becomes the gradient's end color.
    val backgroundColor = MaterialTheme.colors.background
    val keyboardColor =
        (albumArt ?: MaterialTheme.colors.background)
    // Stays invisible until the palette has produced the gradient bitmap.
    val alpha = if (albumArt == playlistImage)
        0f
    else 1f

    val brush = Brush.linearGradient(
        listOf(
            colorResource(
                id = R.color.default_song_modes_background_color
            ),
            Color(
                colorResource(
                    id = R.color.default_song_modes_background_color
                ).toArgb().changeColorLightness(0.8f)
            )
        ),
        start = Offset(0f, 0f),
        end = Offset(0f, Float.POSITIVE_INFINITY)
    )

    // FillBounds stretches the 100x100 bitmap to the modifier's size instead of cropping it.
    CoilImage(
        imageModel = keyboardColor,
        modifier = modifier.background(brush),
        contentScale = ContentScale.FillBounds,
        alpha = alpha,
        bitmapPalette = BitmapPalette(
            paletteLoadedListener = { palette ->
                if (albumArt == playlistImage) {
                    // Replace the image with a gradient from the dominant color to the background.
                    CoroutineScope(Dispatchers.Default).launch {
                        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        // Unlike the song version, the dominant color is used without darkening.
                        val dominantColorDarkerShadeTop = palette.dominantSwatch!!.rgb
                        val paint = Paint().apply {
                            isDither = true
                            isAntiAlias = true
                            shader = if (withoutStops) {
                                // The gradient spans y=-150 to 150, but the bitmap covers only y=0
                                // to 100, which is 0.5 to about 0.83 of its length, so the drawn
                                // part starts halfway between the dominant color and the
                                // background.
                                LinearGradient(
                                    0f, -150f, 0f, 150f,
                                    intArrayOf(
                                        dominantColorDarkerShadeTop,
                                        backgroundColor.toArgb()
                                    ), null, Shader.TileMode.CLAMP
                                )
                            } else {
                                // With stops 0 and 0.8, the background is reached at y = -150 +
                                // 0.8 × 300 = 90; at y=0 the mix is 0.5 / 0.8 = 62.5% toward the
                                // background, and rows 90 to 100 are plain background through
                                // CLAMP.
                                LinearGradient(
                                    0f, -150f, 0f, 150f,
                                    intArrayOf(
                                        dominantColorDarkerShadeTop,
                                        backgroundColor.toArgb()
                                    ),
                                    floatArrayOf(0f, 0.8f), Shader.TileMode.CLAMP
                                )
                            }
                        }
                        onDominantColorObtained(
                            palette.dominantSwatch!!.rgb
                        )
                        canvas.drawRect(0f, 0f, 100f, 100f, paint)
                        albumArt = bitmap
                    }
                }
            }
        )
    )
}
