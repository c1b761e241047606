/*
 * Runs the screen where a user edits their name, username and email. onCreate copies the current
 * User into three observable text states, installs the Compose UI built by Content, and starts a
 * user-load task in the view model's scope. Content reads those states along with per-field error
 * states, the loading flag and keyboard visibility. Writes to these states come from the field
 * handlers, showError, setLoading and handleBack, and each write drives the next recomposition.
 * The view model's navigation and event streams are observed from createViewModel, and the
 * component manager behind generatedComponent is created lazily under a lock.
 */
package app.fenvezo.presentation.editprofile;

import android.os.Bundle;

import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.c;

import app.fenvezo.domain.model.User;

import unnamed.Action;
import unnamed.ActivityAction;
import unnamed.ActivityComponents;
import unnamed.AnimationSpecs;
import unnamed.Arrangements;
import unnamed.BadgeIcons;
import unnamed.BaseActivity;
import unnamed.BaseViewModel;
import unnamed.Buttons;
import unnamed.Callback;
import unnamed.ClassRefs;
import unnamed.CloseSheetEffect;
import unnamed.ColumnLayouts;
import unnamed.ColumnScopes;
import unnamed.ComponentOwner;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.ComposeErrors;
import unnamed.ComposeRuntime;
import unnamed.ComposeSupport;
import unnamed.ComposerValues;
import unnamed.CompositionLocals;
import unnamed.ContentHost;
import unnamed.Contexts;
import unnamed.Coroutines;
import unnamed.DoneAction;
import unnamed.EditProfileContent;
import unnamed.EditProfileObserver;
import unnamed.EditProfileViewModel;
import unnamed.EmailIcons;
import unnamed.EmptyValue;
import unnamed.ExtrasBundle;
import unnamed.FactoryProvider;
import unnamed.FieldChangeHandler;
import unnamed.FieldKind;
import unnamed.FillBrush;
import unnamed.FillTypes;
import unnamed.FocusController;
import unnamed.HeaderBlock;
import unnamed.HorizontalAlignment;
import unnamed.IconPathBuilder;
import unnamed.InjectListener;
import unnamed.InsetModifiers;
import unnamed.KeyActions;
import unnamed.KeyHashes;
import unnamed.KeyboardStates;
import unnamed.KeyboardVisibility;
import unnamed.KotlinChecks;
import unnamed.LayoutPolicy;
import unnamed.LoadUserTask;
import unnamed.LocalMap;
import unnamed.MessageHostState;
import unnamed.ModelClass;
import unnamed.ModelFactory;
import unnamed.ModelProvider;
import unnamed.ModelStore;
import unnamed.ModifierMaterializer;
import unnamed.Modifiers;
import unnamed.MutableValue;
import unnamed.NodeApplier;
import unnamed.NodeConstructor;
import unnamed.NodeOps;
import unnamed.NodeSetter;
import unnamed.ObservedValue;
import unnamed.Palette;
import unnamed.PersonIcons;
import unnamed.RecomposeCall;
import unnamed.RestartScope;
import unnamed.ScaffoldState;
import unnamed.ScopeContext;
import unnamed.ScopeHolder;
import unnamed.ScreenAction;
import unnamed.ScreenName;
import unnamed.Scrolling;
import unnamed.SheetConfig;
import unnamed.SheetConfigs;
import unnamed.SheetModel;
import unnamed.SheetPosition;
import unnamed.StateFactory;
import unnamed.StateHandleHolder;
import unnamed.SubmitClick;
import unnamed.TaskScope;
import unnamed.TextFields;
import unnamed.TopBars;
import unnamed.Transitions;
import unnamed.UiComposer;
import unnamed.UiDefaults;
import unnamed.UiModifier;
import unnamed.VectorBuilder;
import unnamed.VectorIcon;
import unnamed.VerticalArrangement;

/**
 * A single activity instance owns all form state, so the composition, back handling and view-model
 * callbacks all read and write the same MutableValue fields.
 */
