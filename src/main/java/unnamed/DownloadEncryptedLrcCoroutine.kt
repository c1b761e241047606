package unnamed

import android.content.Context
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
        viewModel.editState.value = try {
            val body = viewModel.chordRepository.lrcApi.downloadEncryptedLrc(songItem.id, deviceId)
            val file = File(songItem.getLrcDirectoryPath(context), songItem.lrcFilename)
            file.parentFile?.mkdirs()
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            LoadState.Loaded(file)
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}
