/*
 * Composable wrapper that runs content with its stored scope unless the composer can skip this
 * group.
 */
package unnamed

internal class ComposableSlot2(
    @JvmField val content: TriFunction<in ContentScope, in UiComposer, in Int, UnitResult>,
    @JvmField val scope: ContentScopeImpl,
    @JvmField val flags: Int
) : LambdaBase(2), BinaryFunction<UiComposer, Int, UnitResult> {
    override fun invoke(composer: UiComposer, changed: Int): UnitResult {
        if (((changed and 11) == 2 && composer.skipping())) {
            composer.skipToGroupEnd()
        } else {
            // The changed argument is (flags shr 6) and 112; for flags 6400 that is 100 and 112,
            // which is 96.
            content.invoke(scope, composer, (flags shr 6 and 112))
        }
        return UnitResult.INSTANCE
    }
}
