/*
 * A snapshot flow re-reads the shown flag, source center, offset provider, anchor and zoom, and
 * each change either updates or dismisses the magnifier. A separate job refreshes the magnifier
 * content on every updateFlow emission. Size changes go to the current callback in Dp.
 */
package unnamed

import android.view.View

/**
 * Creates the platform magnifier, keeps it in sync with the given states while collecting and
 * dismisses it once collection ends.
 */
internal suspend fun CoroutineScope.MagnifierUpdateJob(
    magnifierInstance: PlatformMagnifierFactory,
    magnifierParams: MagnifierStyle,
    sourceView: View,
    density: Density,
    zoom: Float,
    updateFlow: MutableSharedFlow<Unit>,
    onSizeChanged: State<((DpSize) -> Unit)?>,
    isMagnifierShown: State<Boolean>,
    sourceCenterInRoot: State<Offset>,
    platformMagnifierParameters: State<(Density) -> Offset>,
    anchorPositionInRoot: MutableState<Offset>,
    magnifierZoom: State<Float>
) {
    val magnifier = magnifierInstance.create(magnifierParams, sourceView, density, zoom)
    // Report the initial size and remember it to detect later changes.
    val newSize = magnifier.size
    onSizeChanged.value?.invoke(with(density) { newSize.toSize().toDpSize() })
    var lastSize = newSize
    // Launched in the caller's scope, so it is cancelled together with this job.
    updateFlow.onEach { magnifier.updateContent() }.launchIn(this)
    try {
        // collect suspends until the coroutine is cancelled, and the finally block then dismisses
        // the magnifier.
        snapshotFlow {
            if (isMagnifierShown.value) {
                val sourceCenter = sourceCenterInRoot.value
                val platformParams = platformMagnifierParameters.value.invoke(density)
                // The magnifier center is the anchor plus the offset, and an unspecified offset is
                // passed to update as Unspecified.
                val magnifierCenter =
                    if (platformParams.isSpecified) {
                        anchorPositionInRoot.value + platformParams
                    } else {
                        Offset.Unspecified
                    }
                magnifier.update(
                    sourceCenter,
                    magnifierCenter,
                    magnifierZoom.value
                )
                val sourceSize = magnifier.size
                // The callback fires only on a real change, so repeated position updates at the
                // same size report nothing.
                if (sourceSize != lastSize) {
                    lastSize = sourceSize
                    onSizeChanged.value?.invoke(with(density) { sourceSize.toSize().toDpSize() })
                }
            } else {
                magnifier.dismiss()
            }
        }.collect()
    } finally {
        magnifier.dismiss()
    }
}
