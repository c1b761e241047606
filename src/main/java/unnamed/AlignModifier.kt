/*
 * Adds box-child data to a modifier chain. align stores the given alignment with the flag false,
 * and matchParentSize stores Alignment.Companion.f with the flag true.
 */
package unnamed

object BoxScopeInstance : BoxScope {
    override fun Modifier.align(alignment: Alignment): Modifier {
        val inspectorInfo = NoInspectorInfo
        val defaultInspectorInfo = NoInspectorInfo
        return this.then(BoxChildData(alignment, false))
    }

    fun Modifier.matchParentSize(): Modifier {
        val alignment = Alignment.Companion.f
        val inspectorInfo = NoInspectorInfo
        val defaultInspectorInfo = NoInspectorInfo
        return this.then(BoxChildData(alignment, true))
    }
}
