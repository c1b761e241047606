/*
 * Composable entry that renders the report-song content for the activity and selected ids inside
 * the app theme.
 */
package unnamed

import androidx.compose.runtime.Composable
import app.fenvezo.song.SongActivity

class SongSelectionContent(
  val activity: SongActivity,
  val selectedIds: ArrayList<Int>
) {
  @Composable
  operator fun invoke() {
    AppTheme {
      ReportSongContent(activity, selectedIds)()
    }
  }
}
