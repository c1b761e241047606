package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.PlaylistEntry as PlaylistEntries
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.PageMeta as PageInfo
import app.fenvezo.domain.model.backend.TokenSet as UserSession

import java.util.ArrayList
import app.fenvezo.domain.model.backend.DataMetaResponse as pf0
import io.reactivex.Observable as af2
import okhttp3.MultipartBody as ab2
import okhttp3.RequestBody as i33
import okhttp3.ResponseBody as k53
import retrofit2.Response as a04
import retrofit2.http.Field as oz0
import retrofit2.http.FormUrlEncoded as e71
import retrofit2.http.GET as ca1
import retrofit2.http.HTTP as wc1
import retrofit2.http.Header as pd1
import retrofit2.http.Multipart as za2
import retrofit2.http.PATCH as ri2
import retrofit2.http.POST as si2
import retrofit2.http.PUT as ti2
import retrofit2.http.Part as wk2
import retrofit2.http.Path as cl2
import retrofit2.http.Query as ky2
import retrofit2.http.Url as ej4

/**
 * Account creation, the login calls, token refresh and password reset take no Authorization; every
 * other call needs it passed per request.
 */
interface ApiService {
    @si2("register")
    @za2
    fun signUp(@wk2("name") name: i33, @wk2("username") username: i33, @wk2("password") password: i33, @wk2("email") email: i33, @wk2 image: ab2.Part?): af2<pf0<User, UserSession>>

    @e71
    @si2("login/google")
    fun loginWithGoogle(@oz0("token") token: String?, @oz0("os") os: String?): af2<pf0<User, UserSession>>

    @e71
    @si2("login/apple")
    fun loginWithApple(@oz0("token") token: String?, @oz0("code") code: String?, @oz0("name") name: String?): af2<pf0<User, UserSession>>

    @e71
    @si2("login")
    fun login(@oz0("login") login: String?, @oz0("password") password: String?): af2<pf0<User, UserSession>>

    @e71
    @si2("tokens/refresh")
    fun refresh(@oz0("refresh_token") refreshToken: String?): af2<UserSession>

    /**
     * DELETE declared with hasBody = true so the refresh token can travel with the Authorization
     * header.
     */
    @wc1(hasBody = true, method = "DELETE", path = "tokens/remove")
    @za2
    fun revokeTokens(@pd1("Authorization") authorization: String?, @wk2("refresh_token") refreshToken: i33): af2<k53>

    @e71
    @si2("password/reset")
    fun forgotPassword(@oz0("email") email: String?): af2<k53>

    @ca1("feed")
    fun getFeed(@pd1("Authorization") authorization: String?, @ky2("per_page") perPage: Int): af2<HomeContent>

    /**
     * song_id fills the path placeholder; instrument and transpose go in the query.
     */
    @ca1("songs/{song_id}/chords")
    fun fetchChordDetails(@pd1("Authorization") token: String?, @cl2("song_id") songId: String?, @ky2("instrument") instrument: String?, @ky2("transpose") page: Int): af2<List<Chord>>

    @e71
    @si2("users/me/skill")
    fun request(@pd1("Authorization") authorization: String?, @oz0("proficiency") proficiency: String?): af2<k53>

    @ca1("search/songs")
    fun searchSongs(@pd1("Authorization") authorization: String?, @ky2("query") query: String?): af2<pf0<MutableList<Song>, PageInfo>>

    @ca1("users/me/likes")
    fun getLikedSongs(@pd1("Authorization") authorization: String?): af2<pf0<MutableList<Song>, PageInfo>>

    @e71
    @ti2("users/me/likes")
    fun fetchSongs(@pd1("Authorization") authorization: String?, @oz0("ids") ids: String?): af2<k53>

    /**
     * Same path as fetchSongs but a DELETE with a body, and ids is an i33 part rather than a String
     * field.
     */
    @wc1(hasBody = true, method = "DELETE", path = "users/me/likes")
    @za2
    fun fetchSongsUsingPost(@pd1("Authorization") authorization: String?, @wk2("ids") ids: i33): af2<k53>

