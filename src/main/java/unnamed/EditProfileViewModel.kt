/*
 * Backs the profile edit screen with three field checks, a reload of the user, and the save. Both
 * network paths take a token set from the token repository and chain the backend call onto it with
 * flatMap. They subscribe first and only then connect the token source on the IO dispatcher. A
 * saved profile is written to the device and posted as a sticky event, while the loading and error
 * live data tell the screen how the save went.
 */
package unnamed

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import app.fenvezo.domain.model.User
import com.google.gson.Gson
import retrofit2.HttpException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Why a profile field is refused; the screen shows one message for each. */
enum class ProfileValidationError {
    FULL_NAME_REQUIRED, FULL_NAME_EMPTY, FULL_NAME_TOO_LONG,
    USERNAME_REQUIRED, USERNAME_TOO_SHORT, USERNAME_TOO_LONG,
    EMAIL_REQUIRED, EMAIL_INVALID
}

/**
 * Edits the signed-in user's profile: checks the fields, sends them (with a new or removed picture)
 * stores the saved profile as the current user and tells the main screen of it through a sticky UpdateProfileEvent.
 */
class EditProfileViewModel(
    userRepository: UserRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    analyticsHelper: AnalyticsHelper?
) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {

    /** True while a save runs. */
    val loading = MutableLiveData<Boolean>()
    /** A string resource of the error to show on the submit button. */
    val error = MutableLiveData<Int>()

    /**
     * The order matters: "" gives FULL_NAME_REQUIRED, "   " gives FULL_NAME_EMPTY, and a
     * 31-character name, spaces included, gives FULL_NAME_TOO_LONG.
     */
    fun validateFullName(name: String): ProfileValidationError? = when {
        name.isEmpty() -> ProfileValidationError.FULL_NAME_REQUIRED
        name.isBlank() -> ProfileValidationError.FULL_NAME_EMPTY
        name.length > 30 -> ProfileValidationError.FULL_NAME_TOO_LONG
        else -> null
    }

    /**
     * Blank also covers empty here. Length counts every character, so " ab" passes with 3 while
     * "ab" is too short.
     */
    fun validateUsername(username: String): ProfileValidationError? = when {
        username.isBlank() -> ProfileValidationError.USERNAME_REQUIRED
        username.length < 3 -> ProfileValidationError.USERNAME_TOO_SHORT
        username.length > 30 -> ProfileValidationError.USERNAME_TOO_LONG
        else -> null
    }

    fun validateEmail(email: String): ProfileValidationError? = when {
        email.isBlank() -> ProfileValidationError.EMAIL_REQUIRED
        // The whole string must match Android's EMAIL_ADDRESS pattern.
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> ProfileValidationError.EMAIL_INVALID
        else -> null
    }

    /** Reloads the user from the backend and stores it on the device as the current user. */
    suspend fun refreshProfile(context: Context) {
        val accessToken = tokenSetRepository!!.getAccessToken()
        accessToken.flatMap { session -> userApi().getUser("Bearer ${session.accessToken}") }
            .subscribe({ it.save(context) }, { })
        withContext(Dispatchers.IO) { accessToken.connect() }
    }

    /**
     * The cast is unchecked, so the user repository's remote source must be a
     * UserRemoteDataSource.
     */
    private fun userApi() = (userRepository!!.remoteDataSource as UserRemoteDataSource).api

    fun submitProfile(context: Context, username: String, name: String, email: String, removeImage: Boolean, image: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set here; the callbacks
            // below arrive on other threads and use postValue.
            loading.value = true
            // Without a new picture the image part is empty, which leaves the saved one as it is.
            val imagePart = image.takeIf { it.isNotEmpty() }?.let { File(it) }
                ?.let { MultipartBody.Part.createFormData("image", it.name, it.asRequestBody("image/*".toMediaType())) }
                ?: MultipartBody.Part.createFormData("image", "", ByteArray(0).toRequestBody())
            val accessToken = tokenSetRepository!!.getAccessToken()
            accessToken.flatMap { session ->
                userApi().updateUser(
                    "Bearer ${session.accessToken}", imagePart, username.toRequestBody(), name.toRequestBody(),
                    email.toRequestBody(), removeImage
                )
            }.subscribe({ user ->
                user.save(context)
                // The event is sticky, so a main screen that registers later still receives the
                // new profile.
                EventBus.getDefault().postSticky(UpdateProfileEvent(user))
                loading.postValue(false)
            }, { e ->
                error.postValue(errorStringRes(e))
                loading.postValue(false)
            })
            withContext(Dispatchers.IO) { accessToken.connect() }
        }
    }

    /** 303 and 304 say the e-mail or the username is taken; a failure without a response is no connection. */
    private fun errorStringRes(e: Throwable): Int {
        // Retrofit raises HttpException only when a response arrived; any other failure, such as
        // an IO error, counts as no connection.
        if (e !is HttpException) return R.string.no_internet_connection
        val code = try {
            // string() reads the error body; a body that is not the expected JSON is caught and
            // treated as having no code.
            Gson().fromJson(e.response()?.errorBody()?.string(), ErrorResponse::class.java)?.errors?.firstOrNull()?.code
        } catch (ignored: Exception) {
            null
        }
        // For example, {"errors":[{"code":304}]} gives validation_username_taken, and an unknown
        // code or no code gives the generic message.
        return when (code) {
            303 -> R.string.validation_email_taken
            304 -> R.string.validation_username_taken
            else -> R.string.an_error_has_occurred
        }
    }
}

/**
 * Always builds an EditProfileViewModel, whatever modelClass asks for.
 */
class EditProfileViewModelFactory(
    private val userRepository: UserRepository,
    private val tokenSetRepository: TokenSetRepository,
    private val spotifyRepository: SpotifyRepository,
    private val analyticsHelper: AnalyticsHelper?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EditProfileViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) as T
}
