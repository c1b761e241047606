/*
 * Kind 0 passes the first page's state to showSongs with true, whereas SessionChangeListener
 * passes false for later pages. Other kinds act only on a Loaded purchase with status
 * BILLING_PURCHASE_SUCCESS.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.profile.ProfileActivity

/** kind 0 follows the liked songs' first page, kind 1 the billing state of a purchase. */
class ResultObserver(val activity: ProfileActivity, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> activity.showSongs(value as LoadState<Pair<List<app.fenvezo.domain.model.Song>, app.fenvezo.domain.model.backend.PageMeta>>, true)
            else -> {
                val state = value as LoadState<PurchaseState>
                // Any other state or status leaves isSignedIn unchanged; this observer never sets
                // it to false.
                if (state is LoadState.Loaded && state.data.status == PurchaseState.Status.BILLING_PURCHASE_SUCCESS) {
                    activity.isSignedIn.value = true
                }
            }
        }
    }
}
