package unnamed

/** Calls [mInstance] with [mObserverWrapper] when invoked. */
class ObserverRemover(
    val mInstance: androidx.lifecycle.c,
    val mObserverWrapper: androidx.lifecycle.d,
) : Function0<Unit> {
    override fun invoke() {
        // Passes the same wrapper on every invoke; nothing is cleared here.
        mInstance.c(mObserverWrapper)
    }
}
