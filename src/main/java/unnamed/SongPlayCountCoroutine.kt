/*
 * A coroutine state machine that sends a song play-count update. In state 0 it disposes any live
 * subscription and requests the access token, which may suspend. Once the token observable
 * arrives, either at once or on resume in state 1, it is flat-mapped through PlayCountUpdate. The
 * chain is then bound to playCountObserver as the new subscription. Only after that is the
 * observable connected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.TokenSet

import kotlin.coroutines.Continuation
import io.reactivex.observables.ConnectableObservable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SongPlayCountCoroutine(
    val viewModel: SongViewModel,
    val user: User,
    val songKey: String,
    completion: Continuation<SongPlayCountCoroutine>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * 0 means not started; 1 means waiting for the token result.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine = COROUTINE_SUSPENDED
        var tokenSet: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val existingSubscription = viewModel.subscription
                if (existingSubscription != null) {
                    if (!existingSubscription.isDisposed()) {
                        viewModel.subscription?.dispose()
                    }
                }
                // Set before the call, so a resume after suspension takes branch 1.
                label = 1
                tokenSet = suspend { viewModel.getTokenSetRepository().getAccessToken() }.startCoroutineUninterceptedOrReturn(this)
                // The marker means the token will arrive later through invokeSuspend, with label
                // 1.
                if (tokenSet === coroutine) return coroutine
            }
            // The resumed result carries the token observable, or rethrows the failure.
            1 -> tokenSet = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        @Suppress("UNCHECKED_CAST")
        val transformer = (tokenSet as ConnectableObservable<TokenSet>).flatMap(PlayCountUpdate(viewModel, user, songKey))
        viewModel.subscription = ResultBinder.bind(transformer, viewModel.playCountObserver)
        // Connecting after binding means the observer is subscribed before the source starts
        // emitting.
        tokenSet.connect()
        return Unit
    }

    override fun invoke(value: CoroutineScope, completion: Continuation<Unit>): Any? {
        @Suppress("UNCHECKED_CAST")
        return SongPlayCountCoroutine(viewModel, user, songKey, completion as Continuation<SongPlayCountCoroutine>?).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SongPlayCountCoroutine(viewModel, user, songKey, completion as Continuation<SongPlayCountCoroutine>?) as Continuation<Unit>
    }
}
