/*
 * Invoking it calls SongActivity.playNextSong with the held activity and nothing else.
 */
package app.fenvezo.song

class SongActivityStopAction(private val activity: SongActivity) : Function0<Unit> {
    override fun invoke() = SongActivity.playNextSong(activity)
}
