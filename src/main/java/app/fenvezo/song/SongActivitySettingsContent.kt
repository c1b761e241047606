package app.fenvezo.song

import android.content.Context

import unnamed.ComposerHandle
import app.fenvezo.domain.model.Song
import unnamed.SongSettingsSheet

/**
 * Song settings sheet. It draws nothing while activity.song is null.
 */
class SongActivitySettingsContent(private val activity: SongActivity) : Function2<ComposerHandle, Int, Unit> {
    override fun invoke(composer: ComposerHandle, changed: Int) {
        // Nothing changed and the composer may skip this group
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The autoplay flag is read from preferences on each run and defaults to off. The
            // sheet therefore shows whatever was last stored.
            activity.song?.let { song ->
                val sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE)
                SongSettingsSheet.show(
                    song,
                    sp.getBoolean("IS_NEXT_SONG_AUTOPLAY", false),
                    0,
                    SongActivityStopAction(activity),
                    SongActivityComposeSetup(activity),
                    SongActivityAutoplayPrefWriter(activity),
                    SongActivityAutoplayPrefReader(activity),
                    composer,
                    Song.`$stable`,
                    4
                )
            }
        }
    }
}
