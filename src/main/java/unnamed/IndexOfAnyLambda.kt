/*
 * Takes a direct indexOf path for a single case-sensitive string; otherwise it scans each position
 * in turn and tries the strings in list order, so an earlier position always beats list order.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Searches a char sequence from the given index for the next occurrence of any string from [strings]
 * and returns the index of that occurrence together with the length of the matched string.
 */
class IndexOfAnyLambda(@JvmField val strings: List<String>, @JvmField val ignoreCase: Boolean) :
    Lambda<Pair<Int, Int>?>(2), (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(charSequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // Only one case-sensitive needle can use plain indexOf, because for it the scan below
        // would give the same answer.
        if (!ignoreCase && strings.size == 1) {
            val string = strings.single()
            val index =
                charSequence.indexOf(string, startIndex, ignoreCase = false)
            return if (index < 0) null else index.to(string.length)
        }

        // The end is length inclusive so an empty string can match at the very end, and a negative
        // start is clamped, so start -2 on "ab" scans 0, 1 and 2.
        val indices = startIndex.coerceAtLeast(0) until charSequence.length + 1
        if (charSequence is String) {
            for (index in indices) {
                // firstOrNull goes by list order, not by length: with ["a", "ab"] both matching at
                // one index, the result length is 1.
                val matchingString = strings.firstOrNull { item ->
                    item.regionMatches(
                        0,
                        charSequence,
                        index,
                        item.length,
                        ignoreCase
                    )
                }
                if (matchingString != null) {
                    return index.to(matchingString.length)
                }
            }
        } else {
            for (index in indices) {
                val matchingString = strings.firstOrNull { item ->
                    item.regionMatches(
                        0,
                        charSequence,
                        index,
                        item.length,
                        ignoreCase
                    )
                }
                if (matchingString != null) {
                    return index.to(matchingString.length)
                }
            }
        }

        // Also reached when strings is empty, since no position can match.
        return null
    }
}
