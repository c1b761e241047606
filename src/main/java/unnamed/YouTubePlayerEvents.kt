/*
 * Each class wraps a call into SongActivity as a Runnable, passing along a YouTube player state or
 * event code. Each class only holds its values until run() is called.
 */
package unnamed

import app.fenvezo.song.SongActivity

/** The YouTube player's new state, handed to the song screen on its own thread. */
class PlayerStateUpdate(private val state: Int, private val activity: SongActivity) : Runnable {
    /**
     * The state code is passed through unchanged.
     */
    override fun run() = activity.onPlayerStateChange(state)
}

/** A YouTube player event (2 error, 3 ready), handed to the song screen on its own thread. */
class SongActivityTask(private val activity: SongActivity, private val event: Int) : Runnable {
    /**
     * The event code is forwarded as is.
     */
    override fun run() = activity.onPlayerEvent(event)
}

/** Same as SongActivityTask, for the player's ready event. */
class SongActivityUiAction(private val activity: SongActivity, private val event: Int) : Runnable {
    override fun run() = activity.onPlayerEvent(event)
}
