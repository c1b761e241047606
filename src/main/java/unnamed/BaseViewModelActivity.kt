/*
 * Base activity that builds its view model in onCreate, turns failures into string resources or
 * per-code callbacks, logs analytics events tagged with the page name, and signs the user out to
 * the welcome screen. Subclasses supply createViewModel. viewModel is lateinit, so every helper
 * here that touches it must run after onCreate. When eventBusEnabled is set before onStart, the
 * activity registers itself on the default EventBus in onStart and unregisters in onStop.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import app.fenvezo.ChorusApplication
import app.fenvezo.R
import app.fenvezo.welcome.WelcomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

abstract class BaseViewModelActivity<VM : BaseViewModel> : BaseActivity() {
    companion object {
        const val NO_ERROR_CODE = 0
    }

    override lateinit var viewModel: VM
    var eventBusEnabled = false
    val loadingState = StateFactory.create(false)
    /**
     * Sent as page_name with every logged event; it stays empty until a subclass sets it.
     */
    var pageName = ""

    abstract override fun createViewModel(): VM

    /**
     * A non-HTTP failure keeps code 0. So unless its message is one of the two token messages, it
     * maps to no_internet_connection. An HTTP 500 with an unrecognized message maps to
     * an_error_has_occurred.
     */
    fun getErrorStringRes(throwable: Throwable): Int {
        var errorCode = NO_ERROR_CODE
        var errorMessage = ""
        if (throwable is HttpException) {
            errorCode = throwable.code()
            val errorBody = throwable.response()?.errorBody()?.string()
            errorMessage = viewModel.getErrorMessage(errorCode, errorBody)
        } else errorMessage = throwable.message.orEmpty()

        return when {
            errorMessage == "Access Token Expired!" -> R.string.access_token_expired
            errorMessage == "Refresh Token Not Found!" -> R.string.refresh_token_not_found
            errorCode == NO_ERROR_CODE -> R.string.no_internet_connection
            else -> R.string.an_error_has_occurred
        }
    }

    /**
     * Parses the HTTP error body as an ErrorResponse and reports each error code in order. Any
     * exception inside the try goes to unknownErrorCallback instead, including one thrown by
     * errorBodyCallback. So does any non-HTTP throwable.
     */
    fun handleError(
        throwable: Throwable,
        checkTokenExpired: Boolean = true,
        errorBodyCallback: (errorCode: Int) -> Unit,
        unknownErrorCallback: (throwable: Throwable) -> Unit,
        onTokenExpired: (() -> Unit)?
    ) {
        if (throwable is HttpException) {
            val errorBody = throwable.response()?.errorBody()?.string()
            try {
                // Every reported error goes to the callback unless code 103 triggers onTokenExpired
                for (error in Gson().fromJson(errorBody, ErrorResponse::class.java).errors) {
                    if (checkTokenExpired && error.code == 103) {
                        // Returning here drops the errors after the first 103, though earlier ones
                        // were already reported. For example, errors [101, 103, 104] call
                        // errorBodyCallback(101), then onTokenExpired, and 104 is never passed on.
                        return onTokenExpired!!()
                    }
                    errorBodyCallback(error.code)
                }
            } catch (e: Exception) {
                unknownErrorCallback(throwable)
            }
        } else unknownErrorCallback(throwable)
    }

    fun logEvent(event: Int, extras: ((b: Bundle) -> Unit)? = null) {
        // page_name is put first, so extras can overwrite it by putting the same key.
        val bundle = Bundle().apply { putString("page_name", pageName) }
        extras?.invoke(bundle)
        viewModel.trackEvent(event, bundle)
    }

    fun signOutAndReturnToWelcome() {
        // Google sign-out runs only when a Google account was last signed in, and its task result
        // is not awaited.
        GoogleSignIn.getLastSignedInAccount(this)?.let {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

            GoogleSignIn.getClient(this, gso).signOut()
        }

        // Login preferences and the view-model session are cleared whether or not a Google account
        // was signed in.
        ChorusApplication.loginPrefs.clear(this)
        viewModel.clearSession(this)
        // NEW_TASK together with CLEAR_TASK removes the activities in the current task, so Back
        // cannot return to a signed-in screen.
        startActivity(Intent(this, WelcomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics.attach(this)

        viewModel = createViewModel()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering the same subscriber
        // twice.
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Declared final so subclasses cannot skip unregistering. If eventBusEnabled turns false
     * between onStart and onStop, the registration is left in place.
     */
    final override fun onStop() {
        super.onStop()
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
