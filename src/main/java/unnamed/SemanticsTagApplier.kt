package unnamed

/**
 * Applies the label fixed at construction to each se3 passed in.
 */
class SemanticsTagApplier(private val label: String) : (se3) -> Unit {
    override fun invoke(fakeSemanticsNode: se3) {
        pe3.f(fakeSemanticsNode, label)
    }
}
