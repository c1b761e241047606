// Stand-in for Android-Image-Cropper's CropImageContract (com.vanniktech:android-image-cropper): starts the stand-in CropImageActivity and reads its result.
package com.canhub.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CropImageContract : ActivityResultContract<CropImageContractOptions, CropImageView.CropResult>() {
    /**
     * Drops cropImageOptions, which the library passes on to its crop screen.
     */
    override fun createIntent(context: Context, input: CropImageContractOptions): Intent =
        Intent(context, CropImageActivity::class.java).setData(input.uri)

    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult =
        if (resultCode == Activity.RESULT_OK && intent?.data != null) {
            CropImageView.CropResult(intent.data, null)
        } else {
            CropImageView.CropResult(null, Exception("cropping has been cancelled by the user"))
        }
}
