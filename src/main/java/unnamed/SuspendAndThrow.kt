package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        // The exception is delivered through the dispatcher instead of being thrown directly
        DispatcherRegistry.background.dispatch(continuation.context, Runnable {
            // Going through intercepted() makes the resume use the context's dispatcher.
            continuation.intercepted().resumeWithException(exception)
        })
        // The caller always suspends and only resumes by throwing, never by returning normally.
        COROUTINE_SUSPENDED
    }
}
