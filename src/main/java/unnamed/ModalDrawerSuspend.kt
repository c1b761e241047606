/*
 * Runs DrawerState.close as a coroutine state machine, finishing once the drawer has closed.
 * invoke ignores its first argument, wraps the second as the continuation in a fresh instance and
 * starts it; label records whether close was already started. The file-level suppressions permit
 * extending the internal SuspendLambda and the unchecked continuation cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.material.DrawerState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

class ModalDrawerSuspend(@JvmField val drawerState: DrawerState, completion: Continuation<*>?): SuspendLambda(2, completion as Continuation<Any?>?),
    Function2<Any?, Any?, Any?> {
    @JvmField var  label = 0

    override operator fun invoke(p1: Any?, p2: Any?): Any? = ModalDrawerSuspend(drawerState, p2 as Continuation<*>?).invokeSuspend(Result.success(Unit))
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = ModalDrawerSuspend(drawerState, completion)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        when (label ){
            0 -> {
                result.throwOnFailure()
                label = 1
                // label becomes 1 before close starts, so a resume after close suspends lands in
                // the branch that only rethrows a failure.
                if (drawerState::close.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended)
                    return coroutine_suspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
