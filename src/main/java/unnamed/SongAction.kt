/*
 * Pairs an action kind with an optional song: the one-argument constructor leaves song null, while
 * the two-argument one sets it.
 */
package unnamed

import app.fenvezo.domain.model.Song

/** An action taken on a song */
class SongAction {
    var action: ActionKind
    var song: Song? = null

    constructor(action: ActionKind) {
        this.action = action
    }

    constructor(action: ActionKind, song: Song) {
        this.action = action
        this.song = song
    }

    enum class ActionKind {
        COMPLETED,
        REMOVED,
    }
}
