/*
 * Runs the profile editing screen. Compose state fields hold the name, username and email text, an
 * error resource id for each field, the loading and edit-mode flags and the bottom sheet state,
 * and the composable and helper methods read and write these fields. onCreate copies the user's
 * values into the text states and createViewModel reads analyticsHelper, so both lateinit fields
 * must be set first. A new picture passes through a chain of result launchers: the camera or the
 * gallery feeds the cropper, and the cropped file path lands in selectedImage. A back press while
 * the sheet is expanded raises a flag, and the next composition turns that flag into a collapse.
 */
package app.fenvezo.editprofile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import kotlinx.coroutines.launch
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.ValidateProfileAction
import unnamed.editProfileSaveCoroutine
import unnamed.UserRepository
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.TextFieldType
import unnamed.KeyboardState
import unnamed.PlaySongTracker
import unnamed.PrimaryButton
import unnamed.EditProfilePictureContent
import unnamed.TokenSetRepository
import unnamed.EditProfileViewModel
import unnamed.EditProfileViewModelFactory
import unnamed.ProfileTextField
import unnamed.SpotifyRepository
import app.fenvezo.domain.model.User
import unnamed.keyboardAsState
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Person

@OptIn(ExperimentalMaterialApi::class)
class EditProfileActivity : BaseViewModelActivity<EditProfileViewModel>() {

    /**
     * Holds the [User] whose profile is edited.
     *
     */
    lateinit var user: User
    /**
     * Handed to the view model factory, so it must be assigned before createViewModel runs;
     * reading an unset lateinit throws.
     */
    lateinit var analyticsHelper: PlaySongTracker

    /**
     * Index passed to PrimaryButton with focusTrigger. It is a plain field, not state, so changing
     * it alone causes no recomposition.
     */
    private var focusIndex = 0
    /**
     * Raised by triggerFocus and lowered by the button's onTriggered callback, so each raise is
     * acted on once.
     */
    var focusTrigger = mutableStateOf(false)
    val editMode = mutableStateOf(false)
    val nameState = mutableStateOf("")
    val usernameState = mutableStateOf("")
    val emailState = mutableStateOf("")
    val loading = mutableStateOf(false)
    /**
     * Error values are string resource ids, or null when the field has no error. Typing into a
     * field resets its error to null.
     */
    val nameError = mutableStateOf<Int?>(null)
    val usernameError = mutableStateOf<Int?>(null)
    val emailError = mutableStateOf<Int?>(null)
    /**
     * Set by onBackPressed while the sheet is expanded. The next composition collapses the sheet
     * and clears the flag again.
     */
    val discardDialogVisible = mutableStateOf(false)


    /**
     * Holds the state of the bottom sheet scaffold; made on first use, as the sheet's state needs the
     * activity's density.
     *
     */
    val sheetState by lazy { BottomSheetScaffoldState(
        bottomSheetState = BottomSheetState(BottomSheetValue.Collapsed, Density(this)),
        snackbarHostState = SnackbarHostState()
    ) }

