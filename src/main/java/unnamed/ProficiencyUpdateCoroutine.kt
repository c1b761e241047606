package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

/**
 * Saves the session's token set through the view model's token repository.
 */
suspend fun ProficiencyUpdateCoroutine(instance: StreamingServiceSetupViewModel, data: UserSession){
    instance.tokenRepository().saveTokenSetToDatabase(data)
}
