package app.fenvezo.welcome

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset

class FlowCollectorLambda(
    private val flowValue: CoroutineScope,
    private val activity: WelcomeActivity
) : (Offset) -> Unit {
    /**
     * The Offset value is ignored, and each call launches a separate collapse coroutine.
     */
    override fun invoke(offset: Offset) {
        flowValue.launch { DelayedNavigationCoroutine(activity) }
    }
}
