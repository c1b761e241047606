package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that emits an [UnfocusState] for the held focus, if any, and then clears it.
 */
internal fun focusableSuspendLambda(
    focusedState: MutableState<EmptyFocusState?>,
    interactionSource: MutableInteractionSource?
): suspend CoroutineScope.() -> Unit = {
    val focus = focusedState.value
    if (focus != null) {
        // The unfocus carries the held focus object, so observers can pair them. The state is
        // cleared even with no interaction source.
        val focusInteraction = UnfocusState(focus)
        if (interactionSource != null) {
            interactionSource.emit(focusInteraction)
        }
        focusedState.value = null
    }
}
