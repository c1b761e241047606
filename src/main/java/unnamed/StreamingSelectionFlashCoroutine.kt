/*
 * Label 0 sets the shared flag and suspends in delay, label 1 is the resume point, and both paths
 * fall through to clearing the flag.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Shows the flag for two seconds, then hides it again.
class StreamingSelectionFlashCoroutine(
    @JvmField val visible: MutableState<Boolean>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                visible.value = true
                label = 1
                // If delay completes without suspending, execution falls straight through to
                // clearing the flag in the same call.
                if (delay(2000L, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                // A failure result is rethrown here, before the flag is touched.
                ResultKt.throwOnFailure(result)
            }
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        visible.value = false
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StreamingSelectionFlashCoroutine(
            visible,
            completion
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is ignored; a new instance runs at once with Unit as its first result.
        return StreamingSelectionFlashCoroutine(visible, p2 as Continuation<*>).invokeSuspend(Unit)
    }

}
