/*
 * Predicate that returns true only when the item's h is not 2.
 */
package unnamed

object PressStateFilter : Function1<zq2, Boolean> {
    override operator fun invoke(down: zq2): Boolean =
        down.h != 2
}
