/*
 * Keeps a remembered Int state, starting at 0, that survives recomposition. It passes that state
 * with args to both the action button and the body of a Scaffold; the body also gets title and
 * subtitle.
 */
package unnamed

class ItemLabelContent(
    @JvmField val args: Array<Any?>,
    @JvmField val title: String,
    @JvmField val subtitle: String,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the changed bits report no changed input and the composer allows
        // skipping.
        if (changed and 0xb xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-3687241)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks the first composition, so the state is created once and then
            // stored for reuse.
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(0)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            val state = remembered as MutableState<Int>
            Scaffold(
                null, null, null, null, null,
                composableLambda(composer, -819891175, ItemLabelActionButton(state, args)),
                0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                composableLambda(composer, -819890235, ItemLabelBody(title, subtitle, args, state)),
                composer, 196608, 12582912, 131039,
            )
        }
    }
}
