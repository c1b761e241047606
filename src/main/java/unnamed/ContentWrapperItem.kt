/*
 * Composable lambda that either skips or builds one box-style node and calls item inside it with
 * index.c. Three values read from the composer are written into the node through cz0.M and bz2.a
 * before boxContent and item run, and the run of L and N calls at the end must stay after item.
 */
package unnamed

/**
 * Emits [item] inside a box, passing it the content scope held by [index].
 * @param item composable content
 * @param index holder of the content scope handed to [item]
 * @param modifier change flags of the enclosing call
 */
class ContentWrapperItem(
    @JvmField val item: (ok3, c60, Int) -> Unit,
    @JvmField val index: nr,
    @JvmField val modifier: Int,
) : (c60, Int) -> Unit {

    override fun invoke(composer: c60, changed: Int) {
        // Skipping happens only when (changed and 0xb) equals 2, since the xor zeroes exactly that
        // case, and composer.u() also holds: changed 2 may skip, while changed 3 gives 1 and takes
        // the else branch.
        if ((changed and 0xb xor 2) == 0 && composer.u()) {
            composer.B()
        } else {
            val item = this.item
            val index = this.index
            val modifier = this.modifier
            composer.e(-1990474327)
            val boxModifier = g92.a.a
            val boxPolicy = ur.d(q5.a.b, false, composer)
            composer.e(1376089394)
            val density = composer.A(x60.e_3) as wj0
            val layoutDirection = composer.A(x60.k_2) as gr1
            val viewConfiguration = composer.A(x60.o_2) as in4
            val constructor = x50.a.b_3
            val boxContent = nr1.a(boxModifier)
            if (composer.w() !is lf) {
                to4.m()
                throw NullPointerException()
            }
            composer.t()
            if (composer.m()) {
                composer.l(constructor)
            } else {
                composer.G()
            }
            composer.v()
            cz0.M(composer, boxPolicy, x50.a.e_3)
            cz0.M(composer, density, x50.a.d_3)
            cz0.M(composer, layoutDirection, x50.a.f)
            val skippable = bz2.a(composer, viewConfiguration, x50.a.g, composer)
            boxContent(skippable, composer, 0)
            td0.b(composer, 2058660585, -1253629305, 2068277895)
            // modifier is shifted right by 9, then masked with 0x70: 0x2000 becomes 0x10.
            item(index.c, composer, modifier shr 9 and 0x70)
            composer.L()
            composer.L()
            composer.L()
            composer.N()
            composer.L()
            composer.L()
        }
    }
}
