// Stand-in for Android-Image-Cropper's CropImageActivity (com.vanniktech:android-image-cropper): crops to the whole image, handing back the image it was given; with no image it cancels.
package com.canhub.cropper

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri == null) setResult(RESULT_CANCELED) else setResult(RESULT_OK, Intent().setData(uri))
        finish()
    }
}
