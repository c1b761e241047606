/*
 * Saves a token set to the database via the view model's token repository.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

suspend fun ProficiencyUpdateCoroutine(instance: StreamingServiceSetupViewModel, data: TokenSet){
    instance.tokenRepository().saveTokenSetToDatabase(data)
}
