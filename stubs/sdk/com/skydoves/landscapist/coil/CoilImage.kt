// Stand-in for landscapist-coil's CoilImage (com.github.skydoves:landscapist-coil, not served here): loads imageModel with Coil's ImageLoader, draws it, and gives its bitmap to bitmapPalette.
package com.skydoves.landscapist.coil

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.LocalImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.skydoves.landscapist.palette.BitmapPalette
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun CoilImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    bitmapPalette: BitmapPalette? = null,
) {
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current
    var bitmap by remember(imageModel) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(imageModel) {
        // Palette reads pixels, which a hardware bitmap does not allow.
        val request = ImageRequest.Builder(context).data(imageModel).allowHardware(false).build()
        val loaded = ((imageLoader.execute(request) as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
            ?: return@LaunchedEffect
        bitmap = loaded
        if (bitmapPalette != null) {
            withContext(Dispatchers.Default) { bitmapPalette.generate(loaded) }
        }
    }
    val painter = bitmap?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.Transparent)
    Image(painter = painter, contentDescription = null, modifier = modifier, contentScale = contentScale, alpha = alpha)
}
