package unnamed

/** The lyric line at lyricIndex is now sung. */
class LyricChangedEvent(val lyricIndex: Int)

/** The chord at chordIndex (of the song's chords) is now played, on the lyric line at lyricIndex. */
class ChordActiveEvent(val chord: String, val lyricIndex: Int, val chordIndex: Int)

/** Playback was moved to lyricIndex and chordIndex; gap is the time to the next chord (ms) when it starts over. */
class LyricPositionEvent(val lyricIndex: Int, val chordIndex: Int, val gap: Int)

/** A double tap on a line is about to move playback there. */
class SeekStartEvent
