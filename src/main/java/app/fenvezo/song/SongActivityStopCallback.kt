/*
 * Invoking it calls stopPlayback on the held activity and does nothing else.
 */
package app.fenvezo.song

class SongActivityStopCallback(private val activity: SongActivity) : Function0<Unit> {
    override fun invoke() { activity.stopPlayback() }
}
