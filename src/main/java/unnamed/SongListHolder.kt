/*
 * Holds a mutable list of songs, exposed as a field, that starts out empty.
 */
package unnamed

import app.fenvezo.domain.model.Song as SongItem
import java.util.ArrayList

class SongListHolder {
    @JvmField
    val songs: ArrayList<SongItem> = ArrayList()
}
