package app.fenvezo.changepassword

import android.os.Bundle
import unnamed.ActivityEventObserver
import androidx.compose.ui.Alignment
import unnamed.AnalyticsHelper
import unnamed.AppThemeKt
import androidx.compose.runtime.Applier
import androidx.compose.foundation.layout.Arrangement
import unnamed.BackClickAction
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ChangePasswordCallback
import unnamed.ChangePasswordSingletons
import unnamed.ChangePasswordValidator
import unnamed.ChangePasswordViewModel
import unnamed.ChangePasswordViewModelFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.ColumnKt
import unnamed.ComponentActivityKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import unnamed.ComposeHelpers
import androidx.compose.ui.node.ComposeUiNode
import unnamed.Composer
import androidx.compose.ui.platform.CompositionLocalsKt as CompositionLocals
import unnamed.ConfirmPasswordChangeHandler
import unnamed.CurrentPasswordChangeHandler
import androidx.compose.ui.unit.Density
import unnamed.FocusManager
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.functions.Function0
import unnamed.Function1
import kotlin.jvm.functions.Function2
import unnamed.IconButtonKt
import unnamed.KeyboardStateKt
import unnamed.KeyboardStatus
import unnamed.Lambda
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.LayoutKt
import unnamed.LayoutWeightModifier
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import unnamed.NewPasswordChangeHandler
import unnamed.NodeConfigurator
import unnamed.NodeInitializer
import androidx.compose.foundation.layout.PaddingKt
import unnamed.PasswordScreenRestarter
import unnamed.ScrollKt
import unnamed.SessionRepository
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.snapshots.SnapshotMutableState
import unnamed.StateFactory
import unnamed.SubmitButtonKt
import unnamed.SubmitClickHandler
import unnamed.TextFieldKt
import unnamed.TextFieldType
import androidx.compose.material.TextKt
import unnamed.TextUnitKt
import kotlin.Unit
import androidx.compose.runtime.Updater
import unnamed.UserRepository
import androidx.compose.ui.platform.ViewConfiguration
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R

