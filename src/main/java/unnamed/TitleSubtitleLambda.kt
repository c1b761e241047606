/*
 * Composable that draws title and subtitle through titleWithSubtitle, skipping the group when the
 * changed bits and composer allow it.
 */
package unnamed

internal class TitleSubtitleLambda(@JvmField val title:String, @JvmField val subtitle:String): LambdaBase(2), BinaryFunction<UiComposer, Int, UnitResult> {
    override fun invoke(composer: UiComposer, changed: Int): UnitResult {
        if (changed and 11 == 2 && composer.skipping())composer.skipToGroupEnd()
        else TitleComposables.titleWithSubtitle(title, subtitle, composer)
        return UnitResult.INSTANCE
    }
}