public final class EditProfileActivity extends BaseActivity implements ComponentOwner {
    public static final int STATE_INITIAL = 0;
    /**
     * Stays null unless the application is a ComponentOwner, see createWithStateHolder; onDestroy
     * checks for null before clearing its extras.
     */
    public StateHandleHolder componentHolder;
    /**
     * Volatile so the unlocked first check in componentManager sees either null or a fully built
     * instance.
     */
    public volatile ActivityComponents component;
    /**
     * Must be set before onCreate runs, because onCreate reads it through getUser to fill the
     * form.
     */
    public User user;
    public boolean initialized;
    /**
     * Monitor that guards creation of component in componentManager.
     */
    public final Object lock;
    /**
     * Passed with errorCode to the submit button, which shows the error while this is true.
     */
    public final MutableValue errorVisible;
    /**
     * A plain int, not observable state, so the UI picks up a new value only on a composition that
     * happens after it is written.
     */
    public int errorCode;
    /**
     * Read through isLoading. While it is true, all three fields are disabled, the button shows
     * its loading state and back presses are ignored.
     */
    public final MutableValue loadingState;
    /**
     * Seeded from the user in onCreate. FieldChangeHandler instances 0, 1 and 2 feed edits to the
     * name, username and email fields.
     */
    public final MutableValue nameState;
    public final MutableValue usernameState;
    public final MutableValue emailState;
    public final MutableValue saveRequested;
    /**
     * Each error state starts as null, and Content reads it as a nullable Integer passed straight
     * to its field, so null means the field shows no error.
     */
    public final MutableValue nameError;
    public final MutableValue usernameError;
    public final MutableValue emailError;
    /**
     * Content keys the close-sheet effect on this value, so every change of its value restarts
     * that effect.
     */
    public final MutableValue closeRequested;
    /**
     * The bottom sheet starts Hidden; handleBack reads its current drag position to decide whether
     * back closes the sheet or the screen.
     */
    public final ScaffoldState sheetState;

    /**
     * The code is stored before visibility is switched on, so the recomposition caused by the
     * state write already sees the matching code.
     */
    public static final void showError(EditProfileActivity activity, int errorCode) {
        activity.errorCode = errorCode;
        activity.errorVisible.setValue(Boolean.TRUE);
    }

    /**
     * Returns the assigned user, or fails through KotlinChecks.throwUninitialized naming the
     * "user" field when nothing has been assigned yet.
     */
    public final User getUser() {
        User value = this.user;
        if (value != null) {
            return value;
        } else {
            KotlinChecks.throwUninitialized("user");
            throw null;
        }
    }

    /**
     * Builds all UI state at construction time so it exists before onCreate and the first
     * composition read it.
     */
    public EditProfileActivity() {
        super();
        this.lock = new Object();
        this.initialized = false;
        // Registered before the state fields are created; the listener receives this activity and
        // the selector 2.
        this.addContextListener(new InjectListener(this, 2));
        Boolean initialFalse = false;
        this.errorVisible = StateFactory.mutableStateOf(initialFalse, UiDefaults.structuralPolicy);
        this.loadingState = StateFactory.mutableStateOf(initialFalse, UiDefaults.structuralPolicy);
        this.nameState = StateFactory.mutableStateOf("", UiDefaults.structuralPolicy);
        this.usernameState = StateFactory.mutableStateOf("", UiDefaults.structuralPolicy);
        this.emailState = StateFactory.mutableStateOf("", UiDefaults.structuralPolicy);
        this.saveRequested = StateFactory.mutableStateOf(initialFalse, UiDefaults.structuralPolicy);
        // Typed as Object so the same null can seed the three nullable error states.
        Object noError = null;
        this.nameError = StateFactory.mutableStateOf(noError, UiDefaults.structuralPolicy);
        this.usernameError = StateFactory.mutableStateOf(noError, UiDefaults.structuralPolicy);
        this.emailError = StateFactory.mutableStateOf(noError, UiDefaults.structuralPolicy);
        this.closeRequested = StateFactory.mutableStateOf(initialFalse, UiDefaults.structuralPolicy);
        // Hidden is the sheet's initial position; handleBack treats only Expanded as open.
        SheetPosition initialPosition = SheetPosition.Hidden;
        SheetConfig config = SheetConfigs.create();
        this.sheetState = new ScaffoldState(new SheetModel(config, initialPosition, 8), new MessageHostState());
    }

