/*
 * Collects source through a b31 wrapper built from a fresh counter, a limit of 1 and the
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

class TakeFlow(val source: m21<Any?>) : m21<Any?> {

    val limit: Int = 1

    override suspend fun a(collector: n21<Any?>) {
        val counter = i13()
        try {
            source.a(b31(counter, limit, collector))
        } catch (e: AbortFlowException) {
            // An AbortFlowException owned by this collector is swallowed and ends collection
            // normally. One owned by anyone else is rethrown.
            if (e.owner != collector) throw e
        }
    }
}
