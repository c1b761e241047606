/*
 * A three-argument composed-modifier lambda that builds a modifier with k00.b from enabled, label,
 * interactionSource and onClick. It reuses one remembered fb2.
 */
package unnamed

class ComposedModifierFactory(
	val enabled: Boolean,
	val label: String,
	val interactionSource: f73,
	val onClick: v81<ei4>
) : vq1(3), n91<Any?, Any?, Any?, Any?> {
	override fun A(o: Any?, o1: Any?, o2: Any?): Any? {
		val modifier = o as g92
		val c = o1 as c60
		xh.b(o2 as Number, modifier, "\$this\$composed", c, -756081143)
		val a1 = g92.a.a
		val local = c.A(ij1.a_4) as gj1
		// Remembered value, created once for this composition.
		c.e(-492369756)
		var o3 = c.f()
		// c60.a.b marks an empty slot, so the fb2 is created and stored only on the first
		// composition.
		if (o3 === c60.a.b) {
			o3 = fb2()
			c.H(o3)
		}
		c.L()
		val g1 = k00.b(a1, o3 as eb2, local, enabled, label, interactionSource, onClick)
		c.L()
		return g1
	}
}
