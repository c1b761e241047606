/*
 * Contract for running a two-argument block as a suspending call and returning a value.
 */
package unnamed

interface SuspendInvoker {
    suspend fun invokeSuspend(block: (Any?, Any?) -> Any?): Any?
}
