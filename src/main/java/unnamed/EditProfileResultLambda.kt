/*
 * Suspend lambda that saves profile through the view model's token set repository. It is written
 * as a label-driven state machine that can suspend once, at the save call.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

@DebugInfo(
    c = "app.fenvezo.editprofile.EditProfileViewModel\$getUserProfile\$1\$result\$1\$1",
    f = "EditProfileViewModel.kt",
    l = [43],
    m = "invokeSuspend"
)
internal class EditProfileResultLambda(
    @JvmField val viewModel: EditProfileViewModel,
    @JvmField val profile: UserSession,
    completion: ResumeHandle<Any?>?
) : SuspendBlock(2, completion), BinaryFunction<WorkScope, ResumeHandle<Any?>?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invoke(scope: WorkScope, completion: ResumeHandle<Any?>?): Any? {
        // Each invoke builds a fresh instance with the new completion and starts it at label 0,
        // leaving this instance's label untouched.
        return EditProfileResultLambda(viewModel, profile, completion).invokeSuspend(UnitResult.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ResumeHandle<*>): ResumeHandle<UnitResult> {
        return EditProfileResultLambda(viewModel, profile, completion as ResumeHandle<Any?>) as ResumeHandle<UnitResult>
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine = CoroutineState.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                CoreUtils.throwOnFailure(result)
                val repository = viewModel.tokenSetRepository()
                // label is set to 1 before the call so that a resume after suspension enters
                // branch 1 instead of saving again.
                this.label = 1
                if (repository.saveTokenSetToDatabase(profile, this) === coroutine) {
                    return coroutine
                }
            }
            1 -> {
                // Resumed after the save suspended: this branch only rethrows a failure carried in
                // result.
                CoreUtils.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return UnitResult.INSTANCE
    }

}
