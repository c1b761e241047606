/*
 * Requires each implementer to expose one read-only integer index.
 */
package unnamed

interface Indexed {
	val index: Int
}
