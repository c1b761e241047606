/*
 * Runs the app's sign-in and sign-up screens in Compose. All screen state lives in observable
 * fields on the activity, so the composables and the helper lambdas read and write the same
 * values. Three view-model streams (e-mail login or sign-up, Google or Apple login, and the
 * password-reset mail) each report loading, success or failure, and each one toggles the shared
 * loading flag. The current AuthStep picks the form MainContent shows, and back presses walk those
 * steps in reverse. Every successful login ends in onSignInSuccess, which stores the session and
 * replaces the whole task with the next screen, while a profile picture passes from camera or
 * gallery through the oval cropper into profilePicturePath.
 */
package app.fenvezo.welcome

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.rounded.MoveToInbox
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fenvezo.ChorusApplication
import app.fenvezo.R
import app.fenvezo.domain.model.User
import app.fenvezo.main.MainActivity
import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import coil.compose.rememberImagePainter
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsHelper
import unnamed.AppTheme
import unnamed.AppleSignInWebViewFactory
import unnamed.BaseViewModelActivity
import unnamed.LoadState
import unnamed.LoginErrorHandler
import unnamed.LoginWithGoogleCoroutine
import unnamed.PrimaryButton
import unnamed.SignUpValidator
import unnamed.StateFactory
import unnamed.TakePictureContract
import unnamed.TokenSetRepository
import unnamed.UserRepository
import app.fenvezo.domain.model.backend.TokenSet
import unnamed.ViewModelFactory
import unnamed.WelcomeErrorHandler
import unnamed.WelcomeResultHandler
import unnamed.WelcomeStateUpdater
import unnamed.WelcomeStateUpdater2
import unnamed.WelcomeTokenLambda
import unnamed.WelcomeViewModel
import unnamed.forgotPassword

/**
 * Log in and sign up: a chooser (e-mail, Google, Apple), the e-mail login form, the registration
 * form with an optional cropped profile picture, and the forgot-password screens. After a login
 * the session is stored and the user goes on to Main, or to the streaming setup while Spotify is
 * not set up.
 */
class WelcomeActivity : BaseViewModelActivity<WelcomeViewModel>() {

    /** The step the screen shows; back steps through them in [handleBackPressed]. */
    enum class AuthStep { UNSPECIFIED, EMAIL, APPLE, GOOGLE, REGISTER, FORGOT_PASSWORD }

    companion object {
        /**
         * This is the starting value of errorCode. Both showErrorCode and the social-login failure
         * branch write a real resource into errorCode before they make the banner visible.
         */
        const val DEFAULT_CODE = 0

        /** Where the camera writes the picture; GenericFileProvider shares the cache folder. */
        private const val CAMERA_PICTURE = "camera_picture.jpg"

        @JvmStatic
        fun setUsernameError(activity: WelcomeActivity, resId: Int?) = activity.setUsernameError(resId)

        @JvmStatic
        fun showErrorCode(activity: WelcomeActivity, resId: Int) = activity.showErrorCode(resId)
    }

    /**
     * createViewModel reads this when it builds the factory. Because it is lateinit, it must be
     * assigned before the base class first asks for the view model, or that read throws.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * renderScaffold assigns this while composing. RegisterForm's change-picture link expands its
     * bottom sheet, so the scaffold must have composed before that link can be clicked.
     */
    @OptIn(ExperimentalMaterialApi::class)
    lateinit var scaffoldState: BottomSheetScaffoldState

