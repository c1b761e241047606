package unnamed

import app.fenvezo.domain.model.Song

import app.fenvezo.main.MainActivity

class SongLikeHandler(
    val activity: MainActivity,
    val position: Int,
    val song: Song
) : Function2<String, Boolean, Unit> {

    override fun invoke(songId: String, liked: Boolean) {
        // Update the like status in the song data object
        activity.queueSongs[position].apply {
            setLiked(liked)
        }

        // Pass the new like status on to the activity
        activity.onLikeToggled(liked, song)
    }
}
