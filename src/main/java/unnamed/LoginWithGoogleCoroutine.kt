/*
 * Starts a Google sign-in request for the welcome view model. It posts the empty state to
 * loginObserver and disposes any live subscription. It then calls loginWithGoogle with the token
 * and "android", and stores the binding to loginObserver as the new subscription. The body never
 * suspends, so one invokeSuspend call completes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import unnamed.StringUtils

internal class LoginWithGoogleCoroutine(
    val viewModel: WelcomeViewModel,
    val token: String,
    completion: Continuation<LoginWithGoogleCoroutine>?) : SuspendLambda(2, completion as Continuation<Any?>?
), (CoroutineScope, Continuation<Unit>) -> Any? {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in on resume is rethrown before any work starts.
        result.getOrThrow()
        StringUtils.postEmptyState(viewModel.loginObserver)
        val existingSubscription = viewModel.subscription
        if (existingSubscription != null) {
            if (!existingSubscription.isDisposed()) {
                // The live request is disposed first, so only the new login feeds loginObserver.
                viewModel.subscription?.dispose()
            }
        }

        // The cast throws ClassCastException if the repository holds another kind of remote data
        // source.
        val login = (viewModel.userRepository().remoteDataSource as UserRemoteDataSource).api.loginWithGoogle(token, "android")
        viewModel.subscription = RequestBinder.bindTo(login, viewModel.loginObserver)

        return Unit
    }

    override fun invoke(value: CoroutineScope, completion: Continuation<Unit>): Any? {
        @Suppress("UNCHECKED_CAST")
        val coroutine = LoginWithGoogleCoroutine(viewModel, token, completion as Continuation<LoginWithGoogleCoroutine>?)
        // The body runs on a new instance, and invoke returns Unit instead of the body's result.
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LoginWithGoogleCoroutine(viewModel, token, completion as Continuation<LoginWithGoogleCoroutine>?) as Continuation<Unit>
    }
}
