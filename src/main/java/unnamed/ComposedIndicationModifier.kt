/*
 * The body of a composed modifier. It ignores the incoming modifier and returns an
 * InsetsPaddingModifier built from the current WindowInsetsHolder's e value, remembered across
 * recompositions.
 */
package unnamed

class ComposedIndicationModifier : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        ComposedHelpers.beginComposed(changed, modifier, "\$this\$composed", composer, 359872873)
        val holder = WindowInsetsHolder.Companion.current(composer)
        // Remembers the padding modifier, keyed on the holder
        composer.startReplaceableGroup(1157296644)
        val invalid = composer.changed(holder)
        var remembered = composer.rememberedValue()
        // A new modifier is built only when the holder changed or nothing was stored yet.
        // Otherwise the stored instance is reused, so recomposition returns the same object.
        if (invalid || remembered === Composer.Companion.Empty) {
            val insets = holder.e
            remembered = InsetsPaddingModifier(insets)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        val paddingModifier = remembered as InsetsPaddingModifier
        composer.endReplaceableGroup()
        return paddingModifier
    }
}
