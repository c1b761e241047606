/*
 * A one-argument predicate that is true when the captured collection contains the argument.
 */
package unnamed

class ContainsPredicate(val elements: Collection<*>) : vq1(1), x81<Any?, Boolean> {
	override fun h(o: Any?): Boolean {
		return elements.contains(o)
	}
}
