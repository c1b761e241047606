/*
 * Maps a session to a data request. Variant 0 fetches history, and any other variant runs a
 * search.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class QueryMapper(activity: MainViewModel, query: String?, variant: Int) : SessionFunction<UserSession, Any> {
    private val variant = variant
    private val viewModel = activity
    private val query = query

    override fun apply(session: UserSession): Any {
        // Each branch starts a viewModelScope coroutine without waiting for it, then returns the
        // fetch result at once. The search branch needs a non-null query, or !! throws.
        when (variant) {
            0 -> {
                viewModel.viewModelScope.launch { viewModel.launchHistory(session) }
                return viewModel.repository.fetchHistory(session.accessToken, query)
            }
            else -> {
                viewModel.viewModelScope.launch { viewModel.launchSearch(session) }
                return viewModel.searchService.search(
                    session.accessToken,
                    query = query!!
                )
            }
        }
    }


}
