/*
 * Suspends while collecting the source's interactions and keeps isPressed true while any press is
 * outstanding. Each call starts with a fresh press list.
 */
package unnamed

class CollectIsPressedCoroutine(
    @JvmField val interactionSource: InteractionSource,
    @JvmField val isPressed: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        val pressInteractions = ArrayList<PressInteraction.Press>()
        interactionSource.interactions.collect(PressInteractionCollector(pressInteractions, isPressed))
    }
}
