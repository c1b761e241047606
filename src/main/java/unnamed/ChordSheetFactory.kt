/*
 * An RxJava Function that packs a list of chords, together with the display settings fixed at
 * construction, into a ChordSheet holding the chords as an array.
 */
package unnamed

import app.fenvezo.domain.model.Chord
import io.reactivex.functions.Function

class ChordSheetFactory (
    @JvmField val fontSize: Int,
    @JvmField val showChordNames: Boolean,
    @JvmField val showLyrics: Boolean,
    @JvmField val sectionNames: Array<String>?
) : Function<List<Chord>, ChordSheet> {

    override fun apply(chords: List<Chord>) = ChordSheet(
        fontSize, showChordNames,
        showLyrics, sectionNames, chords.toTypedArray()
    )
}