class ChangePasswordActivity : BaseActivity() {
    /**
     * Must be assigned before createViewModel runs, because the factory reads it there.
     */
    lateinit var analyticsHelper: AnalyticsHelper
    override fun createViewModel(): BaseViewModel {
        val userRepository = UserRepository.getInstance()
        val sessionRepository = SessionRepository.getInstance()
        val helper = analyticsHelper
        val repository = ChangePasswordViewModelFactory(userRepository, sessionRepository, helper)
        val viewModel = ViewModelProvider(this, repository).get(ChangePasswordViewModel::class.java)
        // The observer is tied to this activity's lifecycle, so results arrive only while the
        // activity is active.
        viewModel.changePasswordResult.observe(this, ActivityEventObserver(this, 2))
        return viewModel
    }
    /**
     * Passed to SubmitButton as its defaultState argument.
     */
    var retryCount = 0
    /**
     * These snapshot states are read during composition, so writing any of them makes the screen
     * recompose.
     */
    var submitEnabled = StateFactory.mutableStateOf(false) as SnapshotMutableState<Boolean>
    /**
     * While true, ChangePasswordContent draws the loading indicator over the form.
     */
    val loading = StateFactory.mutableStateOf(false) as SnapshotMutableState<Boolean>
    /**
     * Error shown under the current password field. Null shows no error.
     */
    val errorCode = StateFactory.mutableStateOf(null as Int?) as SnapshotMutableState<Int?>

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set before setContent so the name is in place before the first composition.
        screenName = "Change Password"
        ComponentActivityKt.setContent(this, ComposableLambdaKt.composableLambdaInstance(-985531516, true, object : Lambda(2), Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int): Unit {
                // Skip when nothing changed since the last composition
                if ((changed and 0xb xor 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    AppThemeKt.AppTheme(false, ComposableLambdaKt.composableLambda(composer, -819893149, ChangePasswordScreen(this@ChangePasswordActivity)) as Function2<Composer, Int, Unit>, composer, 48, 1)
                }
                return Unit
            }
        }))
    }
    fun setLoading(b: Boolean) {
        loading.value = b
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun PasswordScreen(activity: ChangePasswordActivity, composer: Composer, i: Int) {
            val screenComposer = composer.startRestartGroup(399117433)
            val keyboardState = KeyboardStateKt.keyboardAsState(screenComposer)
            val empty = Composer.Empty

            screenComposer.startReplaceableGroup(-492369756)
            // Each of these five remembered states is created once, on first composition, and then
            // reused on every recomposition. The composer matches remembered slots by position, so
            // the order of these groups must not change.
            var passwordValue = screenComposer.rememberedValue()
            if (passwordValue == empty) {
                passwordValue = StateFactory.mutableStateOf("")
                screenComposer.updateRememberedValue(passwordValue)
            }
            screenComposer.endReplaceableGroup()
            val passwordState = passwordValue as MutableState<String>

            screenComposer.startReplaceableGroup(-492369756)
            var passwordContentValue = screenComposer.rememberedValue()
            if (passwordContentValue == empty) {
                passwordContentValue = StateFactory.mutableStateOf("")
                screenComposer.updateRememberedValue(passwordContentValue)
            }
            screenComposer.endReplaceableGroup()
            val passwordContentState = passwordContentValue as MutableState<String>

            screenComposer.startReplaceableGroup(-492369756)
            var confirmPasswordContentValue = screenComposer.rememberedValue()
            if (confirmPasswordContentValue == empty) {
                confirmPasswordContentValue = StateFactory.mutableStateOf("")
                screenComposer.updateRememberedValue(confirmPasswordContentValue)
            }
            screenComposer.endReplaceableGroup()
            val confirmPasswordContentState = confirmPasswordContentValue as MutableState<String>

            screenComposer.startReplaceableGroup(-492369756)
            var passwordErrorValue = screenComposer.rememberedValue()
            if (passwordErrorValue == empty) {
                passwordErrorValue = StateFactory.mutableStateOf(null as Int?)
                screenComposer.updateRememberedValue(passwordErrorValue)
            }
            screenComposer.endReplaceableGroup()
            val passwordErrorState = passwordErrorValue as MutableState<Int?>

            screenComposer.startReplaceableGroup(-492369756)
            var confirmPasswordErrorValue = screenComposer.rememberedValue()
            if (confirmPasswordErrorValue == empty) {
                confirmPasswordErrorValue = StateFactory.mutableStateOf(null as Int?)
                screenComposer.updateRememberedValue(confirmPasswordErrorValue)
            }
            screenComposer.endReplaceableGroup()
            val confirmPasswordErrorState = confirmPasswordErrorValue as MutableState<Int?>

            // The validator is given the focus manager so it can act on field focus when the form
            // is submitted.
            val focusManager = screenComposer.consume(CompositionLocals.LocalFocusManager) as FocusManager
            // A new validator is built on every composition. The remembered submit handler below
            // is rebuilt whenever changed(validator) reports a difference.
            val validator = ChangePasswordValidator(focusManager, activity, passwordState, passwordContentState, confirmPasswordContentState, passwordErrorState, confirmPasswordErrorState)
            val modifier = Modifier
            val spacing = 16f

            // Outer column
            val outerModifier = SizeKt.fillMaxSize(PaddingKt.padding(modifier, spacing))
            screenComposer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            val start = Alignment.Start
            val outerPolicy = ColumnKt.columnMeasurePolicy(top, start, screenComposer)
            screenComposer.startReplaceableGroup(-1323940314)
            val densityLocal = CompositionLocals.LocalDensity
            val density = screenComposer.consume(densityLocal) as Density
            val layoutDirectionLocal = CompositionLocals.LocalLayoutDirection
            val layoutDirection = screenComposer.consume(layoutDirectionLocal) as LayoutDirection
            val viewConfigurationLocal = CompositionLocals.LocalViewConfiguration
            val viewConfiguration = screenComposer.consume(viewConfigurationLocal) as ViewConfiguration
            val constructor = ComposeUiNode.Constructor
            val outerContent = LayoutKt.materializerOf(outerModifier)
            // Nodes can only be emitted through the expected applier. Any other applier ends
            // composition with an exception.
            if (screenComposer.getApplier() !is Applier) {
                ComposeHelpers.invalidApplier()
                throw NullPointerException()
            }
            screenComposer.startReusableNode()
            // A new layout node is created only on first insertion. On recomposition the existing
            // node is reused.
            if (screenComposer.getInserting()) {
                screenComposer.createNode(constructor)
            } else {
                screenComposer.useNode()
            }
            screenComposer.disableReusing()
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set(screenComposer, outerPolicy, setMeasurePolicy)
            val setDensity = ComposeUiNode.SetDensity
            Updater.set(screenComposer, density, setDensity)
            val setLayoutDirection = ComposeUiNode.SetLayoutDirection
            Updater.set(screenComposer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = ComposeUiNode.SetViewConfiguration
            val outerUpdater = NodeConfigurator.applyViewConfiguration(screenComposer, viewConfiguration, setViewConfiguration, screenComposer)
            (outerContent as ComposableLambdaImpl).invoke(outerUpdater, screenComposer, 0)
            screenComposer.startReplaceableGroup(2058660585)
            screenComposer.startReplaceableGroup(-1163856341)

            // Back button, 24 square, placed above the inner column.
            IconButtonKt.IconButton(BackClickAction(activity), SizeKt.size(modifier, 24f), false, null, ChangePasswordSingletons.backIconContent as Function2<Composer, Int, Unit>, screenComposer, 24624, 12)

            // Inner column holding the form and the submit button
            val sectionSpacing = 32f
            // Mask 13 defaults start, end and bottom, so only the top gets the 32 padding.
            // SpaceBetween then keeps the form at the top and the submit button at the bottom.
            val innerModifier = SizeKt.fillMaxSize(PaddingKt.paddingWithDefaults(modifier, 0f, sectionSpacing, 0f, 0f, 13))
            val spaceBetween = Arrangement.SpaceBetween
            screenComposer.startReplaceableGroup(-483455358)
            val innerPolicy = ColumnKt.columnMeasurePolicy(spaceBetween, start, screenComposer)
            screenComposer.startReplaceableGroup(-1323940314)
            val innerDensity = screenComposer.consume(densityLocal) as Density
            val innerLayoutDirection = screenComposer.consume(layoutDirectionLocal) as LayoutDirection
            val innerViewConfiguration = screenComposer.consume(viewConfigurationLocal) as ViewConfiguration
            val innerContent = LayoutKt.materializerOf(innerModifier)
            if (screenComposer.getApplier() !is Applier) {
                ComposeHelpers.invalidApplier()
                throw NullPointerException()
            }
            screenComposer.startReusableNode()
            if (screenComposer.getInserting()) {
                screenComposer.createNode(constructor)
            } else {
                screenComposer.useNode()
            }
            val innerUpdater = NodeInitializer.initializeNode(screenComposer, screenComposer, innerPolicy, setMeasurePolicy, screenComposer, innerDensity, setDensity, screenComposer, innerLayoutDirection, setLayoutDirection, screenComposer, innerViewConfiguration, setViewConfiguration, screenComposer)
            (innerContent as ComposableLambdaImpl).invoke(innerUpdater, screenComposer, 0)
            screenComposer.startReplaceableGroup(2058660585)
            screenComposer.startReplaceableGroup(-1163856341)

            // Scrollable form column filling the remaining height
            if (!(1.0f > 0.0)) {
                // Weight must be positive. A weight of 1 with fill set makes the form take all the
                // height the submit button leaves free.
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            val weightModifier = LayoutWeightModifier(1.0f, true)
            modifier.then(weightModifier)
            // The form scrolls on its own, so long content never pushes the submit button out of
            // the column.
            val scrollModifier = ScrollKt.verticalScroll(weightModifier, ScrollKt.rememberScrollState(screenComposer, 1))
            val centerHorizontally = Alignment.CenterHorizontally
            screenComposer.startReplaceableGroup(-483455358)
            val formPolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, screenComposer)
            screenComposer.startReplaceableGroup(-1323940314)
            val formDensity = screenComposer.consume(densityLocal) as Density
            val formLayoutDirection = screenComposer.consume(layoutDirectionLocal) as LayoutDirection
            val formViewConfiguration = screenComposer.consume(viewConfigurationLocal) as ViewConfiguration
            val formContent = LayoutKt.materializerOf(scrollModifier)
            if (screenComposer.getApplier() !is Applier) {
                ComposeHelpers.invalidApplier()
                throw NullPointerException()
            }
            screenComposer.startReusableNode()
            if (screenComposer.getInserting()) {
                screenComposer.createNode(constructor)
            } else {
                screenComposer.useNode()
            }
            val formUpdater = NodeInitializer.initializeNode(screenComposer, screenComposer, formPolicy, setMeasurePolicy, screenComposer, formDensity, setDensity, screenComposer, formLayoutDirection, setLayoutDirection, screenComposer, formViewConfiguration, setViewConfiguration, screenComposer)
            (formContent as ComposableLambdaImpl).invoke(formUpdater, screenComposer, 0)
            screenComposer.startReplaceableGroup(2058660585)
            screenComposer.startReplaceableGroup(-1163856341)

            // Mask 7 defaults start, top and end, leaving 32 of bottom padding under the title.
            val titleModifier = PaddingKt.paddingWithDefaults(modifier, 0f, 0f, 0f, sectionSpacing, 7)
            val title = ComposeHelpers.stringResource(R.string.change_your_password, screenComposer)
            val titleSize = TextUnitKt.getSp(20)
            val titleColor = Color.White
            TextKt.Text(title, titleModifier, titleColor, titleSize, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, null, null, screenComposer, 200112, 0, 65488)

            val passwordType = TextFieldType.PASSWORD
            // Read here, so a change to the activity's errorCode recomposes this field.
            val error = activity.errorCode.value
            // Mask 7 leaves only 16 of bottom padding between stacked fields.
            val currentPasswordModifier = PaddingKt.paddingWithDefaults(SizeKt.fillMaxWidth(modifier, 1.0f), 0f, 0f, 0f, spacing, 7)
            TextFieldKt.AppTextField(passwordState, CurrentPasswordChangeHandler(passwordState, activity), R.string.current_password, currentPasswordModifier, error, passwordType, null, null, 0, null, screenComposer, 1772550, 896)

            val passwordError = passwordErrorState.value
            val newPasswordModifier = PaddingKt.paddingWithDefaults(SizeKt.fillMaxWidth(modifier, 1.0f), 0f, 0f, 0f, spacing, 7)
            screenComposer.startReplaceableGroup(511388516)
            // The handler is rebuilt only when the state objects it captures change. Otherwise the
            // remembered instance is reused, and AppTextField does not see a new lambda on every
            // recomposition.
            val newPasswordChanged = screenComposer.changed(passwordContentState) or screenComposer.changed(passwordErrorState)
            var newPasswordHandler = screenComposer.rememberedValue()
            if (newPasswordChanged || newPasswordHandler == empty) {
                newPasswordHandler = NewPasswordChangeHandler(passwordContentState, passwordErrorState)
                screenComposer.updateRememberedValue(newPasswordHandler)
            }
            screenComposer.endReplaceableGroup()
            TextFieldKt.AppTextField(passwordContentState, newPasswordHandler as Function1<String, Unit>, R.string.new_password, newPasswordModifier, passwordError, passwordType, null, null, 0, null, screenComposer, 1772550, 896)

            val confirmPwdError = confirmPasswordErrorState.value
            val confirmPasswordModifier = PaddingKt.paddingWithDefaults(SizeKt.fillMaxWidth(modifier, 1.0f), 0f, 0f, 0f, spacing, 7)
            screenComposer.startReplaceableGroup(511388516)
            // Same rule as the new password handler, keyed on the confirm field's states.
            val confirmPasswordChanged = screenComposer.changed(confirmPasswordContentState) or screenComposer.changed(confirmPasswordErrorState)
            var confirmPasswordHandler = screenComposer.rememberedValue()
            if (confirmPasswordChanged || confirmPasswordHandler == empty) {
                confirmPasswordHandler = ConfirmPasswordChangeHandler(confirmPasswordContentState, confirmPasswordErrorState)
                screenComposer.updateRememberedValue(confirmPasswordHandler)
            }
            screenComposer.endReplaceableGroup()
            TextFieldKt.AppTextField(confirmPasswordContentState, confirmPasswordHandler as Function1<String, Unit>, R.string.confirm_new_password, confirmPasswordModifier, confirmPwdError, passwordType, null, null, 0, null, screenComposer, 1772550, 896)

            // These calls close the form column's groups and node. Their order must mirror the
            // starts above, or the composer's group stack goes out of balance.
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            screenComposer.endNode()
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()

            // The submit button is hidden while the keyboard is open
            if (keyboardState.value as KeyboardStatus == KeyboardStatus.Closed) {
                val submitText = ComposeHelpers.stringResource(R.string.submit, screenComposer)
                val submitModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                val submitState = activity.submitEnabled
                // Read on every composition, but a plain var, so changing it alone does not
                // trigger recomposition.
                val defaultState = activity.retryCount
                screenComposer.startReplaceableGroup(1157296644)
                val validatorChanged = screenComposer.changed(validator)
                var submitHandler = screenComposer.rememberedValue()
                if (validatorChanged || submitHandler == empty) {
                    submitHandler = SubmitClickHandler(validator)
                    screenComposer.updateRememberedValue(submitHandler)
                }
                screenComposer.endReplaceableGroup()
                SubmitButtonKt.SubmitButton(submitModifier, submitHandler as Function0<Unit>, submitText, 0L, false, null, null, submitState, defaultState, ChangePasswordCallback(activity), screenComposer, 6, 120)
            }

            // Closes the inner column and then the outer column, in reverse order of how they were
            // opened.
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            screenComposer.endNode()
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            screenComposer.endNode()
            screenComposer.endReplaceableGroup()
            screenComposer.endReplaceableGroup()
            // Null means the body read no state that could invalidate it. Otherwise the restarter
            // reruns PasswordScreen with the same activity and flags.
            val updateScope = screenComposer.endRestartGroup()
            if (updateScope != null) {
                updateScope.updateScope(PasswordScreenRestarter(activity, i))
            }
        }

        @JvmStatic
        fun setErrorCode(activity: ChangePasswordActivity, i: Int?) {
            // Passing null clears the error on the current password field.
            activity.errorCode.value = i
        }
    }
}
