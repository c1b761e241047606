/*
 * Encodes a GIF drawable to a file, and also holds two line-boundary searches for text. d unwraps
 * the resource, passes a read-only view of its buffer and the file to gu.b, and reports false on
 * IOException, logging a warning when the GifEncoder tag allows it; b reports ut0.SOURCE. For
 * "a\nb", c(text, 1) returns 3, since the search starts after i, and for "ab\ncd", e(text, 5)
 * returns 3.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.IOException

class GifDrawableEncoder : p43, k81 {
    override fun d(data: Any?, file: File, options: ph2): Boolean {
        val drawable = (data as g43<*>).get() as oa1
        return try {
            // The read-only view has its own position, so writing it leaves the drawable's buffer
            // position unchanged.
            gu.b(drawable.a_4.a.a_4.a().asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun b(options: ph2): ut0 {
        return ut0.SOURCE
    }

    override fun a() {}

    companion object {
        // Index of the first '\n' after i, or the length when there is none.
        @JvmStatic
        fun c(charSequence: CharSequence, i: Int): Int {
            val length = charSequence.length
            for (index in i + 1 until length) {
                if (charSequence[index] == '\n') {
                    return index
                }
            }
            return charSequence.length
        }

        // Index just past the nearest '\n' before index i - 1, or 0.
        @JvmStatic
        fun e(charSequence: CharSequence, i: Int): Int {
            for (index in i - 1 downTo 1) {
                if (charSequence[index - 1] == '\n') {
                    return index
                }
            }
            return 0
        }
    }
}
