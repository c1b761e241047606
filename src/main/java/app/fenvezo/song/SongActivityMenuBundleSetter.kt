/*
 * Writes source = "menu" into the given Bundle, replacing any earlier source value.
 */
package app.fenvezo.song

import android.os.Bundle

object SongActivityMenuBundleSetter : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) { bundle.putString("source", "menu") }
}
