package unnamed

import app.fenvezo.song.SongActivity

class SongSelectionContent(
  val activity: SongActivity,
  val selectedIds: ArrayList<Int>
) : LambdaImpl(2), Function2<ComposerContext, Int, Unit> {
  override fun invoke(composer: ComposerContext, changed: Int) {
    // Skips only when the masked change bits equal 2 and the composer can skip; otherwise the
    // content is rebuilt inside AppTheme.
    if ((changed and 0xb xor 2) == 0 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      AppTheme.wrap(
        false,
        ComposableLambdas.create(composer, -819986087, ReportSongContent(activity, selectedIds)),
        composer,
        48,
        1
      )
    }
  }
}
