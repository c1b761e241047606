/*
 * Shows a ChoiceDialog with a warning icon, the spotify_error title and the message from
 * errorResId. Retry runs an AttachComposeAction built from the activity and retryCb, Cancel runs a
 * FinishActivityAction for the activity, and dismiss requests go to NoOpAction.
 */
package app.fenvezo.song

import app.fenvezo.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.ChoiceDialog
import unnamed.TypedAction

class SongActivityErrorLambda(
    private val errorResId: Int,
    private val activity: SongActivity,
    private val retryCb: Function0<Unit>
) {
    @Composable
    operator fun invoke() {
        ChoiceDialog(
            stringResource(R.string.spotify_error),
            stringResource(errorResId),
            Icons.Filled.Warning,
            TypedAction(R.string.retry, 1, AttachComposeAction(activity, retryCb)),
            TypedAction(R.string.cancel, 2, FinishActivityAction(activity)),
            onDismissRequest = NoOpAction
        )
    }
}
