/*
 * For each change to the search text, clears the downloaded songs, stores the query and logs event
 * 31; the main view model is asked to search only when the stored query is not empty.
 */
package unnamed

import app.fenvezo.main.MainActivity

internal class SearchQueryHandler(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.downloadedSongs.clear()
        activity.searchQuery.value = it
        activity.logEvent(31, SearchLogCallback(activity))
        if (activity.searchQuery.value.length > 0) {
            val viewmodel: MainViewModel = activity.getViewModel() as MainViewModel
            viewmodel.search(activity.searchQuery.value)
        }
    }
}
