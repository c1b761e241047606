/*
 * Calls collectTo on the held ChannelFlow with a given producer scope, as a resumable state
 * machine that finishes with Unit. invoke and create each build a fresh instance and store the
 * scope in value. invokeSuspend starts at label 0. If collectTo suspends, the later resume enters
 * label 1, which only rethrows a failed result.
 */
package unnamed

@DebugMetadata(
    c = "kotlinx.coroutines.flow.internal.ChannelFlow\$collectToFun\$1",
    f = "ChannelFlow.kt",
    l = [60],
    m = "invokeSuspend",
)
class ChannelFlowCollector(
    @JvmField val collector: ChannelFlow<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (ProducerScope<Any?>, Continuation<Unit>?) -> Any? {
    @JvmField public var label: Int = 0
    @JvmField public var value: Any? = null

    override fun invoke(scope: ProducerScope<Any?>, completion: Continuation<Unit>?): Any? {
        val coroutine = ChannelFlowCollector(collector, completion as Continuation<Any?>?)
        coroutine.value = scope
        return coroutine.invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ChannelFlowCollector(collector, completion as Continuation<Any?>)
        coroutine.value = value
        return coroutine as Continuation<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val scope = value as ProducerScope<Any?>
                val flow = collector
                // The label is set before the call, so a resume after suspension lands in branch 1
                // instead of calling collectTo a second time.
                label = 1
                if (flow.collectTo(scope, this) === suspended) {
                    return suspended
                }
            }
            1 -> throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
