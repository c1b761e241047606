/*
 * A suspending invoke whose body only reads the offset argument's a property.
 */
package unnamed

class DraggableLambda {
    suspend fun invoke(vb: vb0, offset: xf2) {
        offset.a
    }
}
