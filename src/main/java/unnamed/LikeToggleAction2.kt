package unnamed

import app.fenvezo.domain.model.PlaylistItem as PlaylistEntry
import unnamed.SongEvent as SongEventParams

import app.fenvezo.playlist.PlaylistActivity

class LikeToggleAction2(val activity: PlaylistActivity, val songItem: PlaylistEntry, val position: Int) : (String, Boolean) -> Unit {
    override fun invoke(label: String, liked: Boolean) {
        // Event 35 is logged for a like, 36 for an unlike.
        if (liked) {activity.logEvent(35, SongEventParams(songItem.song))} else {activity.logEvent(36, SongEventParams(songItem.song))}
        // position must be a valid index into activity.items, or this throws.
        activity.items[position].song.isLiked = liked
        activity.viewModel.updateSong(songItem.song)
    }
}
