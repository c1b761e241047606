/*
 * Returns d() plus e()/100000: d 2 with e 50000 gives 2.5.
 */
package unnamed

class ProgressFractionProvider(val source: ProgressSource) : Function0<Float> {
    override fun invoke(): Float {
        return source.d() + source.e() / 100000f
    }
}
