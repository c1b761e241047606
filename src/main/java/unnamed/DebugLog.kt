/*
 * Writes debug lines under the DebugLog tag.
 */
package unnamed

import android.util.Log

/**
 * Debug log lines of the app.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(args: Array<Any?>) {
        Log.d(TAG, args.joinToString())
    }

    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        // Formats with the default locale; missing or mistyped arguments make String.format throw.
        Log.d(TAG, String.format(format, *args))
    }
}
