/*
 * Suspending gesture extension that passes its own scope and the handler to
 * PlaybackCollector.collectPlayback.
 */
package unnamed

suspend fun GestureInputScope.longPressDragGesture(gestureHandler: GestureHandler) {
    PlaybackCollector.collectPlayback(this, gestureHandler)
}