    @ca1("songs/random")
    fun getRandomSong(@pd1("Authorization") authorization: String?): af2<Song>

    /**
     * speed and transpose are nullable, so a report may leave them out.
     */
    @e71
    @si2("songs/{song_id}/report")
    fun updateSongMapping(@pd1("Authorization") authorization: String?, @cl2("song_id") songId: String?, @oz0("type") type: String?, @oz0("description") description: String?, @oz0("mode") mode: String?, @oz0("speed") speed: Float?, @oz0("transpose") transpose: Int?): af2<k53>

    @ca1("playlists/{playlist_id}")
    fun getPlaylist(@pd1("Authorization") authorization: String?, @cl2("playlist_id") playlistId: String?): af2<Playlist>

    @ca1("playlists/{playlist_id}/entries")
    fun getPlaylistSongs(@pd1("Authorization") authorization: String?, @cl2("playlist_id") playlistId: String?, @ky2("sort") sort: String?): af2<PlaylistEntries>

    /**
     * User-Id goes as a header beside Authorization, as in requestForUser.
     */
    @si2("devices")
    @za2
    fun registerDevice(@pd1("Authorization") authorization: String?, @pd1("User-Id") userId: String?, @wk2("id") id: i33, @wk2("registration_token") registrationToken: i33, @wk2("os") os: i33, @wk2("public_key") publicKey: i33): af2<k53>

    @ca1("users/me")
    fun getUser(@pd1("Authorization") authorization: String?): af2<User>

    @ri2("users/me")
    @za2
    fun updateUser(@pd1("Authorization") authorization: String?, @wk2 image: ab2.Part, @wk2("username") username: i33, @wk2("name") name: i33, @wk2("email") email: i33, @wk2("remove_image") removeImage: Boolean): af2<User>

    @e71
    @si2("users/me/password/change")
    fun changePassword(@pd1("Authorization") authorization: String?, @oz0("current_password") currentPassword: String?, @oz0("new_password") newPassword: String?): af2<k53>

    @si2("songs/{song_id}/add_count")
    fun requestForUser(@pd1("Authorization") authorization: String?, @pd1("User-Id") userId: String?, @cl2("song_id") songId: String?): af2<a04<Void>>

    /**
     * Unlike the other calls, both arguments here are non-null, and the placeholder is spelled
     * user-id with a hyphen.
     */
    @ca1("billing/users/{user-id}/purchases")
    fun getPurchases(@pd1("Authorization") authorization: String, @cl2("user-id") userId: String): af2<ArrayList<PurchaseItem>>

    @e71
    @si2("billing/products/{sku}/purchase")
    fun purchaseProduct(@pd1("Authorization") authorization: String?, @cl2("sku") sku: String?, @oz0("receipt_data") receiptData: String?): af2<PurchaseItem>

    @e71
    @si2("spotify/tokens/refresh")
    fun refreshAccessToken(@pd1("Authorization") authorization: String?, @oz0("refresh_token") refreshToken: String?): af2<AuthToken>

    @e71
    @si2("spotify/tokens/swap")
    fun exchangeAuthCode(@pd1("Authorization") authorization: String?, @oz0("code") code: String?, @oz0("redirect_uri") redirectUri: String?): af2<AuthToken>

    @ca1
    fun getSongPageByUrl(@pd1("Authorization") authorization: String?, @ej4 url: String?): af2<pf0<MutableList<Song>, PageInfo>>

    @ca1
    fun getSongListByUrl(@pd1("Authorization") authorization: String?, @ej4 url: String?): af2<pf0<MutableList<Song>, PageInfo>>

    @ca1
    fun fetchNextPage(@pd1("Authorization") authorization: String?, @ej4 url: String?): af2<PlaylistEntries>

    @ca1
    fun getSongsFromUrl(@pd1("Authorization") authorization: String?, @ej4 url: String?): af2<pf0<MutableList<Song>, PageInfo>>

}
