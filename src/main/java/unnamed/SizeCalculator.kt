/*
 * Declares two ways to compute a size from a composer.
 */
package unnamed

interface SizeCalculator {
    fun calculate(composer: Composer): SizeResult

    fun calculateSize(composer: Composer): Long
}
