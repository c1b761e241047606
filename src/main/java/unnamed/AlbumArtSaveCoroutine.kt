/*
 * Saves the held token set through the view model's token set repository, which must be non-null
 * or the call throws.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

public class AlbumArtSaveCoroutine public constructor(
  @JvmField public val viewModel: ProfileViewModel,
  @JvmField public val currentTrackSession: TokenSet
) {
  public suspend operator fun invoke() {
    viewModel.tokenSetRepository!!.saveTokenSetToDatabase(currentTrackSession)
  }
}
