/*
 * One class serves two MainActivity streams, picked by kind, and also acts as a purchase
 * subscriber that receives a product id. Values arrive untyped, so each branch casts to what its
 * stream carries. Pairing a stream with the wrong kind throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.main.MainActivity

/**
 * kind 0 follows the Spotify tracks that bring album art, kind 1 the errors of like requests; as
 * a purchase subscriber it marks the user subscribed.
 */
class PurchaseEventObserver(val activity: MainActivity, val kind: Int) : Observer<Any?>, (String) -> Unit {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> when (val state = value as LoadState<*>) {
                is LoadState.Loading -> {}
                is LoadState.Loaded -> {
                    @Suppress("UNCHECKED_CAST")
                    activity.showAlbumArt(state.data as List<AlbumState?>)
                }
                is LoadState.Failed -> activity.setSpotifyFailed(true)
            }
            else -> activity.handleError(value as Throwable, true, {}, {}, MainActivityCallback(activity))
        }
    }

    /**
     * productId is not read; any confirmed purchase sets subscribed to true.
     */
    override fun invoke(productId: String) {
        activity.subscribed.value = true
    }
}
