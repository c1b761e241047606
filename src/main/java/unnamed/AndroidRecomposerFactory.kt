/*
 * Creates a recomposer for a window root view. It first picks the UI dispatcher for the calling
 * thread: the shared main one on the main looper, otherwise a thread-local one, failing if there
 * is none. If the context holds a frame clock, that clock is wrapped in a PausableClock. A
 * DurationScale element is added when the context lacks one. The recomposer and a coroutine scope
 * are built over the combined context. Then a detach listener goes on the view, and a lifecycle
 * observer built from scope, clock, recomposer and scale reference is passed to the view tree's
 * lifecycle.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.`WindowRecomposer_androidKt$createLifecycleAwareWindowRecomposer$2`
import kotlin.coroutines.EmptyCoroutineContext

object AndroidRecomposerFactory : WindowRecomposerFactory {

    override fun createRecomposer(windowRootView: View): ComposeRecomposer {
        val dispatcher = EmptyCoroutineContext

        // A thread with no looper gets null here, which never equals the main looper, so it takes
        // the thread-local branch and fails if that is unset.
        val contextDispatcher = when (Looper.myLooper()) {
            Looper.getMainLooper() -> {
                UiThreadDispatcher.mainLazy.value
            }
            else -> {
                UiThreadDispatcher.currentThreadLocal.get()
                    ?: error("no AndroidUiDispatcher for this thread")
            }
        }
        val baseContext = contextDispatcher + dispatcher
        // the clock starts with its queue closed
        val effectCoroutineScope = baseContext[FrameClockElement.Key]?.let {
            PausableClock(it).also { job ->
                job.queue.apply {
                    synchronized(lock) {
                        enabled = false
                    }
                }
            }
        }
        // This stays empty when the context already carries a duration scale, so only a default
        // created here is handed on to the observer.
        val testDispatcher = ValueRef<DefaultDurationScale>()
        val snapshotCoroutineContext = baseContext[DurationScaleElement.Key] ?: DefaultDurationScale().also {
            testDispatcher.element = it
        }
        // Without a frame clock, EmptyCoroutineContext is added, which leaves the context
        // unchanged.
        val contextWithClock = baseContext + (effectCoroutineScope ?: dispatcher) + snapshotCoroutineContext

        val result = ComposeRecomposer(contextWithClock)
        val lifecycleScope = Scopes.create(contextWithClock)
        // Throws before any listener is registered, so a view with no lifecycle owner is left
        // untouched.
        val lifecycle = ViewTrees.findLifecycleOwner(windowRootView)?.lifecycle
            ?: throw IllegalStateException("ViewTreeLifecycleOwner not found from $windowRootView")

        windowRootView.addOnAttachStateChangeListener(
            RecomposerDetachListener(windowRootView, result)
        )
        val windowLifecycleObserver = `WindowRecomposer_androidKt$createLifecycleAwareWindowRecomposer$2`(
            lifecycleScope,
            effectCoroutineScope,
            result,
            testDispatcher,
            windowRootView
        )
        lifecycle.a(windowLifecycleObserver)
        return result
    }
}
