package unnamed

/** Draws the content, then [path] with [brush] over it. */
class ContentDrawer(
    val path: DrawPath,
    val brush: FillBrush,
) : Function1<ContentDrawContext, Unit> {
    override fun invoke(scope: ContentDrawContext) {
        // Swapping these two calls would hide the path under the content.
        scope.drawContent()
        DrawOps.drawPath(scope, path, brush, 0.0f, null, null, 0, 60, null)
    }
}
