/*
 * A singleton one-arity function object that ignores its Int and returns Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object JustJob: Lambda<Unit>(1), Function1<Int, Unit> {
    override operator fun invoke(p1: Int) = Unit
}
