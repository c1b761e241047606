/*
 * Composed modifier factory that reads the current SystemInsets holder and returns an
 * InsetsPadding built from its insets, remembered across recompositions.
 */
package unnamed

internal class ComposedFactoryLambda: LambdaBase(3), TriFunction<LayoutModifier, UiComposer, Int, Any?> {
    override fun invoke(modifier: LayoutModifier, composer: UiComposer, changed: Int): Any? {
        ComposedHelpers.begin(changed, modifier, "\$this\$composed", composer, 359872873)
        val insetsHolder = SystemInsets.Factory.current(composer)
        composer.startGroup(1157296644)
        val keyChanged = composer.changed(insetsHolder)
        var cached = composer.rememberedValue()
        // The padding is rebuilt only when the holder differs from the last composition or nothing
        // is remembered yet; otherwise the cached instance is reused.
        if (keyChanged || cached === UiComposer.Defaults.EMPTY) {
            cached = InsetsPadding(insetsHolder.insets)
            composer.updateRememberedValue(cached)
        }
        composer.endGroup()
        val padding = cached as InsetsPadding
        composer.endGroup()
        return padding
    }
}
