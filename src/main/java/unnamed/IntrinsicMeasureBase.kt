/*
 * Base for intrinsic-size modifiers that behaves as a single modifier element. Folding in either
 * direction applies the operation to this element alone, while all and then delegate to
 * ElementPredicates and ModifierCombiner. The four intrinsic width and height queries pass the
 * size straight to the measurable, so the result is unchanged. Every member is final, so
 * subclasses cannot override this behaviour.
 */
package unnamed

abstract class IntrinsicMeasureBase : IntrinsicSizeModifier {

    final override fun <R> foldIn(initial: R, operation: (R, ModifierChain.Element) -> R): R = operation(initial, this)

    final override fun all(predicate: (ModifierChain.Element) -> Boolean): Boolean = ElementPredicates.all(this,predicate)

    final override fun then(other: ModifierChain): ModifierChain = ModifierCombiner.combine(this, other)

    /**
     * The argument order is the only difference from foldIn, because there is just one element to
     * visit.
     */
    final override fun <R> foldOut(initial: R, operation: (ModifierChain.Element, R) -> R): R = operation(this, initial)

    final override fun IntrinsicScope.minIntrinsicWidth(measurable: IntrinsicMeasurableNode, size: Int): Int = measurable.minIntrinsicWidth(size)

    final override fun IntrinsicScope.maxIntrinsicWidth(measurable: IntrinsicMeasurableNode, size: Int): Int = measurable.maxIntrinsicWidth(size)

    final override fun IntrinsicScope.minIntrinsicHeight(measurable: IntrinsicMeasurableNode, size: Int): Int = measurable.minIntrinsicHeight(size)

    final override fun IntrinsicScope.maxIntrinsicHeight(measurable: IntrinsicMeasurableNode, size: Int): Int = measurable.maxIntrinsicHeight(size)
}
