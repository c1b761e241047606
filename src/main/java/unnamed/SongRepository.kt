package unnamed

import kotlin.jvm.internal.Lambda
import io.reactivex.Observable as af2
import okhttp3.MultipartBody as ab2
import okhttp3.RequestBody as i33
import okhttp3.ResponseBody as k53

class SongRepository : BaseRepository() {

    companion object {
        /**
         * Default lazy is synchronized, so concurrent first calls share one SongRepository.
         */
        private val instanceDelegate = lazy(InstanceFactory.instance)

        fun getInstance() = instanceDelegate.value as SongRepository
    }

    /**
     * The cast throws unless dataSource is a SongRemoteDataSource.
     */
    fun fetchSongs(accessToken: String, songIds: String): af2<k53> =
        (dataSource as SongRemoteDataSource).service.fetchSongs(
            "Bearer $accessToken",
            songIds
        )

    /**
     * Same token handling as fetchSongs; songIds goes through i33.c first.
     */
    fun fetchSongsWithBody(accessToken: String, songIds: String): af2<k53> =
        (dataSource as SongRemoteDataSource).service.fetchSongsUsingPost(
            "Bearer $accessToken", i33.create(
                ab2.FORM,
                songIds
            )
        )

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
