/*
 * A stack of states with a current node. c pushes the current node into history, g pops back to
 * the last one, and clear resets to initial and then calls onReset.
 */
package unnamed

abstract class StateStack<T>(val initial: T) : lf<T> {
	val history = ArrayList<T>()
	var current: T = initial

	final override fun c(node: T) {
		history.add(current)
		current = node
	}

	final override fun d() {}

	final override fun clear() {
		history.clear()
		current = initial
		onReset()
	}

	abstract fun onReset()

	final override fun g() {
		// Calling g with an empty history throws IllegalStateException, so a pop must follow a
		// push.
		check(history.isNotEmpty())
		current = history.removeAt(history.size - 1)
	}

	final override fun a(): T {
		return current
	}

	override fun i() {}
}
