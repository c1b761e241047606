/*
 * Shows a change-password screen built directly on composer calls. onCreate sets up the
 * saved-state holder, tags the analytics screen and hands a composable block to setContent.
 * ChangePasswordContent nests three columns holding a back top bar, a title, three password fields
 * and a submit button that appears only while the keyboard is closed. Three activity-level
 * snapshot states are read by that content, and isSubmitting locks the fields and the back action.
 * createViewModel gets ChangePasswordViewModel through a Hilt-wrapped factory and observes its
 * result, while the component manager is created lazily under a lock.
 */
package app.fenvezo.presentation.changepassword;

import android.app.Activity;
import android.os.Bundle;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.c;

import app.fenvezo.R;

import unnamed.ActivityAction;
import unnamed.ActivityComponentStore;
import unnamed.ActivityComposeSetup;
import unnamed.ActivityContent;
import unnamed.AnalyticsScreen;
import unnamed.AppColors;
import unnamed.Arrangements;
import unnamed.BaseComposeActivity;
import unnamed.BaseViewModel;
import unnamed.Callback;
import unnamed.ChangePasswordAction;
import unnamed.ChangePasswordState;
import unnamed.ChangePasswordViewModel;
import unnamed.ClassReflection;
import unnamed.ClickCallback;
import unnamed.ClickHandler;
import unnamed.ColumnLayout;
import unnamed.ColumnPolicy;
import unnamed.ComponentHolder;
import unnamed.ComposableBlock;
import unnamed.ComposeErrors;
import unnamed.ComposerExtensions;
import unnamed.ComposerSlots;
import unnamed.CompositionLocals;
import unnamed.KeyboardStateKt;
import unnamed.KeyboardState;
import unnamed.EmptyMarker;
import unnamed.FontWeightValue;
import unnamed.HiltViewModelFactories;
import unnamed.HorizontalAlignment;
import unnamed.InjectOnContextAvailable;
import unnamed.InputType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyActions;
import unnamed.KotlinClassRef;
import unnamed.LocalValues;
import unnamed.ModelExtras;
import unnamed.ModelFactory;
import unnamed.ModelProvider;
import unnamed.ModelStore;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.MutableStateFactory;
import unnamed.MutableStateHolder;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.NodeUpdates;
import unnamed.ObservableState;
import unnamed.ObserverCallback;
import unnamed.PasswordChangeHandler;
import unnamed.PointerInputBlock;
import unnamed.PointerInputModifiers;
import unnamed.ProgressButtons;
import unnamed.SavedStateHolder;
import unnamed.ScopeUpdate;
import unnamed.ScopeUpdateBlock;
import unnamed.ScreenDensity;
import unnamed.ScrollModifiers;
import unnamed.SnapshotState;
import unnamed.StringResources;
import unnamed.StructuralPolicy;
import unnamed.TextComposable;
import unnamed.TextFields;
import unnamed.TextUnits;
import unnamed.TopBars;
import unnamed.UiApplier;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UiNodeOps;
import unnamed.UnitValue;
import unnamed.ValueChangeHandler;
import unnamed.VerticalArrangement;
import unnamed.WindowInsetsHelper;

public final class ChangePasswordActivity extends BaseComposeActivity implements ComponentHolder {
    /**
     * Assigned only in initSavedStateHolder when the application is a ComponentHolder, so it can
     * still be null in onDestroy.
     */
    public SavedStateHolder savedStateHolder;
    /**
     * Volatile so a thread taking the unlocked fast path in componentManager() sees a fully built
     * instance.
     */
    public volatile ActivityComponentStore componentManager;
    /**
     * Passed unchanged as the style argument to the submit ProgressButton.
     */
    public int buttonStyle;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Starts false and is passed as the submit button's state argument.
     */
    public final SnapshotState passwordVisibility;
    /**
     * Starts false and is read through isSubmitting to disable the fields, show the button as
     * loading and ignore back presses.
     */
    public final SnapshotState submitting;
    /**
     * Starts null and is read as an Integer, used as the error of the current-password field only.
     */
    public final SnapshotState errorMessage;

