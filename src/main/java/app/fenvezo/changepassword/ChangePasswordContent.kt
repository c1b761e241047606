package app.fenvezo.changepassword

import unnamed.Composer
import kotlin.jvm.functions.Function2
import unnamed.Lambda
import unnamed.LoadingIndicatorKt
import kotlin.Unit

class ChangePasswordContent(
        val activity: ChangePasswordActivity,
) : Lambda(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        if ((changed and 0xb xor 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The screen is composed first, so the loading indicator, when shown, is drawn above
            // it.
            ChangePasswordActivity.PasswordScreen(activity, composer, 8)
            // Reading loading here makes this lambda recompose whenever setLoading changes the
            // value.
            if (activity.loading.value) {
                LoadingIndicatorKt.LoadingIndicator(composer, 0)
            }
        }
        return Unit
    }

}
