/*
 * Singleton no-argument function that always returns null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object NullInvoker : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = null
}
