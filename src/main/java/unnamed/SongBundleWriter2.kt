/*
 * Bundle-filling callback that writes the song's id and title under keys "id" and "title"; it
 * matches logEvent's extras parameter type.
 */
package unnamed

import app.fenvezo.domain.model.Song

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class SongBundleWriter2(val song: Song) : Lambda<Unit>(1), (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("id", song.id)
        bundle.putString("title", song.title)
    }
}
