package unnamed

import app.fenvezo.domain.model.Chord

/** A song's chord sheet as it is drawn: font size, whether chord names and lyrics show, the section names, the chords. */
class ChordSheet(
    @JvmField val fontSize: Int,
    @JvmField val showChordNames: Boolean,
    @JvmField val showLyrics: Boolean,
    @JvmField val sectionNames: Array<String>?,
    @JvmField val chords: Array<Chord>
)
