/*
 * One method receives every LoadState, whatever its data type.
 */
package unnamed

/** Takes the load states of a request, as StringUtils.postEmptyState posts them. */
interface StateSink {
    fun emit(state: LoadState<*>)
}
