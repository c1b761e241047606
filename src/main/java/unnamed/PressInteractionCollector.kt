/*
 * Tracks outstanding presses from an interaction flow. Presses are added, while releases and
 * cancels remove their matching press. Any other interaction changes nothing but still refreshes
 * the state.
 */
package unnamed

class PressInteractionCollector(
    @JvmField val pressInteractions: MutableList<PressInteraction.Press>,
    @JvmField val isPressedState: MutableState<Boolean>
) : FlowCollector<Interaction> {

    override suspend fun emit(interaction: Interaction) {
        when (interaction) {
            is PressInteraction.Press -> {
                pressInteractions.add(interaction)
            }

            is PressInteraction.Release -> {
                // Removal goes by the press object the release refers to, so a release for an
                // unknown press removes nothing.
                pressInteractions.remove(interaction.press)
            }

            is PressInteraction.Cancel -> {
                pressInteractions.remove(interaction.press)
            }
        }
        // The state is written after every interaction and stays true while any press has not
        // ended. For example, two presses followed by one release leave it true.
        isPressedState.value = pressInteractions.isNotEmpty()
    }
}
