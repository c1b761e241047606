/*
 * Supplies the current Millis position from a ValueHolder whenever it is invoked.
 */
package unnamed

class PositionSupplier(private val position: ValueHolder<Millis>): () -> Millis {

    override fun invoke(): Millis = currentPosition(position)
}
