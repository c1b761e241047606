/*
 * Saves the held token set through the view model's tokenSetRepository, as a resumable state
 * machine that completes with Unit. invoke and create each build a fresh instance from the same
 * view model and token set, so every run starts at label 0. If saveTokenSetToDatabase suspends,
 * the later resume enters label 1, which only rethrows a failed result.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

@DebugMetadata(
    c = "app.fenvezo.editprofile.EditProfileViewModel\$handleSubmitClicked\$1\$result\$1\$1",
    f = "EditProfileViewModel.kt",
    l = [94],
    m = "invokeSuspend",
)
class EditProfileSubmitCoroutine(
    @JvmField val viewModel: EditProfileViewModel,
    @JvmField val profile: UserSession,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>?) -> Any? {
    @JvmField var label: Int = 0

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>?): Any? {
        return EditProfileSubmitCoroutine(viewModel, profile, completion as Continuation<Any?>?).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EditProfileSubmitCoroutine(viewModel, profile, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)
                val tokenSetRepository = viewModel.tokenSetRepository
                // The label is set before the call, so a resume after suspension does not save the
                // token set again.
                label = 1
                if (tokenSetRepository.saveTokenSetToDatabase(profile, this) === suspended) {
                    return suspended
                }
            }
            1 -> throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
