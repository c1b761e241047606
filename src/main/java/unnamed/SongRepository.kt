/*
 * Repository singleton that forwards song requests to the SongRemoteDataSource service, adding the
 * "Bearer " prefix to the access token. One method sends songIds directly, and the other wraps it
 * as a form-typed request body for the POST variant. The instance is created lazily on the first
 * getInstance call and reused after that.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class SongRepository : BaseRepository() {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still produce a single
         * instance.
         */
        private val instanceDelegate = lazy(InstanceFactory.instance)

        fun getInstance() = instanceDelegate.value as SongRepository
    }

    /**
     * Throws ClassCastException if dataSource is not a SongRemoteDataSource.
     */
    fun fetchSongs(accessToken: String, songIds: String): Observable<ResponseBody> =
        (dataSource as SongRemoteDataSource).service.fetchSongs(
            "Bearer $accessToken",
            songIds
        )

    /**
     * Same token handling as fetchSongs; songIds goes through RequestBody.c first.
     */
    fun fetchSongsWithBody(accessToken: String, songIds: String): Observable<ResponseBody> =
        (dataSource as SongRemoteDataSource).service.fetchSongsUsingPost(
            "Bearer $accessToken", RequestBody.create(
                MultipartBody.FORM,
                songIds
            )
        )

    /**
     * Factory handed to lazy. Each invoke builds a new repository, but lazy calls it only once.
     */
    class InstanceFactory : Lambda<SongRepository>(0), Function0<SongRepository> {

        companion object {
            @JvmField
            val instance = InstanceFactory()
        }

        override fun invoke(): SongRepository {
            return SongRepository()
        }
    }
}
