/*
 * Converts an integer blend mode with toAndroidBlendMode and sets it on a Paint.
 */
package unnamed

import android.graphics.Paint

object BlendModeApplier {
    fun setBlendMode(paint: Paint, blendMode: Int) {
        paint.blendMode = toAndroidBlendMode(blendMode)
    }
}
