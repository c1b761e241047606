/*
 * Ignores both sizes and returns a new default SizeAnimation each time.
 */
package unnamed

object NoOpPairFunction : (SizeValue, SizeValue) -> SizeAnimation {
    override fun invoke(initial: SizeValue, target: SizeValue): SizeAnimation  { return SizeAnimation() }
}
