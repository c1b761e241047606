package app.fenvezo.changepassword

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.ActivityEventObserver
import androidx.compose.ui.Alignment
import unnamed.AnalyticsHelper
import unnamed.AppTheme
import androidx.compose.foundation.layout.Arrangement
import unnamed.BaseViewModelActivity
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import unnamed.ChangePasswordValidator
import unnamed.ChangePasswordViewModel
import unnamed.ChangePasswordViewModelFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import unnamed.ChangePasswordCallback
import androidx.compose.ui.text.font.FontWeight
import unnamed.keyboardAsState
import unnamed.KeyboardState
import androidx.compose.ui.Modifier
import unnamed.TokenSetRepository
import unnamed.StateFactory
import unnamed.PrimaryButton
import unnamed.TextFieldWithIcons
import unnamed.TextFieldType
import unnamed.UserRepository
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R

class ChangePasswordActivity : BaseViewModelActivity<ChangePasswordViewModel>() {
    /**
     * Must be assigned before createViewModel runs, because the factory reads it there.
     */
    lateinit var analyticsHelper: AnalyticsHelper
    override fun createViewModel(): ChangePasswordViewModel {
        val userRepository = UserRepository.getInstance()
        val sessionRepository = TokenSetRepository.getInstance()
        val helper = analyticsHelper
        val repository = ChangePasswordViewModelFactory(userRepository, sessionRepository, helper)
        val viewModel = ViewModelProvider(this, repository).get(ChangePasswordViewModel::class.java)
        // The observer is tied to this activity's lifecycle, so results arrive only while the
        // activity is active.
        viewModel.changePasswordResult.observe(this, ActivityEventObserver(this))
        return viewModel
    }
    /**
     * Passed to PrimaryButton as its defaultState argument.
     */
    var retryCount = 0
    /**
     * These snapshot states are read during composition, so writing any of them makes the screen
     * recompose.
     */
    var submitEnabled = StateFactory.mutableStateOf(false)
    /**
     * While true, ChangePasswordContent draws the loading indicator over the form.
     */
    val loading = StateFactory.mutableStateOf(false)
    /**
     * Error shown under the current password field. Null shows no error.
     */
    val errorCode = StateFactory.mutableStateOf(null as Int?)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set before setContent so the name is in place before the first composition.
        pageName = "Change Password"
        setContent {
                    AppTheme { ChangePasswordScreen(this@ChangePasswordActivity)() }
        }
    }
    fun setLoading(b: Boolean) {
        loading.value = b
    }

    fun setErrorCode(i: Int?) = setErrorCode(this, i)

    companion object {
        const val DEFAULT_STATE = 0

        @Composable
        fun PasswordScreen(activity: ChangePasswordActivity) {
            val keyboardState = keyboardAsState()

            // Each of these five remembered states is created once, on first composition, and then
            // reused on every recomposition.
            val passwordState = remember { StateFactory.mutableStateOf("") }
            val passwordContentState = remember { StateFactory.mutableStateOf("") }
            val confirmPasswordContentState = remember { StateFactory.mutableStateOf("") }
            val passwordErrorState = remember { StateFactory.mutableStateOf(null as Int?) }
            val confirmPasswordErrorState = remember { StateFactory.mutableStateOf(null as Int?) }

            // The validator is given the focus manager so it can act on field focus when the form
            // is submitted.
            val focusManager = LocalFocusManager.current
            // A new validator is built on every composition. The remembered submit handler below
            // is rebuilt whenever the validator changes.
            val validator = ChangePasswordValidator(focusManager, activity, passwordState, passwordContentState, confirmPasswordContentState, passwordErrorState, confirmPasswordErrorState)
            val modifier = Modifier
            val spacing = 16.dp

            // Outer column
            val outerModifier = modifier.padding(spacing).fillMaxSize()
            Column(outerModifier, Arrangement.Top, Alignment.Start) {

            // Back button, 24 square, placed above the inner column.
            IconButton({ activity.onBackPressed() }, modifier.size(24.dp)) { Icon(Icons.Rounded.ArrowBack, null) }

            // Inner column holding the form and the submit button
            val sectionSpacing = 32.dp
            // Only the top gets the 32 padding. SpaceBetween then keeps the form at the top and the
            // submit button at the bottom.
            val innerModifier = modifier.padding(top = sectionSpacing).fillMaxSize()
            val spaceBetween = Arrangement.SpaceBetween
            Column(innerModifier, spaceBetween, Alignment.Start) {

            // Scrollable form column filling the remaining height. A weight of 1 with fill set
            // makes the form take all the height the submit button leaves free; the form scrolls
            // on its own, so long content never pushes the submit button out of the column.
            val scrollModifier = modifier.weight(1.0f, true).verticalScroll(rememberScrollState())
            val centerHorizontally = Alignment.CenterHorizontally
            Column(scrollModifier, Arrangement.Top, centerHorizontally) {

            // Only 32 of bottom padding under the title.
            val titleModifier = modifier.padding(bottom = sectionSpacing)
            val title = stringResource(R.string.change_your_password)
            val titleSize = 20.sp
            val titleColor = Color.White
            Text(title, titleModifier, titleColor, titleSize, fontWeight = FontWeight.Bold)

            val passwordType = TextFieldType.PASSWORD
            // Read here, so a change to the activity's errorCode recomposes this field.
            val error = activity.errorCode.value
            // Only 16 of bottom padding between stacked fields.
            val currentPasswordModifier = modifier.fillMaxWidth().padding(bottom = spacing)
            TextFieldWithIcons(passwordState, ChangePasswordCallback(passwordState, activity), R.string.current_password, currentPasswordModifier, error, passwordType)

            val passwordError = passwordErrorState.value
            val newPasswordModifier = modifier.fillMaxWidth().padding(bottom = spacing)
            // The handler is rebuilt only when the state objects it captures change.
            val newPasswordHandler: (String) -> Unit = remember(passwordContentState, passwordErrorState) {
                { passwordContentState.value = it; passwordErrorState.value = null }
            }
            TextFieldWithIcons(passwordContentState, newPasswordHandler, R.string.new_password, newPasswordModifier, passwordError, passwordType)

            val confirmPwdError = confirmPasswordErrorState.value
            val confirmPasswordModifier = modifier.fillMaxWidth().padding(bottom = spacing)
            // Same rule as the new password handler, keyed on the confirm field's states.
            val confirmPasswordHandler: (String) -> Unit = remember(confirmPasswordContentState, confirmPasswordErrorState) {
                { confirmPasswordContentState.value = it; confirmPasswordErrorState.value = null }
            }
            TextFieldWithIcons(confirmPasswordContentState, confirmPasswordHandler, R.string.confirm_new_password, confirmPasswordModifier, confirmPwdError, passwordType)

            }

            // The submit button is hidden while the keyboard is open
            if (keyboardState.value == KeyboardState.Closed) {
                val submitText = stringResource(R.string.submit)
                val submitModifier = modifier.fillMaxWidth()
                val submitState = activity.submitEnabled
                // Read on every composition, but a plain var, so changing it alone does not
                // trigger recomposition.
                val defaultState = activity.retryCount
                val submitHandler = validator
                PrimaryButton(submitModifier, submitHandler, submitText, trigger = submitState, index = defaultState, onTriggered = { activity.submitEnabled.value = false })
            }

            }
            }
        }

        @JvmStatic
        fun setErrorCode(activity: ChangePasswordActivity, i: Int?) {
            // Passing null clears the error on the current password field.
            activity.errorCode.value = i
        }
    }
}
