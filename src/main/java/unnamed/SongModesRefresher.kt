package unnamed

import androidx.lifecycle.Observer
import app.fenvezo.songmodes.SongModesActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch

class SongModesRefresher(
    val activity: SongModesActivity,
) : Observer<LoadState<Any?>>, OnCompleteListener<String> {

    /**
     * The installation id names this device when the encrypted lrc file is downloaded. Without it
     * the load stops and the Try again button shows.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            activity.viewModel.downloadEncryptedLrc(activity, activity.song, task.result)
        } else {
            activity.setAdLoading(false)
        }
    }

    /**
     * A downloaded lrc file is kept and the chords for the chosen instrument are loaded next;
     * loaded chords fetch the next song, which opens SongActivity. A failure shows the Try again
     * button, or the access-token-expired dialog.
     */
    override fun onChanged(value: LoadState<Any?>) {
        when (value) {
            is LoadState.Loaded -> {
                val data = value.data
                if (data is File) {
                    activity.lrcFile = data
                    val instrument = activity.instrumentList[activity.selectedInstrumentIndex.value]
                    activity.viewModel.launchSongLoad(activity.song.id, instrument)
                } else {
                    activity.isSetupComplete = true
                    // The song after this one is picked next; SongActivity opens with both.
                    activity.viewModel.viewModelScope.launch { activity.viewModel.loadRandomSong() }
                }
            }
            is LoadState.Failed -> {
                activity.isSetupComplete = false
                activity.setAdLoading(false)
                activity.handleError(value.error, true, {}, {}, ClearSongsAction(activity))
            }
            else -> {}
        }
    }
}
