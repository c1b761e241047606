/*
 * Runs a device-specific lrc download as one Rx chain. It marks editState as loading, drops any
 * earlier download and fetches an access token. It then requests the file body and writes it to
 * disk on the io scheduler.
 */
package unnamed

import android.content.Context
import app.fenvezo.domain.model.Song
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadEncryptedLrcCoroutine(
    val viewModel: SongModesViewModel,
    val context: Context,
    val songItem: Song,
    val deviceId: String,
) {

    /**
     * Downloads the song's lrc file, encrypted for this device, into the song's lrc directory and
     * posts the file to editState.
     */
    suspend fun invoke() {
        viewModel.editState.value = LoadState.Loading()
        // Disposing the previous subscription first keeps an older download from posting its
        // result over this one.
        viewModel.disposable?.let { if (!it.isDisposed) it.dispose() }
        val lrcApi = (StoriesRepository.getInstance().remoteDataSource as StoriesRemoteDataSource).lrcApi
        // A null tokenSetRepository throws here, after editState already shows loading.
        val tokenSet = viewModel.tokenSetRepository!!.getAccessToken()
        viewModel.disposable = tokenSet
            .observeOn(Schedulers.io())
            .flatMap { token -> lrcApi.requestForDevice(token.accessToken, songItem.id, deviceId) }
            .map { body ->
                val file = File(songItem.getLrcDirectoryPath(context), songItem.lrcFilename)
                // Creates any missing parent directories before the stream is written.
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            }
            .subscribe(
                { file -> viewModel.editState.postValue(LoadState.Loaded(file)) },
                { error -> viewModel.editState.postValue(LoadState.Failed(error)) },
            )
        // Subscribing before connect() ensures the chain is attached when the token source starts
        // emitting.
        tokenSet.connect()
    }
}
