/*
 * Supplies frame times to Compose from the main looper's Choreographer. Each withFrameNanos call
 * posts one frame callback and suspends until it fires, then resumes with onFrame's result or the
 * exception it threw.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

object ChoreographerFrameClock : MonotonicFrameClock {
  // Obtained on the main thread so it is the main looper's Choreographer.
  val choreographer: Choreographer = runBlocking(Dispatchers.Main.immediate) {
    Choreographer.getInstance()
  }


  override suspend fun <R> withFrameNanos(
    onFrame: (frameTimeNanos: Long) -> R
  ): R = suspendCancellableCoroutine { co ->
    val callback = Choreographer.FrameCallback { frameTimeNanos ->
      co.resumeWith(runCatching { onFrame(frameTimeNanos) })
    }
    choreographer.postFrameCallback(callback)
    // If the coroutine is cancelled before the frame arrives, the pending callback is removed so
    // onFrame never runs.
    co.invokeOnCancellation {
      choreographer.removeFrameCallback(callback)
    }
  }
}
