/*
 * Keeps an Int in a ph3 seeded with the initial value. Reads and increments are synchronized on
 * this, so two increment calls can't interleave their read and write.
 */
package unnamed

class IntCounterFlow(initial: Int) : ph3<Int>(
	1,
	Int.MAX_VALUE,
	ct.DROP_OLDEST
), cv3 {

	init {
		e(initial)
	}

	@get:Synchronized
	override val value: Int
		get() = (s() as Number).toInt()

	@Synchronized
	fun increment(delta: Int): Boolean {
		return e((s() as Number).toInt() + delta)
	}
}
