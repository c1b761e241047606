/*
 * Composable body that shows a padded search-results heading. The heading appears only while
 * isSpotifyLinked is false and the search query is non-empty.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.main.MainActivity

class SearchResultsItem(val activity: MainActivity) : vq1(3), n91<Any?, Any?, Any?, Any?> {
	override fun A(o: Any?, o1: Any?, o2: Any?): Any? {
		val composer = o1 as c60
		val changed = (o2 as Number).toInt()
		// Nothing changed and the composer allows skipping.
		if ((changed and 0x51 xor 0x10) == 0 && composer.u()) {
			composer.B()
		} else if (!MainActivity.isSpotifyLinked(activity) && (activity.searchQuery.value as CharSequence).length > 0) {
			val modifier = g92.a.a
			val padding = 16f
			val textModifier = jj3.i(fz2.D(modifier, padding, padding, 0.0f, 8, 4))
			val title = to4.t(R.string.search_results, composer)
			val fontSize = ei1.p(14)
			j94.b(title, textModifier, 0L, fontSize, null, s61.h, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199680, 0, 65492)
		}
		return ei4.a
	}
}
