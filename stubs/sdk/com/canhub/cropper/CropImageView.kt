// Stand-in for Android-Image-Cropper's CropImageView (com.vanniktech:android-image-cropper, whose image loading needs EGL, absent under Robolectric): the view and the result of a crop.
package com.canhub.cropper

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.File

/**
 * Draws nothing here, where the library's view shows the image and crop window.
 */
class CropImageView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class CropShape { RECTANGLE, OVAL }

    open class CropResult(val uriContent: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null

        /** The cropped image as a file: its own path, or a copy in the cache folder. */
        fun getUriFilePath(context: Context, uniqueName: Boolean = false): String? {
            val uri = uriContent ?: return null
            if (uri.scheme == "file") return uri.path
            val file = File(context.cacheDir, if (uniqueName) "cropped_${System.nanoTime()}.jpg" else "cropped.jpg")
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                ?: return null
            return file.path
        }
    }
}
