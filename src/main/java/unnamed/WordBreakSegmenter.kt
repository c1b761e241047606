/*
 * Finds word boundaries with a locale's word BreakIterator, in the text set through e. a gives the
 * word that starts at or after an offset, and b gives the word that ends at or before it. Each
 * returns the range built by c, or null. isWordChar and isWordEnd judge positions by letters and
 * digits. e must run before a or b so that the iterator holds the text.
 */
package unnamed

import java.text.BreakIterator
import java.util.Locale

class WordBreakSegmenter(locale: Locale) : f1() {
	companion object {
		var instance: WordBreakSegmenter? = null
	}

	lateinit var impl: BreakIterator

	init {
		impl = BreakIterator.getWordInstance(locale)
	}

	@Override
	override fun a(i: Int): IntArray? {
		var offset = i
		if (d().length <= 0) {
			return null
		}
		if (offset >= d().length) {
			return null
		}
		if (offset < 0) {
			offset = 0
		}
		// Move forward until the offset sits on a letter or digit.
		while (!isWordChar(offset) && !(isWordChar(offset) && (offset == 0 || !isWordChar(offset - 1)))) {
			offset = impl.following(offset)
			if (offset == -1) {
				return null
			}
		}
		// The word must run to a real word end. For example, in "hi there" starting from 2, the
		// loop steps to 3, the next boundary is 8, and c(3, 8) is returned.
		val following: Int = impl.following(offset)
		return if (following == -1 || !isWordEnd(following)) {
			null
		} else c(offset, following)
	}

	@Override
	override fun b(i: Int): IntArray? {
		var offset = i
		val length: Int = d().length
		if (length <= 0) {
			return null
		}
		if (offset <= 0) {
			return null
		}
		if (offset > length) {
			offset = length
		}
		// Move back until a word ends at or right before the offset.
		while (offset > 0 && !isWordChar(offset - 1) && !isWordEnd(offset)) {
			offset = impl.preceding(offset)
			if (offset == -1) {
				return null
			}
		}
		val preceding: Int = impl.preceding(offset)
		// The preceding boundary must start a word, meaning a letter or digit with no word
		// character before it. For example, b(8) on "hi there" gives c(3, 8).
		return if (preceding == -1 || !isWordChar(preceding) || preceding != 0 && isWordChar(preceding - 1)) {
			null
		} else c(preceding, offset)
	}

	@Override
	override fun e(text: String) {
		a = text
		impl.setText(text)
	}

	/**
	 * True when i sits right after a letter or digit and at a non-word character or at the end of
	 * the text.
	 */
	fun isWordEnd(i: Int): Boolean {
		return i > 0 && isWordChar(i - 1) && (i == d().length || !isWordChar(i))
	}

	fun isWordChar(i: Int): Boolean {
		return i >= 0 && i < d().length && Character.isLetterOrDigit(
			d().codePointAt(i)
		)
	}
}
