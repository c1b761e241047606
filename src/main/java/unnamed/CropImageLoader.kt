package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import com.canhub.cropper.CropImageView
import java.lang.ref.WeakReference

/**
 * Holds the cropping view and the display-bound size limits for loading its bitmap.
 * @param context the context of the cropping view
 * @param cropImageView the cropping view
 * @param imageUri the Android Uri of the cropping image to get the bitmap
 */
@Suppress("DEPRECATION")
class CropImageLoader(
  context: Context,
  cropImageView: CropImageView,
  imageUri: Uri,
) : vb0 {

  @JvmField
  val context: Context = context

  @JvmField
  val uri: Uri = imageUri

  /**
   * Weak reference to the cropping view.
   */
  @JvmField
  val cropImageViewRef = WeakReference(cropImageView)

  @JvmField
  var dispatcher: eo1 = fv4.c() as eo1

  @JvmField
  val maxWidth: Int

  @JvmField
  val maxHeight: Int

  init {
    val metrics: DisplayMetrics = cropImageView.resources.displayMetrics
    // When density is above 1, the pixel size is divided by density. For example, 1080x2400 at
    // 2.75 gives 392x872. Densities at or below 1 keep raw pixels.
    val densityAdj = if (metrics.density > 1) 1.0 / metrics.density else 1.toDouble()
    val width = (metrics.widthPixels * densityAdj).toInt()
    val height = (metrics.heightPixels * densityAdj).toInt()
    maxWidth = width
    maxHeight = height
  }

  override fun x(): nb0 {
    return y22.a.plus(dispatcher)
  }

  /**
   * Result of loading the async cropping image
   */
  class Result {

    @JvmField
    val uri: Uri

    @JvmField
    val bitmap: Bitmap?

    @JvmField
    val orientation: Int

    @JvmField
    val sampleSize: Int

    @JvmField
    val error: Exception?

    /**
     * @param uri the Android URI image resource
     * @param bitmap the loaded bitmap of the cropping image
     * @param orientation original loaded image orientation
     */
    constructor(uri: Uri, bitmap: Bitmap?, orientation: Int, sampleSize: Int) {
      this.uri = uri
      this.bitmap = bitmap
      this.orientation = orientation
      this.sampleSize = sampleSize
      error = null
    }

    /**
     * @param uri the Android URI image resource
     * @param error error loading the image
     */
    constructor(uri: Uri, error: Exception?) {
      // Error results always have a null bitmap and zero for both orientation and sampleSize, so
      // check error before reading them.
      this.uri = uri
      bitmap = null
      orientation = 0
      sampleSize = 0
      this.error = error
    }
  }

  companion object {

    /**
     * Hands the loaded result to the cropping view on the main dispatcher.
     */
    @JvmStatic
    suspend fun loadBitmap(
      loader: CropImageLoader,
      result: Result,
    ) {
      jt.g(y22.a, cp(loader, result, null))
    }
  }

}
