package app.fenvezo.song

import app.fenvezo.R
import unnamed.ChoiceDialog
import unnamed.ComposerHandle
import unnamed.DialogStyles
import unnamed.TextResources
import unnamed.TypedAction

/**
 * Error dialog with spotify_error as its title and errorResId as its body. Retry carries retryCb,
 * and cancel goes to FinishActivityAction.
 */
class SongActivityErrorLambda(
    private val errorResId: Int,
    private val activity: SongActivity,
    private val retryCb: Function0<Unit>
) : Function2<ComposerHandle, Int, Unit> {
    override fun invoke(composer: ComposerHandle, changed: Int) {
        // Nothing changed and the composer may skip this group
        if (((changed and 0xb) xor 2) == 0 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The retry and cancel entries are told apart by the numbers 1 and 2 passed with them.
            ChoiceDialog.show(
                TextResources.string(R.string.spotify_error, composer),
                TextResources.string(errorResId, composer),
                DialogStyles.standard(),
                arrayOf(
                    TypedAction(R.string.retry, 1, AttachComposeAction(activity, retryCb)),
                    TypedAction(R.string.cancel, 2, FinishActivityAction(activity))
                ),
                NoOpAction,
                composer,
                28672
            )
        }
    }
}
