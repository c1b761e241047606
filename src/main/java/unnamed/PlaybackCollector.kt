/*
 * Forwards playback gestures to a PlaybackListener: position and seek values are unwrapped from
 * Millis, and stop and close pass straight through.
 */
@file:JvmName("PlaybackCollector")

package unnamed

suspend fun GestureScope.collectPlayback(listener: PlaybackListener) {
    collectPlaybackInput(
        { millis ->
            listener.onPositionChanged(millis.value)
        },
        {
            listener.onStop()
        },
        {
            listener.close()
        },
        { _, millis ->
            listener.onSeek(millis.value)
        }
    )
}
