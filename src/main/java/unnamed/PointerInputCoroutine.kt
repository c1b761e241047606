/*
 * Calls filter.J with the scope first, then runs block with filter as its receiver.
 */
package unnamed

class PointerInputCoroutine(val filter: z04, val block: suspend hr2.() -> Unit) {
    suspend fun invokeSuspend(scope: vb0) {
        filter.J(scope)
        block(filter)
    }
}
