// Stand-in for Android-Image-Cropper's CropImageContractOptions (com.vanniktech:android-image-cropper): the image to crop and the options.
package com.canhub.cropper

import android.net.Uri

data class CropImageContractOptions(val uri: Uri?, val cropImageOptions: CropImageOptions)
