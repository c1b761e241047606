/*
 * Composable content that either skips its group or throws NullPointerException after checking
 * that owner is non-null.
 */
package unnamed

import androidx.compose.runtime.Composer
import java.util.Objects

class NullCheckedContent(
    val owner: ContentHolder<Any>,
    val argument: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when changed masked with 11 equals 2 and the composer is skipping.
        if ((changed and 11) != 2 || !composer.skipping) {
            Objects.requireNonNull(owner)
            // Composing this content always fails.
            throw NullPointerException()
        }
        composer.skipToGroupEnd()
    }
}
