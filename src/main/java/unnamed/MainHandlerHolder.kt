/*
 * Holds one Handler bound to the main looper, created on first access by a synchronized lazy.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MainHandlerHolder {
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
