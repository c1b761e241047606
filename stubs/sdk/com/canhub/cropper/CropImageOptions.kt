// Stand-in for Android-Image-Cropper's CropImageOptions (com.vanniktech:android-image-cropper): how the crop screen looks and behaves.
package com.canhub.cropper

class CropImageOptions(
    val cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE,
    val fixAspectRatio: Boolean = false
)
