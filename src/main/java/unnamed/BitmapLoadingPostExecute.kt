/*
 * Delivers a finished bitmap load to the crop view held by the worker, or recycles the bitmap when
 * no view can take it.
 */
package unnamed

import android.graphics.Bitmap
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class BitmapLoadingPostExecute(
    val worker: BitmapLoadingWorkerJob,
    val result: BitmapLoadingWorkerJob.a,
) : suspend (CoroutineScope) -> kotlin.Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var isSuccess = false

        // Only a still-active scope may touch the view; a cancelled run skips straight to
        // recycling.
        if (scope.isActive) {
            val cropView: CropImageView? = worker.e.get()

            if (cropView != null) {
                isSuccess = true
                val loadResult = result
                cropView.J = null
                cropView.i()

                // A non-null e marks a failed load, so the image is set only when e is null, while
                // the callback below runs either way.
                if (loadResult.e == null) {
                    cropView.j_2 = loadResult.d
                    cropView.g(
                        loadResult.b,
                        0,
                        loadResult.a,
                        loadResult.c,
                        loadResult.d
                    )
                }

                val callback = cropView.z
                callback?.c(cropView, loadResult.a, loadResult.e)
            }
        }

        // Reached when the scope was cancelled or the worker's view reference returned null, so
        // the bitmap has no owner.
        if (!isSuccess) {
            val bitmap: Bitmap? = result.b
            bitmap?.recycle()
        }
    }
}
