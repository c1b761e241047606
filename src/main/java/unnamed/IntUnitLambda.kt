/*
 * One shared instance casts its argument to Number and converts it to Int, then discards the
 * result.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class IntUnitLambda : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Throws when value is null or is not a Number.
     */
    override fun invoke(value: Any?) {
        (value as Number).toInt()
    }

    companion object {
        @JvmField
        val instance: IntUnitLambda = IntUnitLambda()
    }
}
