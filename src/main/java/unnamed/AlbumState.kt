/*
 * Pairs an id with an album that must be assigned before it is read.
 */
package unnamed

class AlbumState() {
    var id: String = ""
    lateinit var album: ImageListHolder
}
