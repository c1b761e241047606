// Stand-in for landscapist's BitmapPalette (com.github.skydoves:landscapist, not served here): makes a Palette from a loaded bitmap and hands it to paletteLoadedListener.
package com.skydoves.landscapist.palette

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

class BitmapPalette(
    private val paletteLoadedListener: ((Palette) -> Unit)? = null,
) {
    fun generate(bitmap: Bitmap) {
        paletteLoadedListener?.invoke(Palette.from(bitmap).generate())
    }
}
