package unnamed

// Moves the indicator offset by the delta without animating.
suspend fun dispatchScrollDelta(swipeState: m14, delta: Float) {
	val offsetAnimatable = swipeState.a
	// The new value is the current value plus delta; e.g. 40 and -15 give 25.
	offsetAnimatable.g((offsetAnimatable.f() as Number).toFloat() + delta)
}
