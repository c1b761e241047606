package unnamed

/**
 * Merges both state interfaces under one type parameter and adds no members.
 */
interface ReadableState<R> : ReadableStateBase<R>, ValueProvider<R>