    /**
     * The chooser's Apple button raises this together with the APPLE step, and the close button in
     * renderTopBar lowers it again.
     */
    val appleSignInStarted = StateFactory.mutableStateOf(false)
    /**
     * This is not a separate state. Each read returns the base class's loadingState, so writing
     * here changes the same flag that isLoading reads and that disables fields and buttons.
     */
    val socialSignInInProgress: MutableState<Boolean> get() = loadingState
    /**
     * This controls ErrorBanner. setScreen clears it, so an error disappears whenever the step
     * changes.
     */
    val errorVisible = StateFactory.mutableStateOf(false)
    /**
     * This is the string resource ErrorBanner prints. It is a plain field rather than observable
     * state, so the code writes it just before errorVisible is set to true.
     */
    var errorCode = DEFAULT_CODE
    /**
     * The login, register and forgot-password e-mail fields all share this error.
     * handleBackPressed clears it so a message does not carry into the next form.
     */
    val emailError = StateFactory.mutableStateOf<Int?>(null)
    private val usernameError = StateFactory.mutableStateOf<Int?>(null)
    /**
     * This drives MainContent's Crossfade and the back behaviour. Change it through setScreen so
     * the error banner is hidden at the same moment.
     */
    private val currentStep = StateFactory.mutableStateOf(AuthStep.UNSPECIFIED)
    /**
     * This switches ForgotPasswordContent from the form to the sent confirmation. The userState
     * success sets it, and going back from FORGOT_PASSWORD resets it.
     */
    private val isPasswordResetSent = StateFactory.mutableStateOf(false)
    /**
     * This holds the path of the cropped picture file, or null to show the placeholder icon. It is
     * written only through removeProfilePhoto.
     */
    private val profilePicturePath = StateFactory.mutableStateOf<String?>(null)

    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var googleSignInLauncher: ActivityResultLauncher<Intent>
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>
    private lateinit var photoPickerLauncher: ActivityResultLauncher<String>
    private lateinit var cropLauncher: ActivityResultLauncher<CropImageContractOptions>
    /**
     * The camera URI is kept here because the camera contract's callback only reports whether a
     * picture was taken, not where it was written.
     */
    private var cameraUri: Uri? = null

    /**
     * Builds the view model through the factory and subscribes to its three result streams, with
     * the activity as lifecycle owner. Every Loading raises the shared loading flag and every
     * Failed lowers it. Loaded on the login streams leaves the activity through onSignInSuccess.
     */
    override fun createViewModel(): WelcomeViewModel {
        val factory = ViewModelFactory(UserRepository.getInstance(), TokenSetRepository.getInstance(), analyticsHelper)
        val viewModel = ViewModelProvider(this, factory).get(WelcomeViewModel::class.java)
        // E-mail login and sign-up both answer with the user and the session.
        viewModel.loginResult.observe(this) { result ->
            when (result) {
                is LoadState.Loading -> setSocialSignInInProgress(true)
                is LoadState.Loaded -> onSignInSuccess(result.data.data, result.data.meta)
                is LoadState.Failed -> {
                    setSocialSignInInProgress(false)
                    // The step on screen when the failure arrives decides how it is handled.
                    // REGISTER passes true with the register handlers and WelcomeTokenLambda;
                    // login passes false with LoginErrorHandler and no token lambda.
                    if (getCurrentStep() == AuthStep.REGISTER) {
                        handleError(result.error, true, WelcomeResultHandler(this, result), WelcomeErrorHandler(this, result), WelcomeTokenLambda(this))
                    } else {
                        // 103 is a wrong password here, not an expired token.
                        handleError(result.error, false, LoginErrorHandler(this, result), WelcomeErrorHandler(this, result), null)
                    }
                }
            }
        }
        // Google and Apple logins.
        viewModel.loginObserver.observe(this) { result ->
            when (result) {
                is LoadState.Loading -> setSocialSignInInProgress(true)
                is LoadState.Loaded -> onSignInSuccess(result.data.data, result.data.meta)
                is LoadState.Failed -> {
                    setSocialSignInInProgress(false)
                    // setScreen clears errorVisible, so it must run before the banner is raised.
                    // Swapping the two lines would hide the error at once.
                    setScreen(AuthStep.UNSPECIFIED)
                    errorCode = getErrorCode(result.error)
                    errorVisible.value = true
                }
            }
        }
        // The password reset mail.
        viewModel.userState.observe(this) { result ->
            when (result) {
                is LoadState.Loading -> setSocialSignInInProgress(true)
                is LoadState.Loaded -> {
                    // On this stream a success lowers the loading flag itself, because unlike a
                    // login it does not leave the activity.
                    setSocialSignInInProgress(false)
                    isPasswordResetSent.value = true
                }
                is LoadState.Failed -> {
                    setSocialSignInInProgress(false)
                    showErrorCode(getErrorCode(result.error))
                }
            }
        }
        return viewModel
    }

