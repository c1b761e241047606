/*
 * A plain holder for a position, a type code and a click callback, with no logic of its own.
 */
package unnamed

class TypedAction(val position: Int, val type: Int, val onClick: () -> Unit)
