/*
 * Sends a sign-up request as a multipart form. Name, username, email and password become form
 * parts, and an optional image file becomes a file part named "image". The coroutine first clears
 * loginResult and disposes any running request. It then binds the new request to loginResult and
 * keeps its disposable in the view model for the next call.
 */
package unnamed

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.FieldValidator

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
            StringUtils.postEmptyState(loginResult)

            var file: File? = null

            // Only a path that FieldValidator does not treat as blank becomes a File. Whether the
            // file exists is not checked here.
            if (!FieldValidator.isBlank(filePath)) {
                file = File(filePath)
            }

            // Disposing the previous request keeps its result from reaching loginResult after this
            // one starts.
            if (disposable?.isDisposed == false) disposable?.dispose()

            // The cast throws ClassCastException if the remote source is of another type.
            val userDataSource = repository.remote as UserRemoteDataSource

            val namePart = RequestBody.create(MultipartBody.FORM, name)
            val usernamePart = RequestBody.create(MultipartBody.FORM, username)
            val emailPart = RequestBody.create(MultipartBody.FORM, email)
            // This throws NullPointerException when password is null, after loginResult has
            // already been cleared and the old request disposed.
            val passwordPart = RequestBody.create(MultipartBody.FORM, password!!)

            var profileImage: MultipartBody.Part? = null

            if (file != null) {
                // The file part is sent as multipart/form-data, not with the image's own type.
                val mediaType = "multipart/form-data".toMediaType()
                val fileBody = RequestBody.create(mediaType, file)

                // The part carries the file's name, and it stays null when there is no file.
                profileImage = MultipartBody.Part.createFormData("image", file.name, fileBody)
            }

            val observer = userDataSource.service.signUp(
                namePart, usernamePart, passwordPart, emailPart, profileImage
            )

            // Storing the disposable lets the dispose check at the start of the next call cancel
            // this request.
            disposable = RequestBinder.bindTo(observer, loginResult)
        }
    }
}
