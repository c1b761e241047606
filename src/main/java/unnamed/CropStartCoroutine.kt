/*
 * Runs one bitmap crop job. It crops from the job's uri when set, otherwise from its in-memory
 * bitmap, then resizes to the requested size. Saving and delivery happen on the main dispatcher.
 * Failures at any stage reach the job through deliver as a Result carrying the exception rather
 * than being thrown.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CropStartCoroutine(val task: BitmapCroppingWorkerJob) {

    suspend fun start(coroutineScope: CoroutineScope) {
        try {
            // A scope that is no longer active returns without delivering anything.
            if (!coroutineScope.isActive) return

            // The uri path takes precedence over the bitmap. The bitmap path is used when the uri
            // branch yields null, and if both are absent an empty Result is delivered with no
            // crop.
            val result = task.uri?.let {
                BitmapCropper.cropUri(
                    task.context,
                    it,
                    task.cropPoints,
                    task.rotation,
                    task.width,
                    task.height,
                    task.fixAspectRatio,
                    task.aspectX,
                    task.aspectY,
                    task.reqWidth,
                    task.reqHeight,
                    task.sampleOptions,
                    task.outputOptions
                )
            } ?: task.bitmap?.let {
                BitmapCropper.fromBitmap(
                    it,
                    task.cropPoints,
                    task.rotation,
                    task.fixAspectRatio,
                    task.aspectX,
                    task.aspectY,
                    task.sampleOptions,
                    task.outputOptions
                )
            } ?: return task.deliver(BitmapCroppingWorkerJob.Result())

            val resized = BitmapCropper.resize(
                result.bitmap,
                task.reqWidth,
                task.reqHeight,
                task.resizeOptions
            )
            // Saving runs in a child coroutine, so start can return before it finishes, and
            // exceptions there are caught by the inner handler rather than the outer one.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    val resultUri = BitmapCropper.saveBitmap(
                        task.context,
                        resized,
                        task.saveDir,
                        task.format,
                        task.quality
                    )
                    // The resized bitmap is recycled only after saveBitmap returns.
                    resized.recycle()
                    task.deliver(BitmapCroppingWorkerJob.Result(resultUri, result.sampleSize))
                } catch (e: Exception) {
                    task.deliver(BitmapCroppingWorkerJob.Result(e))
                }
            }
        } catch (e: Exception) {
            task.deliver(BitmapCroppingWorkerJob.Result(e))
        }
    }
}
