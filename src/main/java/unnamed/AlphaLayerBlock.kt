/*
 * Sets a graphics layer's alpha from the holder's current value.
 */
package unnamed

class AlphaLayerBlock(
    private val alphaState: ValueHolder2<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope): Unit = scope.run {
        alpha = alphaState.value
    }
}
