/*
 * Callbacks for the playlist screen. Observers route load results to PlaylistActivity: page
 * results go straight to handleResult, while Spotify track results patch album art into the listed
 * songs. LoadSpotifyTracks posts Loading, then Loaded or Failed, for a track lookup. The remaining
 * classes are small click and event actions.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.fenvezo.domain.model.PlaylistItem
import app.fenvezo.playlist.PlaylistActivity
import app.fenvezo.songmodes.SongModesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A page of entries (the first page or a next one), handed to the playlist screen. */
class PlaylistObserver(val activity: PlaylistActivity, val kind: Int) : Observer<LoadState<*>> {
    /**
     * Every state goes to handleResult, including Loading and Failed.
     */
    override fun onChanged(value: LoadState<*>) = PlaylistActivity.handleResult(activity, value)
}

/**
 * Spotify's tracks for a page: each listed song whose track came back gets the track's album art,
 * and the list is redrawn.
 */
class PlaylistArtObserver(val activity: PlaylistActivity, val kind: Int) : Observer<LoadState<SpotifyTracksResponse>> {
    override fun onChanged(value: LoadState<SpotifyTracksResponse>) {
        // Loading and Failed leave the art untouched.
        if (value !is LoadState.Loaded) return
        for (entry in activity.items) {
            // Entries whose track id has no match are skipped. When ids repeat, the first track
            // returned wins.
            val track = value.data.albumArtTrackList.firstOrNull { it.id == entry.song.spotifySource?.trackId } ?: continue
            // A track with no images gives an empty url, and the existing art is kept.
            val url = track.album.images.firstOrNull()?.url ?: ""
            if (url.isNotEmpty()) entry.song.album.art = url
        }
        // Clearing and re-adding the same entries makes the list report a change, so it is drawn
        // again. The copy is needed because clear would otherwise empty the source of the re-add.
        val copy = activity.items.toList()
        activity.items.clear()
        activity.items.addAll(copy)
    }
}

/**
 * Asks Spotify, with the stored Spotify token, for the tracks of the comma-separated ids; the
 * answer goes to the view model's spotifyResultState.
 */
class LoadSpotifyTracks(
    val viewModel: PlaylistViewModel,
    val activity: PlaylistActivity,
    val trackIds: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Empty ids post no state at all, not even Loading.
        if (trackIds.isEmpty()) return
        val spotifyToken = AppPreferences.getAuthToken(activity)
        viewModel.spotifyResultState.value = LoadState.Loading()
        viewModel.spotifyResultState.value = try {
            LoadState.Loaded(withContext(Dispatchers.IO) { viewModel.spotifyRepository!!.fetchSongs(spotifyToken, trackIds).blockingFirst() })
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}

/** A failed load: the playlist's error view is shown, and a tap on it loads again. */
class PlaylistErrorAction(val activity: PlaylistActivity) : () -> Unit {
    override fun invoke() {
        // Only raises showRetry. Showing the error view and loading again are left to whatever
        // reads it.
        activity.showRetry.value = true
    }
}

/** The sort event's parameter: the sort key, e.g. "added:desc". */
class SortEvent(val value: String) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("value", value)
    }
}

/** Opens the entry's song in the mode picker. */
class OpenSongAction(val activity: PlaylistActivity, val entry: PlaylistItem) : (String) -> Unit {
    override fun invoke(songId: String) {
        val intent = Intent(activity, SongModesActivity::class.java)
        // The whole song goes to SongModesActivity under the SONG extra.
        intent.putExtra("SONG", entry.song)
        activity.startActivity(intent)
    }
}

/** Closes the sort menu. */
class PlaylistSortMenuDismiss(val activity: PlaylistActivity) : () -> Unit {
    override fun invoke() {
        PlaylistActivity.setSearching(activity, false)
    }
}
