/*
 * Suspends while owner.a runs animateTo toward the given offset, returning that call's result.
 */
package unnamed

suspend fun animateOffsetTo(owner: SwipeRefreshState, offset: Float) = owner.a.animateTo(offset)
