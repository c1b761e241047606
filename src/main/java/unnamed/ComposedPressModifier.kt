/*
 * Builds a modifier chain that records the node's global position, turns it into a press position
 * and keeps a long-running effect fed with that state. The position callback writes the anchor
 * offset. Derived states combine it with the current density and press-offset callback, and a
 * second derived state tracks whether the result is specified. The draw step is given a one-slot
 * shared flow, and the launched effect receives that flow together with every piece of state.
 * Semantics expose the derived press position.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ComposedPressModifier(
    val onPressOffset: (Density) -> Offset,
    val onReleaseOffset: (Density) -> Offset,
    val pressRadius: Float,
    val onMagnify: (DpSize) -> Unit,
    val density: URLProvider,
    val shape: MagnifierStyle
) {
    @Composable
    fun applyComposed(modifier: Modifier): Modifier {
        val view = LocalView.current
        val localDensity = LocalDensity.current
        // Stays Unspecified until the first global-positioning callback writes it, so the derived
        // press position cannot resolve before layout.
        val anchorPosition = remember { mutableStateOf(Offset.Unspecified) }
        // Updated-state holders let the effect read the newest lambdas and radius without being
        // restarted when they change.
        val currentOnPressOffset = rememberUpdatedState(onPressOffset)
        val currentOnReleaseOffset = rememberUpdatedState(onReleaseOffset)
        val currentPressRadius = rememberUpdatedState(pressRadius)
        val currentOnMagnify = rememberUpdatedState(onMagnify)
        // Remembered once; it stays current because it reads through the updated-state holders
        // rather than captured values.
        val pressPosition = remember {
            derivedStateOf(PressPositionCalculation(localDensity, currentOnPressOffset, anchorPosition))
        }
        val isPressPositionSpecified = remember {
            derivedStateOf(PressPositionCheck(pressPosition))
        }
        // With replay 1 and DROP_OLDEST, emitting never suspends and only the latest request is
        // held, so a collector that starts late still sees one.
        val updateRequests = remember {
            MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        // When density.const is true the key is pinned to 0f, so a radius change from 2f to 3f
        // does not restart the effect; otherwise the radius itself is the key.
        val zoom = if (this.density.const) 0f else pressRadius
        // The effect is cancelled and relaunched whenever the view, density, zoom key, shape or
        // the TextDefault comparison changes.
        LaunchedEffect(
            view,
            localDensity,
            zoom,
            shape,
            shape == MagnifierStyle.TextDefault,
            block = MagnifierUpdateEffect(
                density,
                shape,
                view,
                localDensity,
                pressRadius,
                updateRequests,
                currentOnMagnify,
                isPressPositionSpecified,
                pressPosition,
                currentOnReleaseOffset,
                anchorPosition,
                currentPressRadius
            )
        )
        return modifier
            .onGloballyPositioned(AnchorPositionTracker(anchorPosition))
            .drawBehind(UpdateRequester(updateRequests))
            .semantics(false, PressPositionSemantics(pressPosition))
    }

    /**
     * Static accessors that read a state holder's current value.
     */
    companion object {
        @JvmStatic
        fun anchorPositionValue(state: MutableState<Offset>): Offset {
            return state.value
        }

        @JvmStatic
        fun pressPositionValue(state: State<Offset>): Offset {
            return state.value
        }
    }
}
