/*
 * Declares Retrofit calls whose RxJava Observables send their request only when subscribed, so
 * nothing goes out until a caller subscribes. Paths are relative to the base URL the Retrofit
 * instance is built with, and each call takes its headers and parameters from the caller.
 */
package unnamed

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The Spotify Web API; every call takes the Spotify access token as "Bearer ...". */
interface SpotifyApiService {
    /**
     * The ids query carries several track ids in one string, which Spotify expects
     * comma-separated. The Accept and Accept-Encoding values are passed in by the caller.
     */
    @GET("tracks")
    fun getTracks(@Header("Authorization") authorization: String, @Header("Accept") accept: String, @Header("Accept-Encoding") acceptEncoding: String, @Query("ids") ids: String): Observable<SpotifyTracksResponse>

    @GET("users/{user_id}/playlists")
    fun getUserItems(@Path("user_id") userId: String, @Query("limit") limit: Int, @Header("Authorization") authorization: String): Observable<ItemListHolder>

    /** The body is the cover as base64-encoded JPEG. */
    @PUT("playlists/{playlist_id}/images")
    fun uploadPlaylistImage(@Header("Authorization") authorization: String, @Path("playlist_id") playlistId: String, @Body image: RequestBody): Observable<ResponseBody>

    @GET("me")
    fun getCurrentUser(@Header("Authorization") authorization: String): Observable<SpotifyAccount>
}
