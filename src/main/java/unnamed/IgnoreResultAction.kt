/*
 * A shared placement lambda with an empty body; invoking it places nothing.
 */
package unnamed

val ignoreResultAction: PlaceableNode.Placement.() -> Unit = {
    // Empty
}
