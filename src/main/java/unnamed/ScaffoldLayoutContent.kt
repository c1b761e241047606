/*
 * Composable content lambda that renders the scaffold layout with four slots, elevation and
 * variant.
 */
package unnamed

class ScaffoldLayoutContent(
  val leadingSlot: Function2<ComposerContext, Int, Unit>,
  val titleSlot: Function2<ComposerContext, Int, Unit>,
  val trailingSlot: Function2<ComposerContext, Int, Unit>,
  val bodySlot: Function2<ComposerContext, Int, Unit>,
  val elevation: ValueState<Float>,
  val variant: Int,
  val changed: Int
) : LambdaImpl(2), Function2<ComposerContext, Int, Unit> {
  override fun invoke(composer: ComposerContext, ignoredChanged: Int) {
    // Uses the captured changed flags with bit 0 forced on, ignoring the flags passed to invoke.
    ScaffoldLayouts.render(leadingSlot, titleSlot, trailingSlot, bodySlot, elevation, variant, composer, changed or 1)
  }
}
