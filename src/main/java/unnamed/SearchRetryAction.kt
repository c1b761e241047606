/*
 * Hides the retry view before asking the view model to search the current query text again.
 */
package unnamed

import app.fenvezo.main.MainActivity

/** Tap on the search retry view: runs the current query again. */
class SearchRetryAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setSearchVisible(false)
        activity.viewModel.search(activity.searchQuery.value)
    }
}
