package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import io.reactivex.Observable

/** The home feed's repository, as the home screen names it. */
typealias FeedRepository = MainContentRepository

/** How many of the feed's songs one page holds. */
private const val FEED_PAGE_SIZE = 20

/** Stories, daily mix and the first page of songs. */
fun MainContentRepository.getFeed(accessToken: String): Observable<HomeContent> =
    (remoteDataSource as FeedRemoteDataSource).source.getFeed("Bearer $accessToken", FEED_PAGE_SIZE)

/** A later page of the feed's songs, by the next-page URL the last page gave. */
fun MainContentRepository.getSongPage(accessToken: String, url: String): Observable<DataMetaResponse<MutableList<Song>, PageMeta>> =
    (remoteDataSource as FeedRemoteDataSource).source.getSongPageByUrl("Bearer $accessToken", url)
