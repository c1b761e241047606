/*
 * Callable that calls SongActivity.openUpgrade with its activity when invoked.
 */
package app.fenvezo.song

class ReloadSongAction(private val activity: SongActivity) : () -> Unit {
    override fun invoke(): Unit {
        SongActivity.openUpgrade(activity)
    }
}
