package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Helper class that manages a single job of the given [task].
 *
 * Launches the [task] on a coroutine scope which is wrapped around the given [parentCoroutineContext].
 */
class JobTaskController(
    parentCoroutineContext: CoroutineContext,
    val task: suspend CoroutineScope.() -> Unit
) : TaskObserver {

    val scope = CoroutineScope(parentCoroutineContext)

    var job: Job? = null

    /**
     * stop and release both cancel and clear the job, so start can follow either one.
     */
    override fun stop() {
        job?.cancel()
        job = null
    }

    override fun release() {
        job?.cancel()
        job = null
    }

    override fun start() {
        // Any running job is cancelled with a message first, so at most one task job from this
        // controller is active.
        job?.cancel(
            ImageUtils.cancellationException(
                message = "Old job was still running!",
                cause = null
            )
        )
        job = scope.launch(
            block = task
        )
    }
}
