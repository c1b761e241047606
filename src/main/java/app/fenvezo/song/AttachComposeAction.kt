/*
 * Callable that casts the activity's binding to ActivitySongBinding, gives its compose view empty
 * content, then runs onReady.
 */
package app.fenvezo.song

import unnamed.ActivitySongBinding

class AttachComposeAction(
    private val activity: SongActivity,
    private val onReady: () -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        val binding = activity.requireBinding() as ActivitySongBinding
        binding.composeView.setContent {}
        onReady()
    }
}
