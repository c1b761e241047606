// Stand-in for Android-Image-Cropper's CropImageView (com.vanniktech:android-image-cropper, whose image loading needs EGL, absent under Robolectric): the view and the result of a crop.
package com.canhub.cropper

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout

class CropImageView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    open class CropResult(val uriContent: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }
}
