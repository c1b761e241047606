package unnamed

/** The song screen's layout binding, under the name the compose setup uses. */
typealias SongBinding = ActivitySongBinding
