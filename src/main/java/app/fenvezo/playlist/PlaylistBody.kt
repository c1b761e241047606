package app.fenvezo.playlist

import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda

/**
 * Only forwards to PlaylistScreen. The 8 passed as changed flags matches how ScreenBody calls
 * MainContent.
 */
class PlaylistBody(val activity: PlaylistActivity) : Lambda(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 11) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            PlaylistActivity.PlaylistScreen(activity, composer, 8)
        }
    }
}
