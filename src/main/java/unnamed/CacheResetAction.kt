package unnamed

class CacheResetAction(val stateHolder: bv3) : vl0 {
	// Disposes every child composition, detaches the nodes and clears all bookkeeping.
	override fun b() {
		val ds = (stateHolder.value as ly3).a()
		val root = ds.a
		// The root flag stays set only while children are disposed and the nodes are detached.
		root.k = true
		for (entry in ds.e_3.values) {
			val c = entry.c
			c?.b()
		}
		ds.a.Q()
		root.k = false
		ds.e_3.clear()
		ds.f.clear()
		ds.k = 0
		ds.j = 0
		ds.h.clear()
		ds.c()
	}
}
