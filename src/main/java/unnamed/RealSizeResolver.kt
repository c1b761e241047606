/*
 * Size resolver that returns the fixed size it was built with.
 */
package unnamed

internal data class RealSizeResolver(val size: Size) : SizeResolver {
    override suspend fun size(): Size = size
}
