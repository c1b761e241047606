/*
 * A mutable box for one nullable value, exposed to Java as a plain field.
 */
package unnamed

class MutableHolder<T> {
	@JvmField
	var value: T? = null
}
