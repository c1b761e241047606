/*
 * Waits until the recomposer's state flow emits a value accepted by RecomposerStatePredicate, then
 * detaches the recomposer from the view. The detach happens on each exit path: after normal
 * completion, when the wait throws at once, and when a resume carries a failure. On the failure
 * paths the error is rethrown after detaching. invoke and create build fresh instances, so each
 * run starts at label 0.
 */
package unnamed

import android.view.View

@DebugMetadata(
    c = "androidx.compose.ui.platform.WindowRecomposerPolicy\$createAndInstallWindowRecomposer\$unsetJob\$1",
    f = "WindowRecomposer.android.kt",
    l = [233],
    m = "invokeSuspend",
)
class WindowRecomposerUnsetJob(
    @JvmField val recomposer: Recomposer,
    @JvmField val view: View,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>?) -> Any? {
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                try {
                    // The label is set before calling first, so a resume after suspension enters
                    // branch 1 instead of waiting again.
                    label = 1
                    if (first(recomposer.stateFlow, RecomposerStatePredicate(null), this) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // A failure or cancellation while waiting still detaches before it propagates.
                    if (getRecomposerOf(view) === recomposer) {
                        setRecomposerOf(view, null)
                    }
                    throw e
                }
            }
            1 -> {
                try {
                    // A resume that carries a failure, such as cancellation, detaches in the same
                    // way and then rethrows.
                    throwOnFailure(result)
                } catch (e: Throwable) {
                    if (getRecomposerOf(view) === recomposer) {
                        setRecomposerOf(view, null)
                    }
                    throw e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Clears the view's recomposer only if it is still this one.
        if (getRecomposerOf(view) === recomposer) {
            setRecomposerOf(view, null)
        }
        return Unit
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>?): Any? {
        return WindowRecomposerUnsetJob(recomposer, view, completion as Continuation<Any?>?).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WindowRecomposerUnsetJob(recomposer, view, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
