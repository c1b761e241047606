/*
 * Submits profile edits: posts an empty state to signupResult, disposes an unfinished earlier
 * request, subscribes UpdateProfileAction to the access-token stream and binds the result to
 * signupResult.
 */
package unnamed

import java.io.File

suspend fun submitProfile(
  viewModel: EditProfileViewModel,
  avatar: String,
  name: String,
  email: String,
  phone: String,
  publicGoogleClient: Boolean
) {
  postEmptyState(viewModel.signupResult)
  var avatarFile: File? = null
  if (!PathValidator.isValidPath(avatar)) {
    avatarFile = File(avatar)
  }
  if (viewModel.disposable != null && !viewModel.disposable!!.isDisposed) {
    viewModel.disposable?.dispose()
  }
  val tokenSet = viewModel.tokenSetRepository.getAccessToken()
  val result = tokenSet.subscribe(
    UpdateProfileAction(
      viewModel,
      name,
      email,
      phone,
      publicGoogleClient,
      avatarFile
    )
  )
  viewModel.disposable = bindToLiveData(result, viewModel.signupResult)
  // Connecting last ensures the subscriber is attached before the token is emitted.
  tokenSet.connect()
}
