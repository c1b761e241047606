/*
 * Wraps a draw lambda as a drawing modifier whose draw step only runs that lambda on the content
 * scope. Equality and hashing use just the lambda, so two instances holding the same lambda object
 * count as equal.
 */
package unnamed

class OnDrawModifier(
    val onDraw: DrawContentScope.() -> Unit
) : DrawingModifier,
    InspectorInfoBase(noInspectorInfo) {

    override fun DrawContentScope.draw() {
        onDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OnDrawModifier ?: return false
        return onDraw == otherModifier.onDraw
    }

    override fun hashCode(): Int {
        return onDraw.hashCode()
    }
}
