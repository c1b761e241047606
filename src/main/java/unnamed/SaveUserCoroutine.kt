/*
 * Gets the user repository from the view model and passes it, with the context and the user, to
 * SaveUserBlock through ContextSwitcher.runIn.
 */
package unnamed

import app.fenvezo.domain.model.User

import android.content.Context

class SaveUserCoroutine(private val viewModel: EditProfileViewModel, private val context: Context, private val user: User) {

    public final suspend fun invokeSuspend() {
        val userRepository = viewModel.getUserRepository()
        // saving runs on a background dispatcher
        ContextSwitcher.runIn(CoroutineDispatchers.background, SaveUserBlock(userRepository, context, user, null))
    }
}
