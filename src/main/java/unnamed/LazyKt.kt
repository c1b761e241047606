/*
 * lazy locks so its initializer runs once across threads; lazyUnsafe takes no lock at all.
 */
package unnamed

internal object LazyKt {
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
    fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
}