    /**
     * All launchers are registered here because the Activity Result API requires registration
     * before the activity is started. Registering later, for example inside a click handler,
     * throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Login"
        // requestIdToken makes the signed-in account carry an id token. onGoogleSignInResult
        // treats a missing token as a cancelled sign-in.
        googleSignInClient = GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        )
        googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGoogleSignInResult(it.data)
        }
        // A false result, such as a cancelled camera, leaves the current picture as it was.
        takePictureLauncher = registerForActivityResult(TakePictureContract()) { taken ->
            if (taken) cameraUri?.let { cropPicture(it) }
        }
        photoPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { cropPicture(it) }
        }
        // Only a successful crop changes the picture. The cropped file's path goes through
        // removeProfilePhoto, which sets the picture when the path is not null.
        cropLauncher = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) removeProfilePhoto(result.getUriFilePath(this, true))
        }
        // Back goes through handleBackPressed, which steps the forms back and ignores presses
        // while a request is loading.
        onBackPressedDispatcher.addCallback(this) { handleBackPressed() }
        setContent { AppTheme { renderScaffold() } }
    }

    /** The viewModel under the getter name the Kotlin helpers call. */
    @JvmName("welcomeViewModel")
    fun getViewModel(): WelcomeViewModel = viewModel

    fun getCurrentStep(): AuthStep = currentStep.value

    /**
     * Every step change hides the error banner first, so a message from one form never appears on
     * the next.
     */
    fun setScreen(step: AuthStep) {
        errorVisible.value = false
        currentStep.value = step
    }

    fun isLoading(): Boolean = socialSignInInProgress.value

    fun setSocialSignInInProgress(inProgress: Boolean) {
        socialSignInInProgress.value = inProgress
    }

    fun setEmailError(resId: Int?) {
        emailError.value = resId
    }

    fun setUsernameError(resId: Int?) {
        usernameError.value = resId
    }

    /**
     * The resource is written before the banner is made visible, so ErrorBanner reads the new
     * message when it recomposes.
     */
    fun showErrorCode(resId: Int) {
        errorCode = resId
        errorVisible.value = true
    }

    /**
     * These three methods all turn a throwable into a string resource through getErrorStringRes.
     * They differ only in the name a caller uses.
     */
    fun getErrorCode(throwable: Throwable): Int = getErrorStringRes(throwable)

    fun errorMessageRes(throwable: Throwable): Int = getErrorStringRes(throwable)

    fun errorCodeFor(throwable: Throwable): Int = getErrorStringRes(throwable)

    /** Analytics events the form helpers log under these names. */
    fun renderEmailEntry(event: Int, extras: ((Bundle) -> Unit)?) = logEvent(event, extras)

    /**
     * Like renderEmailEntry, this forwards the event and the optional extras writer to logEvent.
     */
    fun updateState(event: Int, extras: ((Bundle) -> Unit)?) = logEvent(event, extras)

    fun getFilePath(): String? = profilePicturePath.value

    /** Sets the profile picture to [path], or removes it when [path] is null. */
    fun removeProfilePhoto(path: String?) {
        profilePicturePath.value = path
    }

    /**
     * The camera writes to one fixed file in cacheDir through the packageName.provider authority,
     * so each capture overwrites the previous one before it is cropped.
     */
    fun launchCameraCapture() {
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", File(cacheDir, CAMERA_PICTURE))
        cameraUri = uri
        takePictureLauncher.launch(uri)
    }

    fun launchPhotoPicker() {
        photoPickerLauncher.launch("image/*")
    }

    /**
     * The cropper opens with an oval guide and a fixed aspect ratio, matching the round frame in
     * ProfilePicture.
     */
    private fun cropPicture(uri: Uri) {
        cropLauncher.launch(
            CropImageContractOptions(uri, CropImageOptions(cropShape = CropImageView.CropShape.OVAL, fixAspectRatio = true))
        )
    }

    /** Continue with Google: the account's id token goes to the backend's Google login. */
    fun handleSignIn() {
        // The GOOGLE step is set first. The chooser then shows its loading button once the login
        // request reports Loading, and back finishes the activity during the flow.
        setScreen(AuthStep.GOOGLE)
        googleSignInLauncher.launch(googleSignInClient.signInIntent)
    }

