/*
 * A composable lambda body that reads the background from LocalColors and passes it to
 * ThemeProvider along with the wrapped theme and content. It skips the whole body when
 * recomposition allows.
 */
package unnamed

class ThemedContent (
    @JvmField val theme: Theme,
    @JvmField val content: (ContentScope, Composer, Int) -> Unit,
    @JvmField val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedInt: Int) {
        // Masks changedInt with 0b1011 and checks that only bit 0b0010 remains. For example, 2
        // gives 2 xor 2 = 0, so the body is skipped when the composer is skipping. 3 gives 1, so
        // the body runs.
        val app = changedInt and 0b1011 xor 0b0010 == 0 && composer.skipping

        if (app) composer.skipToGroupEnd()
        else {
            val colors = composer.consume(LocalColors)
            val from = colors.background

            ThemeProvider(
                from,
                composableLambda(composer, -819891337, ThemedInnerContent(theme, content, changedFlags)),
                composer,
                48
            )
        }
    }
}
