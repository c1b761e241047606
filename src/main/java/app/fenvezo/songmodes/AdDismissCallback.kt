/*
 * Restarts song playback through the activity as soon as a full-screen ad is dismissed.
 */
package app.fenvezo.songmodes

import com.google.android.gms.ads.FullScreenContentCallback

class AdDismissCallback(private val activity: SongModesActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.playSong()
    }
}
