/*
 * Callable that finishes the given SongActivity each time it is invoked.
 */
package app.fenvezo.song

class FinishActivityAction(private val activity: SongActivity) : () -> Unit {
    override fun invoke(): Unit {
        activity.finish()
    }
}
