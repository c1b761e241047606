/*
 * An Rx Function run with a backend token set. It starts SpotifyTokenCoroutine without waiting for
 * it and blocks until a Spotify token source is built. Then, in flatMap, it downloads the image,
 * re-encodes it and uploads it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * With the backend token set: keeps it, then uploads the image at [imageUrl] as the cover of the
 * Spotify playlist [playlistId] (Spotify takes a Base64 JPEG), with the stored Spotify token.
 */
class PlaylistImageUploadCall(
    val viewModel: SongViewModel,
    val context: Context,
    val playlistId: String,
    val imageUrl: String
) : Function<TokenSet, Observable<ResponseBody>> {
    override fun apply(session: TokenSet): Observable<ResponseBody> {
        viewModel.viewModelScope.launch { SpotifyTokenCoroutine(viewModel, session)() }
        val repository = viewModel.spotifyRepository!!
        // runBlocking holds whatever thread runs apply until getSpotifyAccessToken returns.
        val token = runBlocking { repository.getSpotifyAccessToken(context, session.accessToken) }
        token.connect()
        return token.flatMap {
            val jpeg = ByteArrayOutputStream()
            // The download runs in the mapper, on whichever thread emits the Spotify token. A
            // response that is not an image decodes to null, the compress call then throws, and Rx
            // delivers that as the stream's error.
            val bytes = URL(imageUrl).readBytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size).compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
            // NO_WRAP keeps the Base64 on one line, so the body contains no newlines.
            val body = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP).toRequestBody("image/jpeg".toMediaType())
            (repository.remoteDataSource as SpotifyRemoteDataSource).spotifyApi.uploadPlaylistImage("Bearer ${it.accessToken}", playlistId, body)
        }
    }
}
