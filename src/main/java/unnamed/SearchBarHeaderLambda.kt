/*
 * Lazy-list item content that draws the search bar bound to the activity's searchQuery, with a
 * SearchQueryHandler for input and the home search label. Its modifier chain includes
 * SearchHeaderModifierLambda and passes 16 to fz2.z. It also holds a y10.b value from the r20.a_4
 * local, with factor 1.0 when the query has text and 0.9 when it is empty.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.fenvezo.R
import app.fenvezo.main.MainActivity
import kotlin.jvm.internal.Lambda

class SearchBarHeaderLambda(val owner: MainActivity) : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when (changed and 0x51) equals 0x10 and the composer is skipping; for
        // example, changed 0x10 while skipping goes to skipToGroupEnd.
        if ((changed and 0x51 xor 0x10) != 0 || !composer.skipping) {
            SearchBarKt.SearchBar(owner.searchQuery, SearchQueryHandler(owner),
                R.string.home_search_bar_label, fz2.z(wx1.A(c44.c(g92.a.a,
                    y10.b(composer.consume(r20.a_4).a(), if (owner.searchQuery.value.isNotEmpty()) 1.0f else 0.9f)
                    , e13.a), SearchHeaderModifierLambda(owner)), 16), composer, 0, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
