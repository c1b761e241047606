/*
 * Retrofit interface for lyrics files. Retrofit leaves a null device_id out of the query, but a
 * null song_id for the path throws.
 */
package unnamed

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The lyrics-file host: a song's encrypted LRC file, encrypted for the device that asks. */
interface ChorusLrcApiService {
    @GET("songs/{song_id}/lrc")
    fun requestForDevice(@Header("Authorization") accessToken: String?, @Path("song_id") songId: String?, @Query("device_id") deviceId: String?): Observable<ResponseBody>
}
