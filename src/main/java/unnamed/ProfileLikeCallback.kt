package unnamed

import app.fenvezo.domain.model.Song

import app.fenvezo.profile.ProfileActivity

/**
 * Applies a like result to the song at [position] of the profile's song list.
 * An unliked song is logged and removed from the list.
 */
class ProfileLikeCallback(
  private val activity: ProfileActivity,
  private val position: Int,
  private val song: Song
) : Function2<String, Boolean, Unit> {
  override fun invoke(
    ignored: String,
    isLiked: Boolean
  ) {
    activity.songList[position].isLiked = isLiked
    if (!isLiked) {
      activity.logEvent(36, SongEvent(song))
      // Set isLiked first: position must still index this song before removal shifts later items
      // down.
      activity.songList.removeAt(position)
    }
    // Runs whether the song was liked or unliked.
    activity.viewModel.likeSong(song.id, isLiked)
  }
}
