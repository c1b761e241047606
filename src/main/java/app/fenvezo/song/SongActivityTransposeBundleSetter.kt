/*
 * Writes source = "transpose_icon" into the given Bundle, replacing any earlier source value.
 */
package app.fenvezo.song

import android.os.Bundle

object SongActivityTransposeBundleSetter : Function1<Bundle, Unit> {
    override fun invoke(b: Bundle) { b.putString("source", "transpose_icon") }
}
