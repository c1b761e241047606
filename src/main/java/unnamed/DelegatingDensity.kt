/*
 * Implements Density by reading density and font scale from whatever cacheParams currently holds,
 * so conversions change when cacheParams is replaced.
 */
package unnamed

class DelegatingDensity: Density {
    var cacheParams: DrawCacheParams = EmptyDrawCacheParams

    override fun toDp(px: Float) = px / getDensity()

    override fun getFontScale() = cacheParams.getDensity().getFontScale()

    override fun toPx(dp: Float) = getDensity() * dp

    override fun getDensity(): Float = cacheParams.getDensity().getDensity()

    fun size() = cacheParams.size()

    fun getLayoutDirection(): LayoutDirection = cacheParams.getLayoutDirection()

    var lastLayer: ActionBlock? = null

    /**
     * Keeps only the most recent layer in lastLayer; each call replaces it.
     */
    fun graphicsLayer(block: DrawScope.() -> Unit): ActionBlock {
        lastLayer = ActionBlock(block)
        return lastLayer!!
    }

    override fun toDp(px: Int) = px / getDensity()

}