    // Builds the edit-profile screen: top bar, the three form fields and the submit button,
    // which is only shown while the keyboard is closed.
    public static final void Content(EditProfileActivity activity, UiComposer composer, int changed) {
        // Starts a restart group so that this function can be re-run on its own; it is closed by
        // endRestartGroup at the end.
        composer.startRestartGroup(645877183);
        // Remember pattern: the first composition finds the empty marker, builds a ScopeHolder
        // from the composition's coroutine context and stores it, and later passes reuse the same
        // holder.
        Object remembered = composer.rememberedValue();
        EmptyValue empty = ComposerValues.empty;
        if (remembered == empty) {
            ScopeContext context = ComposeSupport.coroutineContext(Contexts.empty, composer);
            ScopeHolder holder = new ScopeHolder(context);
            composer.updateRememberedValue(holder);
            remembered = holder;
        }
        // This scope is shared by the close-sheet effect and the header block, so both run
        // coroutines that are tied to this composition.
        TaskScope scope = ((ScopeHolder) remembered).scope;
        FocusController focusController = (FocusController) composer.consume(CompositionLocals.focusController);
        ObservedValue keyboard = KeyboardStates.rememberKeyboardState(composer);
        // One submit action, built around the focus controller, serves both the keyboard Done key
        // and the submit button.
        ActivityAction submit = new ActivityAction(activity, 9, focusController);
        Boolean closeRequested = (Boolean) activity.closeRequested.getValue();
        // Runs CloseSheetEffect and restarts it whenever closeRequested changes, so the sheet
        // close started by handleBack happens inside a coroutine.
        ComposeSupport.launchedEffect(composer, new CloseSheetEffect(scope, activity, null), closeRequested);
        Modifiers base = Modifiers.root;
        VerticalArrangement top = Arrangements.top;
        HorizontalAlignment start = UiDefaults.start;
        LayoutPolicy rootPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 0);
        int rootKeyHash = composer.compoundKeyHash;
        LocalMap rootLocals = composer.currentLocalMap();
        UiModifier rootModifier = ModifierMaterializer.materialize(composer, base);
        NodeConstructor constructor = NodeOps.constructor;
        // The applier type is checked once here, and the result is reused before each of the four
        // nested column nodes is emitted.
        boolean validApplier = composer.applier instanceof NodeApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        // Node emission pattern repeated for each column: create a node on first insertion or
        // reuse the existing one, then update its measure policy, locals and modifier.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
        ComposeRuntime.updateNode(composer, setMeasurePolicy, rootPolicy);
        NodeSetter setLocalMap = NodeOps.setLocalMap;
        ComposeRuntime.updateNode(composer, setLocalMap, rootLocals);
        NodeSetter setKeyHash = NodeOps.setKeyHash;
        // Applies the key hash only on insertion or when the remembered hash differs, which avoids
        // rewriting an unchanged node.
        if (composer.inserting || !KotlinChecks.areEqual(composer.rememberedValue(), rootKeyHash)) {
            KeyHashes.applyKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash);
        }
        NodeSetter setModifier = NodeOps.setModifier;
        ComposeRuntime.updateNode(composer, setModifier, rootModifier);
        float spacing = 16;
        // Top bar with 16 start and top padding. ScreenAction selector 0 is its action on this
        // activity.
        TopBars.topBar(a.n(base, spacing, spacing, 0.0F, 0.0F, 12), new ScreenAction(activity, 0), composer, 0, 0);
        // Second column holds the page body under the top bar.
        UiModifier pageBase = a.j(base, spacing).then(c.c);
        LayoutPolicy pagePolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 0);
        int pageKeyHash = composer.compoundKeyHash;
        LocalMap pageLocals = composer.currentLocalMap();
        UiModifier pageModifier = ModifierMaterializer.materialize(composer, pageBase);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        ComposeRuntime.updateNode(composer, setMeasurePolicy, pagePolicy);
        ComposeRuntime.updateNode(composer, setLocalMap, pageLocals);
        if (composer.inserting || !KotlinChecks.areEqual(composer.rememberedValue(), pageKeyHash)) {
            KeyHashes.applyKeyHash(pageKeyHash, composer, pageKeyHash, setKeyHash);
        }
        ComposeRuntime.updateNode(composer, setModifier, pageModifier);
        ColumnScopes columnScope = ColumnScopes.instance;
        // Third column scrolls vertically. Its scroll state is remembered, so the position
        // survives recompositions.
        UiModifier scrollBase = Scrolling.verticalScroll(InsetModifiers.withInsets(c.c(base, 1.0F)),
                Scrolling.rememberScrollState(composer));
        LayoutPolicy scrollPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 0);
        int scrollKeyHash = composer.compoundKeyHash;
        LocalMap scrollLocals = composer.currentLocalMap();
        UiModifier scrollModifier = ModifierMaterializer.materialize(composer, scrollBase);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        ComposeRuntime.updateNode(composer, setMeasurePolicy, scrollPolicy);
        ComposeRuntime.updateNode(composer, setLocalMap, scrollLocals);
        if (composer.inserting || !KotlinChecks.areEqual(composer.rememberedValue(), scrollKeyHash)) {
            KeyHashes.applyKeyHash(scrollKeyHash, composer, scrollKeyHash, setKeyHash);
        }
        ComposeRuntime.updateNode(composer, setModifier, scrollModifier);
        KeyboardVisibility keyboardVisibility = (KeyboardVisibility) keyboard.getValue();
        KeyboardVisibility closed = KeyboardVisibility.Closed;
        // The header shows only while the keyboard is fully Closed, which frees vertical room for
        // the fields while typing.
        boolean headerVisible = keyboardVisibility == closed;
        // Header enter and exit use the default transitions combined with 500 ms tweens; its
        // content lambda is remembered and receives the shared coroutine scope.
        androidx.compose.animation.a.b(columnScope, headerVisible, null,
                Transitions.defaultEnter().combine(Transitions.timedEnter(AnimationSpecs.tween(500, 0, null, 6), 14)),
                Transitions.defaultExit().combine(Transitions.timedExit(AnimationSpecs.tween(500, 0, null, 6), 14)),
                null, ComposableLambdas.rememberLambda(1242356549, composer, new HeaderBlock(activity, scope)),
                composer, 1600518, 18);
        // Fourth column groups the three text fields.
        LayoutPolicy fieldsPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 6);
        int fieldsKeyHash = composer.compoundKeyHash;
        LocalMap fieldsLocals = composer.currentLocalMap();
        UiModifier fieldsModifier = ModifierMaterializer.materialize(composer, base);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        ComposeRuntime.updateNode(composer, setMeasurePolicy, fieldsPolicy);
        ComposeRuntime.updateNode(composer, setLocalMap, fieldsLocals);
        if (composer.inserting || !KotlinChecks.areEqual(composer.rememberedValue(), fieldsKeyHash)) {
            KeyHashes.applyKeyHash(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash);
        }
        ComposeRuntime.updateNode(composer, setModifier, fieldsModifier);
        FieldKind nameKind = FieldKind.NAME;
        VectorIcon personIcon = PersonIcons.person();
        Integer nameErrorValue = (Integer) activity.nameError.getValue();
        // Each field is editable only while no save is in progress, because its enabled flag is
        // recomputed from isLoading on every composition.
        boolean nameEnabled = !activity.isLoading();
        UiModifier nameModifier = a.n(c.c(base, 1.0F), 0.0F, 32, 0.0F, spacing, 5);
        FieldChangeHandler onNameChange = new FieldChangeHandler(activity, 0);
        // The name field is the only one given a FieldKind. It shows the person icon and the name
        // string resource.
        TextFields.profileField(activity.nameState, onNameChange, app.fenvezo.R.string.name, nameModifier,
                nameErrorValue, nameKind, personIcon, null, 0, nameEnabled, null, composer, 200064, 0, 1408);
        // The badge icon is built once, on the first composition that finds the static cache
        // empty, and every later composition reuses the cached vector.
        VectorIcon badgeIcon = BadgeIcons.badge;
        if (badgeIcon == null) {
            VectorBuilder builder = new VectorBuilder("Rounded.Badge", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = FillTypes.defaultType;
            FillBrush fill = new FillBrush(Palette.black);
            IconPathBuilder path = new IconPathBuilder(1);
            path.moveTo(20.0F, 7.0F);
            path.horizontalLineToRelative(-5.0F);
            path.verticalLineTo(4.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.horizontalLineToRelative(-2.0F);
            path.curveTo(9.9F, 2.0F, 9.0F, 2.9F, 9.0F, 4.0F);
            path.verticalLineToRelative(3.0F);
            path.horizontalLineTo(4.0F);
            path.curveTo(2.9F, 7.0F, 2.0F, 7.9F, 2.0F, 9.0F);
            path.verticalLineToRelative(11.0F);
            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
            path.horizontalLineToRelative(16.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.verticalLineTo(9.0F);
            path.curveTo(22.0F, 7.9F, 21.1F, 7.0F, 20.0F, 7.0F);
            path.close();
            path.moveTo(9.0F, 12.0F);
            path.curveToRelative(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
            path.curveToRelative(0.0F, 0.83F, -0.67F, 1.5F, -1.5F, 1.5F);
            path.reflectiveCurveToRelative(-1.5F, -0.67F, -1.5F, -1.5F);
            path.curveTo(7.5F, 12.67F, 8.17F, 12.0F, 9.0F, 12.0F);
            path.close();
            path.moveTo(12.0F, 18.0F);
            path.horizontalLineTo(6.0F);
            path.verticalLineToRelative(-0.43F);
            path.curveToRelative(0.0F, -0.6F, 0.36F, -1.15F, 0.92F, -1.39F);
            path.curveTo(7.56F, 15.9F, 8.26F, 15.75F, 9.0F, 15.75F);
            path.reflectiveCurveToRelative(1.44F, 0.15F, 2.08F, 0.43F);
            path.curveToRelative(0.55F, 0.24F, 0.92F, 0.78F, 0.92F, 1.39F);
            path.verticalLineTo(18.0F);
            path.close();
            path.moveTo(13.0F, 9.0F);
            path.horizontalLineToRelative(-2.0F);
            path.verticalLineTo(4.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineTo(9.0F);
            path.close();
            path.moveTo(17.25F, 16.5F);
            path.horizontalLineToRelative(-2.5F);
            path.curveToRelative(-0.41F, 0.0F, -0.75F, -0.34F, -0.75F, -0.75F);
            path.verticalLineToRelative(0.0F);
            path.curveToRelative(0.0F, -0.41F, 0.34F, -0.75F, 0.75F, -0.75F);
            path.horizontalLineToRelative(2.5F);
            path.curveToRelative(0.41F, 0.0F, 0.75F, 0.34F, 0.75F, 0.75F);
            path.verticalLineToRelative(0.0F);
            path.curveTo(18.0F, 16.16F, 17.66F, 16.5F, 17.25F, 16.5F);
            path.close();
            path.moveTo(17.25F, 13.5F);
            path.horizontalLineToRelative(-2.5F);
            path.curveToRelative(-0.41F, 0.0F, -0.75F, -0.34F, -0.75F, -0.75F);
            path.verticalLineToRelative(0.0F);
            path.curveToRelative(0.0F, -0.41F, 0.34F, -0.75F, 0.75F, -0.75F);
            path.horizontalLineToRelative(2.5F);
            path.curveToRelative(0.41F, 0.0F, 0.75F, 0.34F, 0.75F, 0.75F);
            path.verticalLineToRelative(0.0F);
            path.curveTo(18.0F, 13.16F, 17.66F, 13.5F, 17.25F, 13.5F);
            path.close();
            // Adds the finished path with the black fill, and the next line publishes the built
            // icon to BadgeIcons.badge.
            VectorBuilder.addPath(builder, path.nodes, fill);
            badgeIcon = BadgeIcons.badge = builder.build();
        }
        Integer usernameErrorValue = (Integer) activity.usernameError.getValue();
        boolean usernameEnabled = !activity.isLoading();
        UiModifier usernameModifier = a.n(c.c(base, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        FieldChangeHandler onUsernameChange = new FieldChangeHandler(activity, 1);
        // Username field: no FieldKind, badge icon and its own error state, otherwise set up like
        // the name field.
        TextFields.profileField(activity.usernameState, onUsernameChange, app.fenvezo.R.string.username,
                usernameModifier, usernameErrorValue, null, badgeIcon, null, 0, usernameEnabled, null, composer, 3456,
                0, 1440);
        // The email icon uses the same lazy static cache as the badge icon.
        VectorIcon emailIcon = EmailIcons.email;
        if (emailIcon == null) {
            VectorBuilder builder = new VectorBuilder("Rounded.Email", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = FillTypes.defaultType;
            FillBrush fill = new FillBrush(Palette.black);
            IconPathBuilder path = new IconPathBuilder(1);
            path.moveTo(20.0F, 4.0F);
            path.lineTo(4.0F, 4.0F);
            path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
            path.lineTo(2.0F, 18.0F);
            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
            path.horizontalLineToRelative(16.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.lineTo(22.0F, 6.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.close();
            path.moveTo(19.6F, 8.25F);
            path.lineToRelative(-7.07F, 4.42F);
            path.curveToRelative(-0.32F, 0.2F, -0.74F, 0.2F, -1.06F, 0.0F);
            path.lineTo(4.4F, 8.25F);
            path.curveToRelative(-0.25F, -0.16F, -0.4F, -0.43F, -0.4F, -0.72F);
            path.curveToRelative(0.0F, -0.67F, 0.73F, -1.07F, 1.3F, -0.72F);
            path.lineTo(12.0F, 11.0F);
            path.lineToRelative(6.7F, -4.19F);
            path.curveToRelative(0.57F, -0.35F, 1.3F, 0.05F, 1.3F, 0.72F);
            path.curveToRelative(0.0F, 0.29F, -0.15F, 0.56F, -0.4F, 0.72F);
            path.close();
            VectorBuilder.addPath(builder, path.nodes, fill);
            emailIcon = EmailIcons.email = builder.build();
        }
        Integer emailErrorValue = (Integer) activity.emailError.getValue();
        boolean emailEnabled = !activity.isLoading();
        // Replace group around a remembered Done callback. It is rebuilt only when the composer
        // reports submit as changed or nothing is stored yet.
        composer.startReplaceGroup(849077096);
        boolean doneChanged = composer.changed(submit);
        Object doneAction = composer.rememberedValue();
        if (doneChanged || doneAction == empty) {
            doneAction = new DoneAction(3, submit);
            composer.updateRememberedValue(doneAction);
        }
        Callback onDone = (Callback) doneAction;
        composer.end(false);
        // Key actions carry the onDone callback, so the keyboard's Done key on the email field
        // triggers submit.
        KeyActions keyActions = new KeyActions(62, onDone);
        UiModifier emailModifier = a.n(c.c(base, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        FieldChangeHandler onEmailChange = new FieldChangeHandler(activity, 2);
        // The email field gets the key actions and an extra option value of 7 that the other
        // fields do not receive.
        TextFields.profileField(activity.emailState, onEmailChange, app.fenvezo.R.string.email, emailModifier,
                emailErrorValue, null, emailIcon, null, 7, emailEnabled, keyActions, composer, 100666752, 0, 160);
        // Closes the fields column, then the scroll column.
        composer.end(true);
        composer.end(true);
        // The submit button sits in its own replace group because it appears and disappears with
        // the keyboard, and this keeps the surrounding slots aligned.
        composer.startReplaceGroup(-1421274165);
        if ((KeyboardVisibility) keyboard.getValue() == closed) {
            String submitText = ComposeSupport.stringResource(app.fenvezo.R.string.submit, composer);
            UiModifier buttonModifier = c.c(base, 1.0F);
            MutableValue errorVisible = activity.errorVisible;
            int errorCode = activity.errorCode;
            boolean loading = activity.isLoading();
            composer.startReplaceGroup(-1421271006);
            // Same remember-or-rebuild rule as the Done callback, here producing the button's
            // click action.
            boolean clickChanged = composer.changed(submit);
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == empty) {
                clickAction = new SubmitClick(3, submit);
                composer.updateRememberedValue(clickAction);
            }
            Action onClick = (Action) clickAction;
            composer.end(false);
            // The button receives the current loading flag plus errorVisible and errorCode for its
            // error display. ScreenAction selector 1 is passed as its last action.
            Buttons.primaryButton(buttonModifier, onClick, submitText, 0L, loading, null, null, errorVisible,
                    errorCode, new ScreenAction(activity, 1), composer, 6, 104);
        }
        // Closes the button's replace group, then the page column, then the root column, in
        // reverse order of opening.
        composer.end(false);
        composer.end(true);
        composer.end(true);
        // endRestartGroup returns a scope only when this composition read observable state. Its
        // block re-invokes Content with the same activity and changed flags.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new RecomposeCall(activity, changed, 5);
        }
    }

    @Override
    public final BaseViewModel createViewModel() {
        // Resolves the view model from this activity's store, using the factory from the
        // overridden getViewModelFactory and the creation extras.
        ModelClass modelClass = ClassRefs.kotlinClass(EditProfileViewModel.class);
        ModelStore store = this.getModelStore();
        ModelFactory factory = this.getViewModelFactory();
        ExtrasBundle extras = this.getCreationExtras();
        KotlinChecks.checkNotNullParameter(factory, "factory");
        EditProfileViewModel viewModel = (EditProfileViewModel) (new ModelProvider(store, factory, extras)).get(modelClass);
        // Both streams are observed with this activity as lifecycle owner; observer selector 0
        // handles navigation and selector 1 handles events.
        viewModel.navigation.observe(this, new EditProfileObserver(this, 0));
        viewModel.events.observe(this, new EditProfileObserver(this, 1));
        return viewModel;
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponents componentManager() {
        // Double-checked locking: the common path skips the lock, and the second check inside
        // stops two threads from each creating a manager.
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ActivityComponents(this);
                }
            }
        }
        return this.component;
    }

    public final void createWithStateHolder(Bundle bundle) {
        // Calls the base onCreate first, so the component manager is only touched after the base
        // setup.
        super.onCreate(bundle);
        // The holder is stored only when the application is a ComponentOwner, and the creation
        // extras are attached only when the holder reports itself invalid.
        if (getApplication() instanceof ComponentOwner
                && (this.componentHolder = componentManager().getStateHandleHolder()).isInvalid()) {
            this.componentHolder.extras = getCreationExtras();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so the first call also creates it.
        return componentManager().generatedComponent();
    }

    // Ignored while saving; an expanded sheet asks to be closed, otherwise the screen finishes.
    @Override
    public final void handleBack() {
        // Back is swallowed while a save is running, so the user cannot leave partway through.
        if (isLoading()) {
            return;
        }
        // With the sheet expanded, back only requests closing it; the close-sheet effect keyed on
        // closeRequested does the actual close.
        if ((SheetPosition) this.sheetState.sheetModel.dragState.current.getValue() == SheetPosition.Expanded) {
            this.closeRequested.setValue(Boolean.TRUE);
        } else {
            finish();
        }
    }

    @Override
    public final ModelFactory getViewModelFactory() {
        // Wraps the base factory with an activity-level factory; createViewModel uses this
        // override to build EditProfileViewModel.
        return FactoryProvider.activityFactory(this, super.getViewModelFactory());
    }

    public final boolean isLoading() {
        // Unboxes the Boolean state. It starts as false, so it is never null while only setLoading
        // writes to it.
        return (Boolean) this.loadingState.getValue();
    }

    public final void setLoading(boolean value) {
        Boolean boxed = value;
        this.loadingState.setValue(boxed);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs the base creation and holder setup before anything reads the user or the view
        // model.
        createWithStateHolder(bundle);
        // Tags this activity with the UPDATE_PROFILE screen name.
        screen = ScreenName.UPDATE_PROFILE;
        // The fields are seeded before setContent, so the first composition already shows the
        // user's current values instead of empty strings.
        String name = getUser().getName();
        this.nameState.setValue(name);
        String username = getUser().getUsername();
        this.usernameState.setValue(username);
        String email = getUser().getEmail();
        this.emailState.setValue(email);
        EditProfileContent content = new EditProfileContent(this, 2);
        // Installs the Compose content. EditProfileContent with selector 2 is wrapped as the root
        // composable block.
        ContentHost.setContent(this, new ComposableBlock(1442168989, true, content));
        EditProfileViewModel viewModel = (EditProfileViewModel) getViewModel();
        // Starts LoadUserTask in the view model's own scope rather than the activity's composition
        // scope.
        Coroutines.launch(ComposeRuntime.viewModelScope(viewModel), null, 0, new LoadUserTask(viewModel, null), 3);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the creation extras the holder may have been given in createWithStateHolder; if no
        // holder was stored, there is nothing to clear.
        StateHandleHolder holder = this.componentHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
