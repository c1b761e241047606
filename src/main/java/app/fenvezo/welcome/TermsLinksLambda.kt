/*
 * Click handler for annotated text that opens the URL of a terms annotation, then of a
 * privacy_policy annotation, found at the clicked offset, calling renderEmailEntry before each.
 */
package app.fenvezo.welcome

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

class TermsLinksLambda(
    private val annotated: AnnotatedString,
    private val activity: WelcomeActivity,
    private val uriHandler: UriHandler
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Using the offset as both start and end finds only annotations covering that character;
        // if none does, nothing happens.
        annotated.getStringAnnotations("terms", offset, offset).firstOrNull()?.let {
            val url = it.item
            activity.renderEmailEntry(4, null)
            uriHandler.openUri(url)
        }
        // This check is independent of the first, so an offset under both tags opens both URLs.
        annotated.getStringAnnotations("privacy_policy", offset, offset).firstOrNull()?.let {
            val url = it.item
            activity.renderEmailEntry(5, null)
            uriHandler.openUri(url)
        }
    }
}
