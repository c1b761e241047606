/*
 * Singleton BaseValue instance that adds no members of its own.
 */
package unnamed

object DefaultObject : BaseValue()
