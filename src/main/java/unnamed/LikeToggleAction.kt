/*
 * Handles a like toggle for the history song at index: it sets that song's liked flag, then tells
 * the activity about the change for the captured Song.
 */
package unnamed

import app.fenvezo.domain.model.Song

import app.fenvezo.main.MainActivity
import kotlin.jvm.internal.Lambda

class LikeToggleAction(
    val activity: MainActivity,
    val index: Int,
    val callback: Song
) : Lambda<Unit>(2), Function2<String, Boolean, Unit> {

    override fun invoke(songId: String, liked: Boolean) {
        activity.historySongs.get(index).setLiked(liked)
        activity.onLikeToggled(liked, callback)
    }
}
