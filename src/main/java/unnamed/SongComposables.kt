package unnamed

import androidx.compose.runtime.Composable

/** Contents of the song screen's sheet area. */
object SongComposables {
    /** Nothing: no sheet is open. */
    val idleContent: @Composable () -> Unit = {}
}
