package unnamed

/**
 * A callback that converts an fr1 with wx1.B and stores the result in offsetState as an xf2.
 */
class OffsetUpdater(val offsetState: pb2<xf2>) : vq1(1), x81<Any?, Any?> {
	override fun h(o: Any?): Any? {
		val fr = o as fr1
		val l = wx1.B(fr)
		offsetState.value = xf2(l)
		return ei4.a
	}
}
