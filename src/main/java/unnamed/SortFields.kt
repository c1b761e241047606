/*
 * Maps a sort field number to its label by position, so labelOf(5) gives "Difficulty". A number
 * outside 0 to 5 throws ArrayIndexOutOfBoundsException.
 */
package unnamed

/**
 * The fields a playlist's entries are sorted by. A label in lower case is the server's sort key
 * (with ":asc" or ":desc"); field 1 keeps the playlist's own order and sends no key.
 */
object SortFields {
    const val ADDED = 0
    const val DIFFICULTY = 5

    private val labels = arrayOf("Added", "None", "Title", "Artist", "Album", "Difficulty")

    fun labelOf(field: Int): String = labels[field]
}
