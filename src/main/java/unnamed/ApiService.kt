/*
 * Declares the backend's HTTP endpoints for Retrofit, each returning an RxJava Observable of the
 * parsed response. Relative paths resolve against the base URL the Retrofit instance is built
 * with, while the four @Url methods take their target at call time. Authenticated calls take the
 * Authorization header value as a finished string, so callers build it themselves; signup, the
 * login variants, token refresh and password reset send none.
 */
package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.PlaylistEntry as PlaylistEntries
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.PageMeta
import app.fenvezo.domain.model.backend.TokenSet

import java.util.ArrayList
import app.fenvezo.domain.model.backend.DataMetaResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * Multipart signup where each text field travels as its own RequestBody part and a null image
     * part is left out of the body; the reply carries the user with its TokenSet.
     */
    @POST("register")
    @Multipart
    fun signUp(@Part("name") name: RequestBody, @Part("username") username: RequestBody, @Part("password") password: RequestBody, @Part("email") email: RequestBody, @Part image: MultipartBody.Part?): Observable<DataMetaResponse<User, TokenSet>>

    @FormUrlEncoded
    @POST("login/google")
    fun loginWithGoogle(@Field("token") token: String?, @Field("os") os: String?): Observable<DataMetaResponse<User, TokenSet>>

    /**
     * Sends token, code and name as form fields, and Retrofit drops any of them that are null.
     */
    @FormUrlEncoded
    @POST("login/apple")
    fun loginWithApple(@Field("token") token: String?, @Field("code") code: String?, @Field("name") name: String?): Observable<DataMetaResponse<User, TokenSet>>

    @FormUrlEncoded
    @POST("login")
    fun login(@Field("login") login: String?, @Field("password") password: String?): Observable<DataMetaResponse<User, TokenSet>>

    /**
     * Takes no Authorization header and yields a bare TokenSet, not the DataMetaResponse wrapper
     * the login calls use.
     */
    @FormUrlEncoded
    @POST("tokens/refresh")
    fun refresh(@Field("refresh_token") refreshToken: String?): Observable<TokenSet>

    @HTTP(hasBody = true, method = "DELETE", path = "tokens/remove")
    @Multipart
    fun revokeTokens(@Header("Authorization") authorization: String?, @Part("refresh_token") refreshToken: RequestBody): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("password/reset")
    fun forgotPassword(@Field("email") email: String?): Observable<ResponseBody>

    @GET("feed")
    fun getFeed(@Header("Authorization") authorization: String?, @Query("per_page") perPage: Int): Observable<HomeContent>

    /**
     * The parameter named page is sent as the transpose query value; a null instrument drops that
     * query parameter.
     */
    @GET("songs/{song_id}/chords")
    fun fetchChordDetails(@Header("Authorization") token: String?, @Path("song_id") songId: String?, @Query("instrument") instrument: String?, @Query("transpose") page: Int): Observable<List<Chord>>

    @FormUrlEncoded
    @POST("users/me/skill")
    fun request(@Header("Authorization") authorization: String?, @Field("proficiency") proficiency: String?): Observable<ResponseBody>

    @GET("search/songs")
    fun searchSongs(@Header("Authorization") authorization: String?, @Query("query") query: String?): Observable<DataMetaResponse<MutableList<Song>, PageMeta>>

    @GET("users/me/likes")
    fun getLikedSongs(@Header("Authorization") authorization: String?): Observable<DataMetaResponse<MutableList<Song>, PageMeta>>

    /**
     * Despite its name this is a PUT to users/me/likes, the counterpart of the DELETE below, with
     * ids sent as one form field.
     */
    @FormUrlEncoded
    @PUT("users/me/likes")
    fun fetchSongs(@Header("Authorization") authorization: String?, @Field("ids") ids: String?): Observable<ResponseBody>

    /**
     * Same path as fetchSongs but a DELETE with a body, and ids is an RequestBody part rather than a String
     * field.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "users/me/likes")
    @Multipart
    fun fetchSongsUsingPost(@Header("Authorization") authorization: String?, @Part("ids") ids: RequestBody): Observable<ResponseBody>

    @GET("songs/random")
    fun getRandomSong(@Header("Authorization") authorization: String?): Observable<Song>

    /**
     * Posts a report on a song; type, description, mode, speed and transpose may each be null, and
     * null ones are left out of the form.
     */
    @FormUrlEncoded
    @POST("songs/{song_id}/report")
    fun updateSongMapping(@Header("Authorization") authorization: String?, @Path("song_id") songId: String?, @Field("type") type: String?, @Field("description") description: String?, @Field("mode") mode: String?, @Field("speed") speed: Float?, @Field("transpose") transpose: Int?): Observable<ResponseBody>

    @GET("playlists/{playlist_id}")
    fun getPlaylist(@Header("Authorization") authorization: String?, @Path("playlist_id") playlistId: String?): Observable<Playlist>

    /**
     * A null sort omits the query parameter.
     */
    @GET("playlists/{playlist_id}/entries")
    fun getPlaylistSongs(@Header("Authorization") authorization: String?, @Path("playlist_id") playlistId: String?, @Query("sort") sort: String?): Observable<PlaylistEntries>

    /**
     * User-Id goes as a header beside Authorization, as in requestForUser.
     */
    @POST("devices")
    @Multipart
    fun registerDevice(@Header("Authorization") authorization: String?, @Header("User-Id") userId: String?, @Part("id") id: RequestBody, @Part("registration_token") registrationToken: RequestBody, @Part("os") os: RequestBody, @Part("public_key") publicKey: RequestBody): Observable<ResponseBody>

    @GET("users/me")
    fun getUser(@Header("Authorization") authorization: String?): Observable<User>

    /**
     * PATCH whose image part must be non-null here, unlike signUp, with removeImage sent as its
     * own part.
     */
    @PATCH("users/me")
    @Multipart
    fun updateUser(@Header("Authorization") authorization: String?, @Part image: MultipartBody.Part, @Part("username") username: RequestBody, @Part("name") name: RequestBody, @Part("email") email: RequestBody, @Part("remove_image") removeImage: Boolean): Observable<User>

    @FormUrlEncoded
    @POST("users/me/password/change")
    fun changePassword(@Header("Authorization") authorization: String?, @Field("current_password") currentPassword: String?, @Field("new_password") newPassword: String?): Observable<ResponseBody>

    /**
     * Response<Void> exposes the status code and headers while any body is discarded.
     */
    @POST("songs/{song_id}/add_count")
    fun requestForUser(@Header("Authorization") authorization: String?, @Header("User-Id") userId: String?, @Path("song_id") songId: String?): Observable<Response<Void>>

    /**
     * Unlike the other calls, both values are non-null; the user id fills the {user-id} segment.
     */
    @GET("billing/users/{user-id}/purchases")
    fun getPurchases(@Header("Authorization") authorization: String, @Path("user-id") userId: String): Observable<ArrayList<PurchaseItem>>

    @FormUrlEncoded
    @POST("billing/products/{sku}/purchase")
    fun purchaseProduct(@Header("Authorization") authorization: String?, @Path("sku") sku: String?, @Field("receipt_data") receiptData: String?): Observable<PurchaseItem>

    /**
     * The spotify/tokens endpoints go through this backend: refresh sends a refresh token, and
     * swap sends a code together with its redirect_uri, both yielding an AuthToken.
     */
    @FormUrlEncoded
    @POST("spotify/tokens/refresh")
    fun refreshAccessToken(@Header("Authorization") authorization: String?, @Field("refresh_token") refreshToken: String?): Observable<AuthToken>

    @FormUrlEncoded
    @POST("spotify/tokens/swap")
    fun exchangeAuthCode(@Header("Authorization") authorization: String?, @Field("code") code: String?, @Field("redirect_uri") redirectUri: String?): Observable<AuthToken>

    @GET
    fun getSongPageByUrl(@Header("Authorization") authorization: String?, @Url url: String?): Observable<DataMetaResponse<MutableList<Song>, PageMeta>>

    @GET
    fun getSongListByUrl(@Header("Authorization") authorization: String?, @Url url: String?): Observable<DataMetaResponse<MutableList<Song>, PageMeta>>

    @GET
    fun fetchNextPage(@Header("Authorization") authorization: String?, @Url url: String?): Observable<PlaylistEntries>

    @GET
    fun getSongsFromUrl(@Header("Authorization") authorization: String?, @Url url: String?): Observable<DataMetaResponse<MutableList<Song>, PageMeta>>

}
