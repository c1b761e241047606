/*
 * Composable-style content that shows a song's artists text at 14sp. It uses the local text style
 * colour with the local content alpha applied.
 */
package unnamed

import app.fenvezo.domain.model.Song

class ArtistsTextContent(val artistsState: Song) : (ContentComposer, Int) -> Unit {
    override fun invoke(composer: ContentComposer, changed: Int) {
        // The body is skipped only when the masked flags match and the composer can skip; for
        // example, changed = 2 gives (2 and 11) xor 2 = 0.
        if ((changed and 11) xor 2 == 0) {
            if (composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }
        }
        val text = artistsState.getArtistsText()
        val fontSize = TextUnits.sp(14)
        // The colour is built from the consumed text style colour, with alpha taken from the
        // consumed content alpha as a Float.
        TextElements.text(
            text,
            (null), (ColorValues.withAlpha((composer.consume(TextElements.localTextStyle) as TextStyleValue).color(), (composer.consume(ContentAlphaLocals.localContentAlpha) as Number).toFloat())), (fontSize), (null), (null), (null), (0L), (null), (null), (0L), (2), (false), (1), (null), (null),

        composer, 3072, 3120, 55282)
    }
}
