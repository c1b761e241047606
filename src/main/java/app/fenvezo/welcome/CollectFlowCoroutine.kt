/*
 * Suspends inside a pointer input scope, detecting taps; for each tap it launches, in the given
 * coroutine scope, a collapse of the activity's bottom sheet.
 */
package app.fenvezo.welcome

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

suspend fun CollectFlowCoroutine(
    flowValue: CoroutineScope,
    scope: PointerInputScope,
    activity: WelcomeActivity
) {
    scope.detectTapGestures(onTap = FlowCollectorLambda(flowValue, activity))
}
