/*
 * Runs as a resumable state machine. It cancels the view model's active job, awaits the
 * liked-songs query, observes its result with a subscription action, stores the launched job, then
 * starts the query. create and invoke build new instances that capture the same view model and
 * subscription name.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PurchasedSubscriptionCoroutine(
    @JvmField val viewModel: ProfileViewModel,
    @JvmField val subscriptionName: String,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * 0 means first entry and 1 means resumed after the query suspended; any other value is
     * rejected.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val queryOutcome: Any?
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val job = viewModel.currentJob
                if (job != null) {
                    if (job!!.isActive()) {
                        viewModel.currentJob?.cancel()
                    }
                }

                val likeSongsQuery = viewModel.getUserLikeSongs()
                label = 1
                // label is set before the call so that a suspended query resumes into branch 1
                // with its value as result.
                queryOutcome = likeSongsQuery.access(this)
                if (queryOutcome === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                queryOutcome = result
            }
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        // Both branches meet here, whether the query value was returned directly or delivered on
        // resume.
        val queryResult = queryOutcome as QueryResult
        val subscriptionResult = queryResult.observe(SubscriptionAction(viewModel, subscriptionName, 2))
        // keep the job so that the next request can cancel it
        viewModel.currentJob = launchJob(subscriptionResult, viewModel.scope)

        queryResult.start()

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PurchasedSubscriptionCoroutine(
            viewModel,
            subscriptionName,
            completion
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is ignored; a new instance runs at once with Unit as its first result.
        return PurchasedSubscriptionCoroutine(viewModel, subscriptionName, p2 as Continuation<*>).invokeSuspend(Unit)
    }
}
