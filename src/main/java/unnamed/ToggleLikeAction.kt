/*
 * Sets the liked flag of the downloaded song at position in activity, then passes song to
 * FreeTrialFlags.updateSong.
 */
package unnamed

import app.fenvezo.domain.model.Song

import app.fenvezo.main.MainActivity

class ToggleLikeAction(
    val activity: MainActivity,
    val position: Int,
    val song: Song
) : Function1<Boolean, Unit> {
    override fun invoke(liked: Boolean) {
        activity.downloadedSongs[position].setLiked(liked)
        FreeTrialFlags.updateSong(song)
    }
}
