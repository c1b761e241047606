/*
 * Writes source = "speed_icon" into the given Bundle, replacing any earlier source value.
 */
package app.fenvezo.song

import android.os.Bundle

object SongActivitySpeedBundleSetter : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) { bundle.putString("source", "speed_icon") }
}
