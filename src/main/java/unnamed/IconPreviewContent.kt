/*
 * Composable content that shows an icon labelled by a string resource, or skips its whole group
 * when allowed.
 */
package unnamed

import app.fenvezo.R

object IconPreviewContent : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb xor 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            Icon(
                iconVector(),
                stringResource(R.string.button_icon, composer),
                null,
                0L,
                composer,
                0,
                12
            )
        }
    }
}
