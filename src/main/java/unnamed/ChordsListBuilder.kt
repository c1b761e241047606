/*
 * Fills a lazy list from the activity's current state. A top item and a sticky search-bar header
 * always come first. After them, a non-empty search query selects the search branch, and an empty
 * one selects the feed branch. Each list of songs gets keys that cannot clash with the fixed
 * string keys of the single items.
 */
package unnamed

import app.fenvezo.main.MainActivity

class ChordsListBuilder(val activity: MainActivity) : Function1<LazyListScope, Unit> {
    public override fun invoke(list: LazyListScope) {
        list.item {
            MainScreenItemContent(activity)
        }
        list.stickyHeader {
            SearchBarHeaderLambda(activity)
        }
        // An empty query string shows the feed. Typing even one character switches the whole lower
        // part of the list to search.
        if (activity.searchQuery.value.length > 0) {
            list.item {
                SearchResultsItem(activity)
            }
            // If results are empty but Spotify is linked, the else branch still runs. Its items()
            // call adds zero rows, so only the link item follows.
            if (activity.searchResults.isEmpty() && !activity.isSpotifyLinked()) {
                list.item {
                    SearchEmptyItem(activity)
                }
            } else {
                val searchResults = activity.searchResults
                list.items(
                    items = searchResults,
                    key = { song -> song.id },
                    itemContent = { song ->
                        SearchResultItemContent(song, activity)
                    },
                )
            }
            if (activity.isSpotifyLinked()) {
                list.item("searchItem2") {
                    SpotifyLinkItem()
                }
            }
        } else {
            activity.getViewModel().suggestedVocalsViewState.value
            list.item("item1") {
                FeedItem1(activity)
            }
            list.item("item2") {
                FeedItem2(activity)
            }
            val recentTracks = activity.recentTracks
            // Item keys must be unique across the whole list, so recentTracks and queueSongs
            // each prefix their song ids.
            list.items(
                items = recentTracks,
                key = { song -> "recent_${song.id}" },
                itemContent = { song ->
                    FeedItem3(song, activity)
                },
            )
            list.item("item4") {
                FeedItem4(activity)
            }
            val queueSongs = activity.queueSongs
            list.items(
                items = queueSongs,
                key = { song -> "queue_${song.id}" },
                itemContent = { song ->
                    QueueItemContent(song, activity)
                },
            )
            // The footer is added only while feedVisible is true, after every queue row.
            if (activity.feedVisible.value) {
                list.item("item6") {
                    FeedFooterItem()
                }
            }
        }
    }
}
