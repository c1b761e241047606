/*
 * Later pages reach showSongs with false, whereas ResultObserver passes true for the first page.
 * As a listener it copies every subscription value, true or false, into isSignedIn.
 */
package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.profile.ProfileActivity

/** Follows the liked songs' next pages; as a listener it takes the subscription flag. */
class SessionChangeListener(val activity: ProfileActivity) : Observer<Any?>, (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        activity.showSongs(value as LoadState<Pair<List<app.fenvezo.domain.model.Song>, app.fenvezo.domain.model.backend.PageMeta>>, false)
    }

    override fun invoke(subscribed: Boolean) {
        activity.isSignedIn.value = subscribed
    }
}
