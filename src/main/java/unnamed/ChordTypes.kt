/*
 * Compares chord type names regardless of case, so "MIN" matches "min".
 */
package unnamed

/**
 * Chord types as the chord sheet names them, e.g. the "(...)" part of a "[mm:ss.xx,name(type)]"
 * token, against a chord's type from the backend.
 */
object ChordTypes {
    @JvmStatic
    fun matches(chordType: String, wanted: String): Boolean = chordType.equals(wanted, ignoreCase = true)
}
