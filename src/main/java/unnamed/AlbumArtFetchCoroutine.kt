/*
 * Saves the held token set in a coroutine on the view model's scope, then returns the repository's
 * access-token observable for that token set's access token. The save is launched and not awaited.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class AlbumArtFetchCoroutine public constructor(
  @JvmField public val viewModel: ProfileViewModel,
  @JvmField public val context: Context,
  @JvmField public val currentTrackSession: TokenSet
) {
  public suspend operator fun invoke(): io.reactivex.observables.ConnectableObservable<SpotifyAccessToken> {
    // This launch returns at once, so the save may still be running, or may fail on its own, after
    // the observable is returned.
    viewModel.viewModelScope.launch {
      AlbumArtSaveCoroutine(viewModel, currentTrackSession).invoke()
    }
    return viewModel.spotifyRepository!!.getSpotifyAccessToken(context, currentTrackSession.accessToken)
  }
}
