package app.fenvezo.welcome

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset as xf2

class FlowCollectorLambda(
    private val flowValue: CoroutineScope,
    private val activity: WelcomeActivity
) : (xf2) -> Unit {
    /**
     * The xf2 value is ignored, and each call launches a separate collapse coroutine.
     */
    override fun invoke(offset: xf2) {
        flowValue.launch { DelayedNavigationCoroutine(activity) }
    }
}
