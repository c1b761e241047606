package unnamed

import java.io.File

class SignUpCoroutine(
    @JvmField val viewModel: WelcomeViewModel,
    @JvmField val filePath: String?,
    @JvmField val name: String,
    @JvmField val username: String,
    @JvmField val email: String,
    @JvmField val password: String?
) {

    suspend operator fun invoke() {
        viewModel.run {
            // Any pending login result is cleared before a new request starts.
            loginResult.clearPending()

            var file: File? = null

            // A blank or null path means the request carries no profile image.
            if (!TextUtil.isBlank(filePath)) {
                file = File(filePath)
            }

            // A still-running earlier sign-up is disposed, so only one request is active.
            if (signupResult?.isDisposed == false) signupResult?.dispose()

            // The cast throws if the remote source is not a UserRemoteDataSource.
            val userDataSource = repository.remote as UserRemoteDataSource

            val namePart = RequestBody.create(MultipartBody.FORM, name)
            val usernamePart = RequestBody.create(MultipartBody.FORM, username)
            val emailPart = RequestBody.create(MultipartBody.FORM, email)
            // A null password throws here, before any request is sent.
            val passwordPart = RequestBody.create(MultipartBody.FORM, password!!)

            var profileImage: MultipartBody.Part? = null

            if (file != null) {
                val mediaType = MediaType.b("multipart/form-data")
                val fileBody = FileRequestBody(mediaType, file)

                // The part is named after the file, and it stays null when there is no file.
                profileImage = MultipartBody.Part.b(file.name, fileBody)
            }

            // signUp takes the password before the email, unlike the order the parts are built.
            val observer = userDataSource.service.signUp(
                namePart, usernamePart, passwordPart, emailPart, profileImage
            )

            observer.handleResult(loginResult)
        }
    }
}
