/*
 * A BaseManager whose shared instance is built by InstanceFactory on first access.
 */
package unnamed

class SharedInstanceHolder() : BaseManager() {
    companion object {
        @JvmField
        val lazyInstance: Lazy<SharedInstanceHolder> =
            lazy(InstanceFactory)
    }
}
