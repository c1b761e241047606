/*
 * Handles a like toggle for a playlist row. It logs event 35 when liked and 36 otherwise, sets
 * isLiked on the item at position, then saves songItem's song through the view model.
 */
package unnamed

import app.fenvezo.domain.model.PlaylistItem
import unnamed.SongEvent

import app.fenvezo.playlist.PlaylistActivity

class LikeToggleAction2(val activity: PlaylistActivity, val songItem: PlaylistItem, val position: Int) : (String, Boolean) -> Unit {
    override fun invoke(label: String, liked: Boolean) {
        if (liked) {activity.logEvent(35, SongEvent(songItem.song))} else {activity.logEvent(36, SongEvent(songItem.song))}
        activity.items[position].song.isLiked = liked
        activity.viewModel.updateSong(songItem.song)
    }
}