    @Composable
    fun EditProfileContent() {
        val scope = rememberCoroutineScope()
        val focusManager = LocalFocusManager.current
        val keyboardState = keyboardAsState()
        // Hides the keyboard and submits the entered profile data
        val onSubmit: () -> Unit = {
            ValidateProfileAction(focusManager, this@EditProfileActivity)()
        }
        // Works as a one-shot request. Resetting the flag right after launching the collapse stops
        // the next recomposition from launching it again.
        if (discardDialogVisible.value) {
            scope.launch { sheetState.bottomSheetState.collapse() }
            discardDialogVisible.value = false
        }
        Column {
            // Routed through onBackPressed, so an expanded sheet is collapsed before the screen is
            // left.
            IconButton(
                onClick = { onBackPressed() },
                modifier = Modifier.padding(start = 16.dp, top = 16.dp).size(24.dp)
            ) {
                Icon(Icons.Rounded.ArrowBack, contentDescription = null)
            }
            Column(Modifier.padding(16.dp).fillMaxSize()) {
                // weight(1f) lets the scrolling fields fill the space left above the submit
                // button.
                Column(
                    Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())
                ) {
                    // The picture is only shown while the keyboard is closed
                    AnimatedVisibility(
                        visible = keyboardState.value == KeyboardState.Closed,
                        enter = fadeIn() + expandVertically(animationSpec = tween(500)),
                        exit = fadeOut() + shrinkVertically(animationSpec = tween(500))
                    ) {
                        EditProfilePictureContent(this@EditProfileActivity, scope).invoke(this)
                    }
                    Column {
                        // Only the name field passes a type; the username and email fields use
                        // ProfileTextField's default.
                        ProfileTextField(
                            value = nameState,
                            onValueChange = { nameError.value = null },
                            label = R.string.name,
                            modifier = Modifier.fillMaxWidth().padding(top = 32.dp, bottom = 16.dp),
                            error = nameError.value,
                            type = TextFieldType.NAME,
                            leadingIcon = Icons.Rounded.Person
                        )
                        ProfileTextField(
                            value = usernameState,
                            onValueChange = { updateUsernameError(null) },
                            label = R.string.username,
                            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                            error = usernameError.value,
                            leadingIcon = Icons.Rounded.Badge
                        )
                        // The Done key on the email keyboard submits, the same as the button does.
                        ProfileTextField(
                            value = emailState,
                            onValueChange = { updateEmailError(null) },
                            label = R.string.email,
                            modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                            error = emailError.value,
                            leadingIcon = Icons.Rounded.Email,
                            imeAction = ImeAction.Done,
                            keyboardActions = KeyboardActions(onDone = { onSubmit() })
                        )
                    }
                }
                // The button is hidden while the keyboard is open, so the email field's Done
                // action is then the only way to submit.
                if (keyboardState.value == KeyboardState.Closed) {
                    // The button gets the shared trigger and the current focus index, and lowers
                    // the trigger through onTriggered once it has reacted.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onSubmit() },
                        text = stringResource(R.string.submit),
                        trigger = focusTrigger,
                        index = focusIndex,
                        onTriggered = { focusTrigger.value = false }
                    )
                }
            }
        }
    }

    /** The sheet's state under the name the sheet's actions use. */
    val formState get() = sheetState

    /** Path of the taken or chosen picture after cropping; null while none is chosen. */
    private val selectedImage = mutableStateOf<String?>(null)
    /**
     * Both getters read the same state, so either one returns the current cropped path.
     */
    fun getSelectedImage(): String? = selectedImage.value
    fun selectedImagePath(): String? = selectedImage.value

    /** The camera writes into this cache file, shared as "images" through the file provider. */
    private val cameraFile by lazy { File(cacheDir, "profile_picture.jpg") }
    /**
     * Registered while the activity is constructed, because result launchers must be registered
     * before it starts. Only a successful crop stores a path; a failed or cancelled crop leaves
     * the previous picture.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) setProfilePicture(result.getUriFilePath(this, true))
    }
    /**
     * TakePicture reports whether the camera wrote the file. Only then is the cache file handed to
     * the cropper, as a plain file URI.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) cropImage.launch(CropImageContractOptions(Uri.fromFile(cameraFile), CropImageOptions()))
    }
    /**
     * GetContent returns null when the user backs out, and then no crop starts.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) cropImage.launch(CropImageContractOptions(uri, CropImageOptions()))
    }

    /**
     * The camera app gets a content URI from the provider whose authority is the package name plus
     * ".provider". The cropper later reads the same cache file through a file URI.
     */
    fun takePicture() {
        takePhoto.launch(FileProvider.getUriForFile(this, "$packageName.provider", cameraFile))
    }

    fun choosePhotoFromAlbum() {
        // Accepts any image type; the chosen URI goes on to the cropper.
        pickPhoto.launch("image/*")
    }

    /** A new picture clears the removal flag; null removes the picture (loading is raised by the caller). */
    fun setProfilePicture(path: String?) {
        selectedImage.value = path
        // A null path leaves loading exactly as the caller set it.
        if (path != null) loading.value = false
    }

    /**
     * The save routine runs in the caller's scope and is cancelled along with that scope.
     */
    fun onChangeProfilePictureClick(scope: CoroutineScope) {
        scope.launch { editProfileSaveCoroutine(this@EditProfileActivity) }
    }

    fun setNameError(error: Int?) {
        nameError.value = error
    }

    /**
     * setUsernameError, setEmailError and requestFieldFocus forward to updateUsernameError,
     * updateEmailError and triggerFocus; requestFieldFocus treats its argument as a field index.
     */
    fun setUsernameError(error: Int?) = updateUsernameError(error)

    fun setEmailError(error: Int?) = updateEmailError(error)

    fun requestFieldFocus(error: Int) = triggerFocus(error)

    fun updateEmailError(error: Int?) {
        emailError.value = error
    }

    /**
     * The index is stored before the trigger is raised, so the button already sees the new index
     * when it reacts to the trigger.
     */
    fun triggerFocus(index: Int) {
        focusIndex = index
        focusTrigger.value = true
    }

    fun updateUsernameError(error: Int?) {
        usernameError.value = error
    }

    fun setEditMode(enabled: Boolean) {
        editMode.value = enabled
    }

    override fun createViewModel(): EditProfileViewModel {
        val factory = EditProfileViewModelFactory(
            UserRepository.getInstance(),
            TokenSetRepository.getInstance(),
            SpotifyRepository.getInstance(),
            analyticsHelper
        )
        // ViewModelProvider reuses an existing view model in this activity's store and builds one
        // through the factory only when none exists.
        val viewModel = ViewModelProvider(this, factory)[EditProfileViewModel::class.java]
        // Edit mode follows the view model's loading data, not the activity's own loading flag.
        viewModel.loading.observe(this) { setEditMode(it) }
        // Each emitted error value is used as a field index to move focus.
        viewModel.error.observe(this) { triggerFocus(it) }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Update Profile"
        // Reads user, so user must be assigned before onCreate runs.
        nameState.value = user.name
        usernameState.value = user.username
        emailState.value = user.email

        setContent {
            AppTheme {
                // The scaffold with the photo sheet, the form and, while saving, the loading
                // indicator; every tap on it collapses the sheet.
                ProfileTopBarContent(this@EditProfileActivity)
            }
        }
        // Cast from the base class's view model field. refreshProfile runs in viewModelScope and
        // is given the application context rather than the activity.
        val viewModel = viewModel as EditProfileViewModel
        viewModel.viewModelScope.launch {
            viewModel.refreshProfile(applicationContext)
        }
    }

    override fun onBackPressed() {
        // An expanded sheet turns the back press into a collapse request; in every other case the
        // default back handling runs.
        if (sheetState.bottomSheetState.currentValue == BottomSheetValue.Expanded) {
            discardDialogVisible.value = true
        } else {
            super.onBackPressed()
        }
    }
}
