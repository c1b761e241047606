package unnamed

/**
 * Bundles six optional gesture-event callbacks, each null unless given; Default is a shared
 * instance that sets none of them.
 */
class GestureHandlers(
    val onStart: ((GestureEvent) -> Unit)? = null,
    val onEnd: ((GestureEvent) -> Unit)? = null,
    val onLeft: ((GestureEvent) -> Unit)? = null,
    val onRight: ((GestureEvent) -> Unit)? = null,
    val onTop: ((GestureEvent) -> Unit)? = null,
    val onBottom: ((GestureEvent) -> Unit)? = null
) {
    companion object {
        val Default = GestureHandlers()
    }
}