    /**
     * If no account or no id token comes back, the screen returns to the chooser without an error
     * message. A token starts the backend Google login in the view model's scope, and its outcome
     * arrives on loginObserver.
     */
    private fun onGoogleSignInResult(data: Intent?) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        val token = if (task.isSuccessful) task.result?.idToken else null
        if (token == null) {
            setScreen(AuthStep.UNSPECIFIED)
            return
        }
        viewModel.viewModelScope.launch {
            LoginWithGoogleCoroutine(viewModel, token, null).invokeSuspend(Result.success(Unit))
        }
    }

    private fun submitForgotPassword(email: String) {
        // validateEmail's results 7 and 8 map to the required and invalid-email messages. Any
        // other result sends the reset request, whose outcome arrives on userState.
        when (viewModel.validateEmail(email)) {
            7 -> setEmailError(R.string.error_required)
            8 -> setEmailError(R.string.validation_invalid_email)
            else -> viewModel.viewModelScope.launch { forgotPassword(viewModel, email) }
        }
    }

    /**
     * Back presses are ignored while loading, so a form can't be left mid-request. REGISTER and
     * FORGOT_PASSWORD return to EMAIL and clear their field errors, and EMAIL returns to the
     * chooser. Any other step, including APPLE and GOOGLE, finishes the activity.
     */
    fun handleBackPressed() {
        if (isLoading()) return
        when (getCurrentStep()) {
            AuthStep.EMAIL -> setScreen(AuthStep.UNSPECIFIED)
            AuthStep.REGISTER -> {
                setUsernameError(null)
                setEmailError(null)
                setScreen(AuthStep.EMAIL)
            }
            AuthStep.FORGOT_PASSWORD -> {
                isPasswordResetSent.value = false
                setEmailError(null)
                setScreen(AuthStep.EMAIL)
            }
            else -> finish()
        }
    }

    /**
     * Stores the session and the user, marks the device as set up and logged in, then opens Main,
     * or the streaming setup while Spotify is not set up.
     */
    fun onSignInSuccess(user: User, tokenSet: TokenSet) {
        // Both flags go into the private USER preferences, and the setup flag read below comes
        // from the same file.
        val preferences = getSharedPreferences("USER", MODE_PRIVATE)
        preferences.edit().putInt("DEVICE_VER", 28).putBoolean("IS_FCM_TOKEN_SENT", true).apply()
        // Stored before the next screen starts, whose first request reads it.
        runBlocking { viewModel.tokenSetRepository?.saveTokenSetToDatabase(tokenSet) }
        user.save(this)
        ChorusApplication.loginPrefs.setLoggedIn(this, true)
        val next = if (preferences.getBoolean("IS_SPOTIFY_SET_UP", false)) {
            MainActivity::class.java
        } else {
            StreamingServiceSetupActivity::class.java
        }
        // NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so back from
        // the next screen can't return to login.
        startActivity(Intent(this, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /**
     * rememberBottomSheetScaffoldState returns the same state object on every recomposition, so
     * reassigning the field keeps it stable. The photo options sit in a sheet with zero peek
     * height, hidden until RegisterForm expands it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun renderScaffold() {
        val scope = rememberCoroutineScope()
        scaffoldState = rememberBottomSheetScaffoldState()
        BottomSheetScaffold(
            sheetContent = { PhotoOptionsSheetContent(this@WelcomeActivity, scope) },
            modifier = Modifier.pointerInput(Unit) { CollectFlowCoroutine(scope, this, this@WelcomeActivity) },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp
        ) { padding -> ScaffoldBodyContent(this@WelcomeActivity, padding) }
    }

    @Composable
    fun OptionsPageContent() {
        WebViewTransitionContent(this)
    }

    @Composable
    fun MainContent() {
        // Crossfade animates each step change. APPLE, GOOGLE and UNSPECIFIED all fall through to
        // the chooser, because those sign-ins do not use these forms.
        Crossfade(targetState = currentStep.value, label = "Cross Fade") { step ->
            when (step) {
                AuthStep.EMAIL -> LoginForm()
                AuthStep.REGISTER -> RegisterForm()
                AuthStep.FORGOT_PASSWORD -> ForgotPasswordContent()
                else -> LoginChooser()
            }
        }
    }

    /** The Apple sign-in page with a bar to close it. */
    @Composable
    fun renderTopBar(modifier: Modifier = Modifier) {
        // The close button lowers appleSignInStarted and returns to the chooser, and setScreen
        // also hides any error. The web view below fills the rest of the column.
        Column(modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
            IconButton(onClick = {
                appleSignInStarted.value = false
                setScreen(AuthStep.UNSPECIFIED)
            }, modifier = Modifier.statusBarsPadding()) {
                Icon(Icons.Filled.Close, stringResource(R.string.cancel))
            }
            AndroidView(factory = AppleSignInWebViewFactory(this@WelcomeActivity), modifier = Modifier.fillMaxSize())
        }
    }

    @Composable
    private fun LoginChooser() {
        Box(Modifier.fillMaxSize()) {
            // A background image at 60% opacity is cropped to fill the screen behind the title and
            // buttons.
            Image(
                painterResource(R.drawable.login_background),
                stringResource(R.string.login_background_image),
                Modifier.fillMaxSize().alpha(0.6f),
                contentScale = ContentScale.Crop
            )
            Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.SpaceBetween) {
                Text(
                    stringResource(R.string.app_name).uppercase(Locale.getDefault()),
                    Modifier.fillMaxWidth().padding(top = 100.dp),
                    fontSize = 36.sp,
                    textAlign = TextAlign.Center
                )
                Column {
                    val step = getCurrentStep()
                    // While an Apple or Google sign-in runs, one loading button replaces the choices.
                    if (isLoading() && (step == AuthStep.APPLE || step == AuthStep.GOOGLE)) {
                        // EmptyLambda makes this placeholder button do nothing, so a second
                        // sign-in can't start while one runs.
                        Button(onClick = EmptyLambda(), Modifier.fillMaxWidth()) {
                            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        }
                    } else {
                        SignInButton(R.string.continue_with_email, null, Icons.Filled.Email) { setScreen(AuthStep.EMAIL) }
                        SignInButton(R.string.continue_with_google, R.drawable.ic_google, null) { handleSignIn() }
                        SignInButton(R.string.continue_with_apple, R.drawable.ic_apple_black, null) {
                            setScreen(AuthStep.APPLE)
                            appleSignInStarted.value = true
                        }
                    }
                    TermsText()
                }
            }
            // The error overlays the bottom of the chooser, aligned bottom-centre with extra
            // bottom padding, instead of sitting in the button column.
            ErrorBanner(Modifier.align(Alignment.BottomCenter).padding(16.dp).padding(bottom = 32.dp))
        }
    }

    @Composable
    private fun SignInButton(text: Int, logo: Int?, icon: ImageVector?, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
            if (logo != null) Image(painterResource(logo), null, Modifier.size(18.dp))
            if (icon != null) Icon(icon, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(text), fontSize = 16.sp)
        }
    }

    @Composable
    private fun LoginForm() {
        // The field text is held by remember, so it resets whenever Crossfade leaves this form.
        // The e-mail error is activity state and survives the change.
        val login = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val passwordError = remember { mutableStateOf<Int?>(null) }
        // The keyboard's Done on the password field and the login button share this one submit
        // action.
        val submit = SubmitLoginLambda(login, password, this, emailError, passwordError)
        FormColumn {
            Text(stringResource(R.string.enter_your_details_to_continue), Modifier.fillMaxWidth().padding(bottom = 8.dp), fontSize = 18.sp, textAlign = TextAlign.Center)
            TextButton(onClick = { setScreen(AuthStep.REGISTER) }, Modifier.align(Alignment.CenterHorizontally)) {
                Text(stringResource(R.string.i_dont_have_account), fontSize = 14.sp)
            }
            InputField(login, LoginFieldLambda(login, this@WelcomeActivity), R.string.username_or_email, emailError.value, Icons.Filled.Email)
            InputField(password, ClearErrorLambda(password, passwordError), R.string.password, passwordError.value, Icons.Filled.Lock, true, ReceiverCallbackLambda(submit))
            Text(
                stringResource(R.string.forgot_password),
                Modifier.padding(top = 16.dp, bottom = 64.dp).clickable { setScreen(AuthStep.FORGOT_PASSWORD) },
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            ErrorBanner()
            // The button is disabled while loading, so one tap sends one request.
            PrimaryButton(Modifier.fillMaxWidth(), onClick = CallbackLambda(submit), text = stringResource(R.string.login), enabled = !isLoading())
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun RegisterForm() {
        val scope = rememberCoroutineScope()
        val name = remember { mutableStateOf("") }
        val username = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val confirmation = remember { mutableStateOf("") }
        val nameError = remember { mutableStateOf<Int?>(null) }
        val passwordError = remember { mutableStateOf<Int?>(null) }
        val confirmationError = remember { mutableStateOf<Int?>(null) }
        // The validator receives every field and its error holder. It runs on Done from the
        // confirmation field or on the sign-up button, while the username and e-mail errors stay
        // on the activity.
        val validator = SignUpValidator(this, name, username, email, password, confirmation, nameError, passwordError, confirmationError)
        FormColumn {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(R.string.register_for_new_account), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                ProfilePicture()
                Text(
                    stringResource(R.string.change_picture),
                    Modifier.padding(top = 16.dp).clickable { scope.launch { scaffoldState.bottomSheetState.expand() } },
                    fontSize = 14.sp
                )
            }
            InputField(name, FieldResetLambda(name, nameError), R.string.name, nameError.value, Icons.Filled.Person)
            InputField(username, WelcomeStateUpdater(username, this@WelcomeActivity), R.string.username, usernameError.value, Icons.Filled.Badge)
            InputField(email, LoginFieldLambda(email, this@WelcomeActivity), R.string.email, emailError.value, Icons.Filled.Email)
            InputField(password, ClearErrorLambda(password, passwordError), R.string.password, passwordError.value, Icons.Filled.Lock, true)
            InputField(confirmation, WelcomeStateUpdater2(confirmation, confirmationError), R.string.password_confirmation, confirmationError.value, Icons.Filled.Lock, true, ReceiverInvokeLambda(validator))
            Spacer(Modifier.padding(bottom = 48.dp))
            ErrorBanner()
            // The terms notice gives way to the error banner while an error is showing.
            if (!errorVisible.value) TermsText()
            PrimaryButton(Modifier.fillMaxWidth(), onClick = CallbackInvokeLambda(validator), text = stringResource(R.string.sign_up), enabled = !isLoading())
        }
    }

    @Composable
    private fun ProfilePicture() {
        val path = profilePicturePath.value
        val frame = Modifier.padding(top = 32.dp).size(96.dp).clip(CircleShape).background(MaterialTheme.colors.surface)
        // With no path, a bordered placeholder icon fills the circle. Otherwise Coil loads the
        // file, cropped to the same 96 dp circle.
        if (path == null) {
            Box(frame.border(1.dp, MaterialTheme.colors.onSurface, CircleShape), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.AccountCircle, stringResource(R.string.profile_picture), Modifier.size(64.dp))
            }
        } else {
            Image(rememberImagePainter(File(path)), stringResource(R.string.profile_picture), frame, contentScale = ContentScale.Crop)
        }
    }

    @Composable
    private fun ForgotPasswordContent() {
        val email = remember { mutableStateOf("") }
        // Once the reset mail is sent, a confirmation with a button to open a mail app replaces
        // the form.
        if (isPasswordResetSent.value) {
            Column(Modifier.fillMaxSize().padding(16.dp), Arrangement.SpaceBetween, Alignment.CenterHorizontally) {
                BackButton()
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(Icons.Rounded.MoveToInbox, stringResource(R.string.normal_icon), Modifier.size(48.dp))
                    Text(stringResource(R.string.forgot_password_success_title), Modifier.padding(top = 32.dp), fontSize = 20.sp)
                    Text(stringResource(R.string.forgot_password_success_subtitle), Modifier.padding(16.dp, 8.dp).alpha(0.8f), fontSize = 16.sp, textAlign = TextAlign.Center)
                }
                Column {
                    // This opens a selector for e-mail apps. If none is installed, the
                    // ActivityNotFoundException is caught and the tap does nothing.
                    PrimaryButton(Modifier.fillMaxWidth(), onClick = {
                        try { startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)) } catch (e: ActivityNotFoundException) { }
                    }, text = stringResource(R.string.forgot_password_open_email))
                    // Leaving through handleBackPressed resets isPasswordResetSent, so the form
                    // shows again next time.
                    TextButton(onClick = { handleBackPressed() }, Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.forgot_password_open_email_later))
                    }
                }
            }
        } else {
            FormColumn {
                Text(stringResource(R.string.forgot_password_title), Modifier.fillMaxWidth(), fontSize = 18.sp, textAlign = TextAlign.Center)
                // Done on the keyboard submits exactly as the button does.
                InputField(email, LoginFieldLambda(email, this@WelcomeActivity), R.string.email, emailError.value, Icons.Filled.Email, false) {
                    submitForgotPassword(email.value)
                }
                Spacer(Modifier.padding(bottom = 64.dp))
                ErrorBanner()
                PrimaryButton(Modifier.fillMaxWidth(), onClick = { submitForgotPassword(email.value) }, text = stringResource(R.string.submit), enabled = !isLoading())
            }
        }
    }

    @Composable
    private fun FormColumn(content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
        Column(Modifier.fillMaxSize()) {
            BackButton()
            Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), content = content)
        }
    }

    @Composable
    private fun BackButton() {
        IconButton(onClick = { handleBackPressed() }, modifier = Modifier.statusBarsPadding()) {
            Icon(Icons.Filled.ArrowBack, null)
        }
    }

    /**
     * Draws one outlined single-line field with its error underneath. Supplying onDone switches
     * the keyboard action from Next to Done and runs it. password masks the text, and an error
     * resource marks the field red and prints below it. The field is disabled while loading.
     */
    @Composable
    private fun InputField(
        state: MutableState<String>,
        onValueChange: (String) -> Unit,
        label: Int,
        error: Int?,
        icon: ImageVector,
        password: Boolean = false,
        onDone: ((KeyboardActionScope) -> Unit)? = null
    ) {
        OutlinedTextField(
            value = state.value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            enabled = !isLoading(),
            label = { Text(stringResource(label)) },
            leadingIcon = { Icon(icon, null) },
            isError = error != null,
            visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(imeAction = if (onDone != null) ImeAction.Done else ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = onDone),
            singleLine = true
        )
        if (error != null) Text(stringResource(error), color = MaterialTheme.colors.error, fontSize = 12.sp)
    }

    /** The last error, above the screen's main button. */
    @Composable
    private fun ErrorBanner(modifier: Modifier = Modifier) {
        // The modifier comes from the caller, so the chooser can overlay the banner while the
        // forms show it inline.
        if (errorVisible.value) {
            Text(stringResource(errorCode), modifier.fillMaxWidth().padding(bottom = 8.dp), color = MaterialTheme.colors.error, textAlign = TextAlign.Center)
        }
    }

    /** "Terms" and "Privacy Policy" in the notice open their pages. */
    @Composable
    private fun TermsText() {
        val text = stringResource(R.string.term_and_condition_login)
        // The links are found by searching the localized notice for these exact words. Each end
        // offset adds the word's length, 5 or 14. For example, "Terms" found at index 20 is
        // annotated and bolded over characters 20 to 24.
        val termsStart = text.indexOf("Terms")
        val privacyStart = text.indexOf("Privacy Policy")
        val annotated = buildAnnotatedString {
            append(text)
            addStringAnnotation("terms", "https://musicapp.example/legal/terms-of-use", termsStart, termsStart + 5)
            addStringAnnotation("privacy_policy", "https://musicapp.example/legal/privacy-policy", privacyStart, privacyStart + 14)
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), termsStart, termsStart + 5)
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), privacyStart, privacyStart + 14)
        }
        // TermsLinksLambda receives the annotated text and the URI handler, so a tap inside an
        // annotated range can open that range's page.
        ClickableText(
            annotated,
            Modifier.fillMaxWidth().padding(bottom = 16.dp),
            MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onBackground, textAlign = TextAlign.Center),
            onClick = TermsLinksLambda(annotated, this, LocalUriHandler.current)
        )
    }
}