    public ChangePasswordActivity() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context.
        addOnContextAvailableListener(new InjectOnContextAvailable(this, 1));
        Boolean initial = Boolean.FALSE;
        StructuralPolicy policy = StructuralPolicy.instance;
        // These states are fields rather than remembered slots, so they live as long as the
        // activity, not as long as one composition.
        passwordVisibility = MutableStateFactory.mutableStateOf(initial, policy);
        submitting = MutableStateFactory.mutableStateOf(initial, policy);
        errorMessage = MutableStateFactory.mutableStateOf(null, policy);
    }

    /**
     * The activity is passed explicitly, and `changed` is captured in the restart block at the end
     * so a recomposition reruns with the same arguments.
     */
    public static final void ChangePasswordContent(ChangePasswordActivity activity, UiComposer composer, int changed) {
        // Paired with endRestartGroup near the end; the composer matches group keys positionally,
        // so keys and nesting must stay identical between runs.
        composer.startRestartGroup(-1817935165);
        ObservableState keyboardState = KeyboardStateKt.keyboardAsState(composer);
        // This replace group wraps the five remembered text and error states and is closed by the
        // end(false) after them.
        composer.startReplaceGroup(-813580810);
        // On the first run the slot holds the empty marker, so a new state is created and stored;
        // later runs get the same holder back, so typed text persists across recompositions.
        Object currentPasswordSlot = composer.rememberedValue();
        EmptyMarker empty = ComposerSlots.empty;
        StructuralPolicy policy = StructuralPolicy.instance;
        if (currentPasswordSlot == empty) {
            currentPasswordSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(currentPasswordSlot);
        }
        MutableStateHolder currentPassword = (MutableStateHolder) currentPasswordSlot;
        // Slots are read in a fixed order, so reordering these reads would hand each field another
        // field's state.
        Object newPasswordSlot = ComposerExtensions.nextRememberedValue(composer, false, -813578506);
        if (newPasswordSlot == empty) {
            newPasswordSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(newPasswordSlot);
        }
        MutableStateHolder newPassword = (MutableStateHolder) newPasswordSlot;
        Object confirmPasswordSlot = ComposerExtensions.nextRememberedValue(composer, false, -813575818);
        if (confirmPasswordSlot == empty) {
            confirmPasswordSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(confirmPasswordSlot);
        }
        MutableStateHolder confirmPassword = (MutableStateHolder) confirmPasswordSlot;
        Object newPasswordErrorSlot = ComposerExtensions.nextRememberedValue(composer, false, -813573155);
        if (newPasswordErrorSlot == empty) {
            // Both error states start null and are later read as Integer error values for the new
            // and confirm fields.
            newPasswordErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(newPasswordErrorSlot);
        }
        MutableStateHolder newPasswordError = (MutableStateHolder) newPasswordErrorSlot;
        Object confirmPasswordErrorSlot = ComposerExtensions.nextRememberedValue(composer, false, -813569891);
        if (confirmPasswordErrorSlot == empty) {
            confirmPasswordErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(confirmPasswordErrorSlot);
        }
        MutableStateHolder confirmPasswordError = (MutableStateHolder) confirmPasswordErrorSlot;
        composer.end(false);
        // Density comes from the composition local and feeds both ChangePasswordState and the
        // pointer input block.
        ScreenDensity density = (ScreenDensity) composer.consume(CompositionLocals.localDensity);
        // Built anew on every run; the composer.changed checks for the done and submit callbacks
        // decide whether they are rebuilt from it.
        ChangePasswordState changePasswordState = new ChangePasswordState(activity, density, currentPassword,
                newPassword, confirmPassword, newPasswordError, confirmPasswordError);
        ModifierCompanion modifier = ModifierCompanion.instance;
        float spacing = 16;
        UiModifier paddedModifier = a.j(modifier, spacing);
        FillElement fillMaxSize = c.c;
        // Keyed by the constant UnitValue, so the pointer input block keeps running across
        // recompositions instead of restarting.
        UiModifier rootModifier = PointerInputModifiers.pointerInput(paddedModifier.then(fillMaxSize),
                UnitValue.instance, new PointerInputBlock(density, keyboardState, null));
        VerticalArrangement top = Arrangements.top;
        HorizontalAlignment start = StructuralPolicy.alignStart;
        ColumnPolicy rootPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int rootKeyHash = composer.compoundKeyHash;
        LocalValues rootLocals = composer.currentCompositionLocalMap();
        UiModifier rootMaterialized = ModifierMaterializer.materialize(composer, rootModifier);
        NodeFactory nodeFactory = UiNodeOps.constructor;
        // Checked once and reused for all three emitted nodes; without the expected applier the
        // error path runs and nothing further is emitted.
        boolean validApplier = composer.applier instanceof UiApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        // When inserting, the node is created; otherwise the existing node is reused and only its
        // properties are updated below.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdater setMeasurePolicy = UiNodeOps.setMeasurePolicy;
        // Each node is updated in the same order: measure policy, composition locals, key hash,
        // then modifier.
        NodeUpdates.set(composer, setMeasurePolicy, rootPolicy);
        NodeUpdater setLocals = UiNodeOps.setCompositionLocals;
        NodeUpdates.set(composer, setLocals, rootLocals);
        NodeUpdater setKeyHash = UiNodeOps.setCompositeKeyHash;
        // The key hash is reapplied only on insertion or when the stored hash differs from the
        // current one.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rootKeyHash)) {
            ComposerExtensions.applyCompositeKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash);
        }
        NodeUpdater setModifier = UiNodeOps.setModifier;
        NodeUpdates.set(composer, setModifier, rootMaterialized);
        // The back bar is the first child of the root column, above the content column.
        TopBars.BackTopBar(null, new ActivityAction(activity, 0), composer, 0, 1);
        float largeSpacing = 32;
        // The content column takes the fill element, so it fills the space below the top bar.
        UiModifier contentModifier = a.n(modifier, 0.0F, largeSpacing, 0.0F, 0.0F, 13).then(fillMaxSize);
        ColumnPolicy contentPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.center, start, composer, 6);
        int contentKeyHash = composer.compoundKeyHash;
        LocalValues contentLocals = composer.currentCompositionLocalMap();
        UiModifier contentMaterialized = ModifierMaterializer.materialize(composer, contentModifier);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdates.set(composer, setMeasurePolicy, contentPolicy);
        NodeUpdates.set(composer, setLocals, contentLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), contentKeyHash)) {
            ComposerExtensions.applyCompositeKeyHash(contentKeyHash, composer, contentKeyHash, setKeyHash);
        }
        NodeUpdates.set(composer, setModifier, contentMaterialized);
        // Scroll state is remembered, so the form keeps its scroll position across recompositions;
        // status bar padding is applied before the scroll.
        UiModifier formModifier = ScrollModifiers.verticalScroll(WindowInsetsHelper.statusBarsPadding(modifier),
                ScrollModifiers.rememberScrollState(composer));
        // Unlike the outer columns, the form centres its children horizontally.
        ColumnPolicy formPolicy = ColumnLayout.columnMeasurePolicy(top, StructuralPolicy.alignCenterHorizontally,
                composer, 54);
        int formKeyHash = composer.compoundKeyHash;
        LocalValues formLocals = composer.currentCompositionLocalMap();
        UiModifier formMaterialized = ModifierMaterializer.materialize(composer, formModifier);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdates.set(composer, setMeasurePolicy, formPolicy);
        NodeUpdates.set(composer, setLocals, formLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), formKeyHash)) {
            ComposerExtensions.applyCompositeKeyHash(formKeyHash, composer, formKeyHash, setKeyHash);
        }
        NodeUpdates.set(composer, setModifier, formMaterialized);
        UiModifier titleModifier = a.n(modifier, 0.0F, 0.0F, 0.0F, largeSpacing, 7);
        // The title text comes from a string resource and is drawn at 20 sp.
        String title = StringResources.stringResource(R.string.change_your_password, composer);
        long titleSize = TextUnits.sp(20);
        TextComposable.Text(title, titleModifier, AppColors.defaultColor, titleSize, null, FontWeightValue.titleWeight,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024);
        InputType passwordType = InputType.PASSWORD;
        // The current-password field takes its error from the activity's errorMessage state, not
        // from a remembered error state like the other two fields.
        Integer currentPasswordErrorValue = (Integer) activity.errorMessage.getValue();
        // Reading isSubmitting during composition subscribes this scope, so when submitting turns
        // true all three fields recompose as disabled.
        boolean currentEnabled = !activity.isSubmitting();
        UiModifier currentModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        // Unlike the handlers of the other two fields, this one is created anew on every run
        // rather than remembered.
        ValueChangeHandler currentChange = new ValueChangeHandler(currentPassword, 13, activity);
        TextFields.ChangePasswordTextField(currentPassword, currentChange, R.string.current_password, currentModifier,
                currentPasswordErrorValue, passwordType, null, null, 0, currentEnabled, null, composer, 1772934, 0, 1408);
        Integer newPasswordErrorValue = (Integer) newPasswordError.getValue();
        boolean newEnabled = !activity.isSubmitting();
        UiModifier newModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        // Remembered with no key because it captures only remembered states, whose identity never
        // changes after the first run.
        composer.startReplaceGroup(1568647127);
        Object newChangeSlot = composer.rememberedValue();
        if (newChangeSlot == empty) {
            newChangeSlot = new PasswordChangeHandler(newPassword, newPasswordError, 0);
            composer.updateRememberedValue(newChangeSlot);
        }
        Callback newChange = (Callback) newChangeSlot;
        composer.end(false);
        TextFields.ChangePasswordTextField(newPassword, newChange, R.string.new_password, newModifier,
                newPasswordErrorValue, passwordType, null, null, 0, newEnabled, null, composer, 1772982, 0, 1408);
        Integer confirmPasswordErrorValue = (Integer) confirmPasswordError.getValue();
        boolean confirmEnabled = !activity.isSubmitting();
        // Rebuilt when changePasswordState reports changed, so the done action never keeps an
        // older state holding a stale density.
        composer.startReplaceGroup(1568692261);
        boolean doneStateChanged = composer.changed(changePasswordState);
        Object doneSlot = composer.rememberedValue();
        if (doneStateChanged || doneSlot == empty) {
            doneSlot = new ChangePasswordAction(0, changePasswordState);
            composer.updateRememberedValue(doneSlot);
        }
        Callback onDone = (Callback) doneSlot;
        composer.end(false);
        // The key actions are attached only to the confirm field, the last input in the form.
        KeyActions keyActions = new KeyActions(62, onDone);
        UiModifier confirmModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        composer.startReplaceGroup(1568672303);
        Object confirmChangeSlot = composer.rememberedValue();
        if (confirmChangeSlot == empty) {
            confirmChangeSlot = new PasswordChangeHandler(confirmPassword, confirmPasswordError, 1);
            composer.updateRememberedValue(confirmChangeSlot);
        }
        Callback confirmChange = (Callback) confirmChangeSlot;
        composer.end(false);
        TextFields.ChangePasswordTextField(confirmPassword, confirmChange, R.string.confirm_new_password,
                confirmModifier, confirmPasswordErrorValue, passwordType, null, null, 7, confirmEnabled, keyActions,
                composer, 102436278, 0, 128);
        // Closes the form column node.
        composer.end(true);
        // The replace group keeps the slot structure stable whether or not the button is emitted.
        composer.startReplaceGroup(1367368400);
        // The submit button is emitted only while the keyboard is closed.
        if ((KeyboardState) keyboardState.getValue() == KeyboardState.Closed) {
            String submitLabel = StringResources.stringResource(R.string.submit, composer);
            UiModifier submitModifier = c.c(modifier, 1.0F);
            SnapshotState buttonState = activity.passwordVisibility;
            int style = activity.buttonStyle;
            boolean loading = activity.isSubmitting();
            composer.startReplaceGroup(1367371558);
            // Uses the same rebuild rule as the done action, so the submit button and the confirm
            // field's done action both capture the current ChangePasswordState.
            boolean submitStateChanged = composer.changed(changePasswordState);
            Object submitSlot = composer.rememberedValue();
            if (submitStateChanged || submitSlot == empty) {
                submitSlot = new ClickCallback(2, changePasswordState);
                composer.updateRememberedValue(submitSlot);
            }
            ClickHandler onSubmit = (ClickHandler) submitSlot;
            composer.end(false);
            // Loading mirrors isSubmitting, so the button shows progress for as long as the fields
            // stay disabled.
            ProgressButtons.ProgressButton(submitModifier, onSubmit, submitLabel, 0L, loading, null, null, buttonState,
                    style, new ActivityAction(activity, 1), composer, 6, 104);
        }
        // Closes the button's replace group, then the two end(true) calls close the content and
        // root nodes in reverse order of opening.
        composer.end(false);
        composer.end(true);
        composer.end(true);
        // A null result means there is no scope to restart; otherwise the scope reruns this method
        // with the same activity and flags.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ScopeUpdateBlock(activity, changed, 1);
        }
    }

    @Override
    public final BaseViewModel createViewModel() {
        // The factory comes from the override below, which wraps the default factory through
        // HiltViewModelFactories.
        KotlinClassRef viewModelClass = ClassReflection.classOf(ChangePasswordViewModel.class);
        ModelStore store = getViewModelStore();
        ModelFactory factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        ChangePasswordViewModel viewModel = (ChangePasswordViewModel) new ModelProvider(store, factory, extras)
                .get(viewModelClass);
        // The observer is registered with this activity as owner on every call, then the view
        // model is returned.
        viewModel.result.observe(this, new ObserverCallback(this, 0));
        return viewModel;
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentStore componentManager() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both passed the outer check from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentStore((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final boolean isSubmitting() {
        // Reading the state inside composition subscribes the reading scope to it.
        return (Boolean) submitting.getValue();
    }

    public final void initSavedStateHolder(Bundle bundle) {
        // super.onCreate runs here, so onCreate must call this before setting content or touching
        // view-model extras.
        super.onCreate(bundle);
        // The short-circuit means the component manager is not touched unless the application is a
        // ComponentHolder.
        if (getApplication() instanceof ComponentHolder
                && (savedStateHolder = componentManager().savedStateHolder()).isInvalid()) {
            // Extras are assigned only when the holder reports itself invalid.
            savedStateHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void handleBack() {
        // Back presses are ignored while a submit is in progress, so the screen cannot close
        // mid-submit.
        if (isSubmitting()) {
            return;
        }
        finish();
    }

    @Override
    public final ModelFactory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        initSavedStateHolder(bundle);
        // The analytics screen is set after initialisation and before the content is installed.
        analyticsScreen = AnalyticsScreen.CHANGE_PASSWORD;
        ActivityContent content = new ActivityContent(this, 2);
        ActivityComposeSetup.setContent(this, new ComposableBlock(-1193991203, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHolder holder = savedStateHolder;
        if (holder != null) {
            // Dropping the extras after super.onDestroy releases the holder's reference to them;
            // the null check covers the case where the application was not a ComponentHolder.
            holder.extras = null;
        }
    }
}
