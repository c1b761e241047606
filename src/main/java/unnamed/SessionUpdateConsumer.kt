/*
 * Only Loaded reaches the activity, as the track list of an AlbumArtSource; Loading and Failed are
 * dropped. The product id is ignored, so any confirmed purchase sets isSignedIn to true.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.profile.ProfileActivity

/** Follows the Spotify tracks that bring album art; as a purchase subscriber it marks the user subscribed. */
class SessionUpdateConsumer(val activity: ProfileActivity) : Observer<Any?>, (String) -> Unit {
    override fun onChanged(value: Any?) {
        val state = value as LoadState<*>
        if (state is LoadState.Loaded) activity.showAlbumArt((state.data as AlbumArtSource).albumArtTrackList)
    }

    override fun invoke(productId: String) {
        activity.isSignedIn.value = true
    }
}
