/*
 * Writes the current search text into the given Bundle under the key query, reading it when
 * invoked rather than when built.
 */
package unnamed

import android.os.Bundle
import app.fenvezo.main.MainActivity

/** Search event extras: the query typed on the home screen. */
class SearchLogCallback(val activity: MainActivity) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("query", activity.searchQuery.value)
    }
}
