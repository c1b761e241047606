/*
 * Handles a tap on a home feed entry by position: opens a song or playlist, and logs an analytics
 * event with the page name and resource id.
 */
package unnamed

import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.Story

import android.os.Bundle
import app.fenvezo.main.MainActivity
import java.util.Locale

class FeedItemClickListener(val activity: MainActivity) : (Any) -> Unit {
    override fun invoke(o: Any) {
        // The argument must be a Number; it indexes feedResponse.stories, so a position outside
        // the list throws.
        val position = (o as Number).toInt()
        val mixpanelProps = Bundle()
        mixpanelProps.putString("page_name", "Home")

        val resourceType = activity.feedResponse.stories[position].resourceType
        // Locale.ROOT keeps lowercasing independent of the device language, so the enum name
        // matches the lowercase resource type string.
        if (resourceType.equals(Story.ResourceType.Song.toString().lowercase(Locale.ROOT))) {
            val song = activity.feedResponse.stories[position].resource as Song
            mixpanelProps.putString("resource", "song#" + song.id)
            activity.openSongModes(song)
        } else if (resourceType.equals(Story.ResourceType.Playlist.toString().lowercase(Locale.ROOT))) {
            val playlist = activity.feedResponse.stories[position].resource as Playlist
            mixpanelProps.putString(
                "resource",
                "playlist#" + playlist.id
            )
            activity.openPlaylist(
                playlist,
                activity.feedResponse.stories[position].image
            )
        }

        (activity.viewModel as MainViewModel).logEvent(23, mixpanelProps)
    }
}
