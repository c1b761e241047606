/*
 * Runs the whole sign-in and sign-up flow as one activity whose screens are drawn with Compose
 * from snapshot states kept in fields. The render methods read those fields (screen, loading flag,
 * error ids, snackbar flag and message) and pass click and text-change callbacks back into the
 * activity. The LiveData observers that createViewModel registers update the same fields when the
 * view model reports results. onNewIntent parses the Apple sign-in redirect and starts the login
 * coroutine. onLoginSuccess stores tokens and the user, marks the user as logged in and replaces
 * the task with the main or the streaming-setup activity, while onStart binds a custom-tabs
 * service and builds the Google sign-in client, which onStop must follow to unbind.
 */
package app.fenvezo.presentation.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.b;
import androidx.compose.foundation.layout.c;
import androidx.compose.ui.ZIndexElement;
import androidx.compose.ui.input.pointer.SuspendPointerInputElement;

import app.fenvezo.common.ChorusApplication;
import app.fenvezo.domain.model.User;
import app.fenvezo.domain.model.backend.TokenSet;
import app.fenvezo.presentation.main.MainActivity;
import app.fenvezo.presentation.streamingservicesetup.StreamingServiceSetupActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import androidx.appcompat.app.ActionBar;
import unnamed.ActivityComposeSetup;
import unnamed.ActivityResultLauncher;
import unnamed.AnalyticsHelper;
import unnamed.AnalyticsScreen;
import unnamed.AnimationSpecs;
import unnamed.AnnotatedString;
import unnamed.AnnotatedStringBuilder;
import unnamed.AppColors;
import unnamed.AppTypography;
import unnamed.AppleLoginCoroutine;
import unnamed.Arrangements;
import unnamed.AsyncPainter;
import unnamed.BaseActivity;
import unnamed.BorderStroke;
import unnamed.BoxLayout;
import unnamed.BoxMeasurePolicy;
import androidx.compose.ui.graphics.Brush;
import unnamed.ButtonStyles;
import unnamed.ButtonTextColors;
import unnamed.ChangePictureClick;
import unnamed.ChannelBuffer;
import kotlin.jvm.internal.ClassReference;
import unnamed.ClickAction;
import unnamed.ClickCallback;
import unnamed.ClickHandler;
import kotlin.collections.CollectionsKt;
import unnamed.ColorResources;
import unnamed.ColorUtils;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScopeInstance;
import unnamed.ComponentManager;
import unnamed.ComponentRegistry;
import unnamed.Components;
import unnamed.ComposableContent;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeErrors;
import unnamed.ComposeFactory;
import unnamed.ComposeImage;
import unnamed.ComposeNodes;
import unnamed.ComposeRecomposer;
import unnamed.Composer;
import unnamed.ComposerExtensions;
import unnamed.ComposerSlot;
import unnamed.CompositionLocalKey;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.CompositionScope;
import unnamed.ConfigHelper;
import unnamed.ContentLambda;
import androidx.compose.ui.layout.ContentScale;
import unnamed.ContentScales;
import unnamed.ContentSizeSpec;
import unnamed.ContextListener;
import unnamed.CornerShape;
import unnamed.CoroutineContexts;
import unnamed.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import unnamed.CoroutineScopeFactory;
import unnamed.CrashlyticsLogger;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.CustomTabConnection;
import unnamed.CustomTabsHelper;
import unnamed.DefaultPointerKey;
import androidx.compose.ui.unit.Density;
import unnamed.DensityEffects;
import unnamed.DispatcherContext;
import unnamed.DrawModifiers;
import unnamed.EdgeToEdgeHelper;
import unnamed.EmailChangeHandler;
import unnamed.EmailFieldHandler;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.EmptySentinel;
import unnamed.EnterTransition;
import unnamed.ExitDialogEffect;
import unnamed.ExitTransition;
import unnamed.FontWeightValue;
import unnamed.GeneratedComponentProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import unnamed.GoogleSignInOptionsBuilder;
import unnamed.HorizontalAlignment;
import unnamed.HorizontalOrVerticalArrangement;
import unnamed.IconResources;
import unnamed.IconVectors;
import unnamed.ImageLoaderHelper;
import unnamed.ImageRequestBuilder;
import unnamed.ImageSupport;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ImageVectorBuilder;
import androidx.compose.foundation.interaction.InteractionSource;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyboardActions;
import unnamed.KeyboardState;
import unnamed.KeyboardStatus;
import unnamed.LambdaWrapper;
import unnamed.LayoutApplier;
import unnamed.LayoutNodeFactory;
import unnamed.LinkAnnotation;
import androidx.compose.material.ColorsKt.LocalColors;
import unnamed.LocalContextKey;
import androidx.compose.ui.platform.CompositionLocalsKt.LocalDensity;
import unnamed.LocalTypography;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.LoginFormBlock;
import unnamed.LoginFormState;
import unnamed.LoginTapHandler;
import androidx.compose.ui.Modifier;
import unnamed.ModifierExtras;
import unnamed.ModifierUtils;
import androidx.compose.runtime.MutableState;
import unnamed.MutableStateFactory;
import unnamed.NoAccountButtonBlock;
import unnamed.NoOpActions;
import unnamed.PaddingValues;
import androidx.compose.ui.graphics.painter.Painter;
import unnamed.PasswordChangeHandler;
import unnamed.PasswordFieldBlock;
import androidx.compose.ui.graphics.vector.PathBuilder;
import unnamed.PathDefaults;
import unnamed.PointerInput;
import unnamed.PointerInputHandler;
import unnamed.PrefsHelper;
import unnamed.ProfileCoroutine;
import unnamed.ProfileImages;
import unnamed.RecomposeBlock;
import kotlin.jvm.internal.Reflection;
import unnamed.RegisterHeaderBlock;
import unnamed.RegisterSubmitLambda;
import unnamed.RememberState;
import unnamed.RequestSetup;
import unnamed.ResultCallback;
import unnamed.SaveTokensCoroutine;
import unnamed.ScaffoldTapHandler;
import unnamed.ScopeHolder;
import unnamed.ScopeUpdate;
import unnamed.ScopedContentLambda;
import unnamed.ScrollModifiers;
import unnamed.SetterBlock;
import unnamed.Shapes;
import unnamed.SignInSession;
import unnamed.Slide;
import unnamed.SlideOffsetLambda;
import unnamed.SlideTargets;
import unnamed.SnackbarCompose;
import unnamed.SnackbarHostState;
import unnamed.SnapshotState;
import androidx.compose.ui.graphics.SolidColor;
import unnamed.SpanStyle;
import unnamed.StartActivityContract;
import unnamed.StateBinder;
import unnamed.StateCache;
import unnamed.StateUpdateLambda;
import unnamed.StringExtensions;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.TextAlignment;
import unnamed.TextButtonComposable;
import unnamed.TextComposable;
import unnamed.TextFieldType;
import unnamed.TextStyleSpec;
import androidx.compose.ui.unit.TextUnit;
import unnamed.TokenSuccessListener;
import unnamed.TransitionData;
import unnamed.Transitions;
import androidx.compose.animation.core.TweenSpec;
import unnamed.UiAssets;
import unnamed.UiConstants;
import unnamed.UiNode;
import unnamed.UiState;
import unnamed.UpdateBlock;
import unnamed.UsernameFieldBlock;
import unnamed.VectorIcon;
import unnamed.VerticalArrangement;
import androidx.lifecycle.ViewModel;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;
import unnamed.ViewModelObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import unnamed.VisibilityIcons;
import unnamed.WelcomeScreen;
import unnamed.WelcomeViewModel;

/**
 * Supplies dependency components through a lazily built ComponentManager. Every render method ends
 * by storing a restart block, so the composer can re-run just that method when a state it read
 * changes, without redrawing the whole screen.
 */
public final class WelcomeActivity extends BaseActivity implements GeneratedComponentProvider {

    public static final int DEFAULT_STATE;
    /**
     * String resource id that the message banners show. It is a plain int, not snapshot state, so
     * changing it alone recomposes nothing; showSnackbarMessage writes it together with
     * showSnackbar for that reason.
     */
    public int snackbarMessage;
    public AnalyticsHelper analyticsHelper;
    /**
     * Taken from the component manager in initActivity. Its extras are filled there when the
     * session reports itself invalid, and they are cleared in onDestroy.
     */
    public SignInSession session;
    /**
     * Registered in onCreate, before the activity is started, which the activity-result API
     * requires. Results are delivered to the ResultCallback built with index 5.
     */
    public ActivityResultLauncher googleSignInLauncher;
    /**
     * Created and bound in onStart and unbound in onStop. onStop throws if it is still unset, so
     * the two must stay paired in lifecycle order.
     */
    public CustomTabConnection serviceConnection;
    public final CrashlyticsLogger crashlytics;
    public GoogleSignInClient googleSignInClient;
    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully
     * constructed manager to any thread that reads it without taking the lock.
     */
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    /**
     * Snapshot states made in the constructor. A render method that calls getValue subscribes its
     * restart scope, so any later setValue with an unequal value re-runs that method.
     */
    public final SnapshotState showSnackbar;
    public final SnapshotState loadingState;
    /**
     * Set to true near the end of onLoginSuccess, after loading is cleared and just before the
     * next activity is started.
     */
    public final SnapshotState loginSucceeded;
    /**
     * Current WelcomeScreen, starting at UNSPECIFIED and changed only through setScreen. It drives
     * the crossfade in renderSignUpLink, the loading button choice in renderLoginChooser and the
     * branches of handleBackPressed.
     */
    public final SnapshotState screenState;
    /**
     * Holds a string resource id or null. Null means no error text under the field; the register
     * form and the forgot-password form read these instead of local states so that the view model
     * observers can set them.
     */
    public final SnapshotState usernameError;
    public final SnapshotState emailError;
    /**
     * When true, the forgot-password screen shows its confirmation layout instead of the email
     * form. handleBackPressed clears it when leaving that screen, so the form shows again on the
     * next visit.
     */
    public final SnapshotState isPasswordResetSent;
    /**
     * Holds the snackbar queue and runs it on the main-dispatcher scope built in the constructor.
     * handleBackPressed reads its state and asks for confirmation instead of leaving while it is
     * not idle.
     */
    public final SnackbarHostState snackbarHostState;
    /**
     * Key of the launched effect in renderRegisterForm. Each change of this flag cancels the
     * running ExitDialogEffect and starts it again with the new value.
     */
    public final SnapshotState showExitDialog;
    public final UiState uiState;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Runs before onCreate, so nothing here can use the window or the saved state. It registers a
     * context listener, fetches the crash logger and builds every snapshot state with its starting
     * value: false flags, null errors and UNSPECIFIED for the screen.
     */
    public WelcomeActivity() {
        addContextListener(new ContextListener(this, 12));
        // Fails fast with NullPointerException when the registry has no crash-reporting component,
        // so the activity can never be created without a logger to report to.
        CrashlyticsLogger logger = (CrashlyticsLogger) ComponentRegistry.getInstance().get(CrashlyticsLogger.class);
        if (logger == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        crashlytics = logger;

        Boolean initialFalse = Boolean.FALSE;
        // With the structural policy, a setValue whose new value equals the current one by equals
        // is not treated as a change, so readers are not recomposed for repeated writes of the
        // same value.
        UiConstants policy = UiConstants.structuralPolicy;
        showSnackbar = MutableStateFactory.mutableStateOf(initialFalse, policy);
        loadingState = MutableStateFactory.mutableStateOf(initialFalse, policy);
        loginSucceeded = MutableStateFactory.mutableStateOf(initialFalse, policy);
        screenState = MutableStateFactory.mutableStateOf(WelcomeScreen.UNSPECIFIED, policy);
        usernameError = MutableStateFactory.mutableStateOf(null, policy);
        emailError = MutableStateFactory.mutableStateOf(null, policy);
        isPasswordResetSent = MutableStateFactory.mutableStateOf(initialFalse, policy);

        // The snackbar host gets a coroutine scope on the main dispatcher plus its own channel
        // buffer, so everything it does runs on the UI thread that also draws the banner.
        DispatcherContext dispatcher = ComposeImage.mainDispatcher();
        CoroutineScopeFactory scopeFactory = new CoroutineScopeFactory(dispatcher, null, 12);
        ChannelBuffer buffer = new ChannelBuffer();
        snackbarHostState = new SnackbarHostState(scopeFactory, buffer);
        showExitDialog = MutableStateFactory.mutableStateOf(initialFalse, policy);
        uiState = new UiState();
    }

    /**
     * Draws the registration form: a back button, an animated header that hides while the keyboard
     * is open, five input fields and, with the keyboard closed, the banner, terms text and sign-up
     * button. It is static and takes the activity as a parameter. Field values and the name,
     * password and confirmation errors live in states remembered here, while the username and
     * email errors come from activity fields. One RegisterSubmitLambda serves both the keyboard
     * Done key and the sign-up button.
     */
    public static final void renderRegisterForm(WelcomeActivity activity, Composer composer, int changed) {
        activity.getClass();
        // Opens the restart group that endRestartGroup closes at the very end. The key lets the
        // composer match this call's slots from one pass to the next, so it must stay unique and
        // unchanged.
        composer.startRestartGroup(-750896810);
        // A coroutine scope tied to this composition is remembered once: the first pass finds the
        // empty sentinel and stores a new holder, and later passes get that same holder, so
        // launched work keeps one scope.
        Object scopeSlot = composer.rememberedValue();
        EmptySentinel empty = EmptyMarker.EMPTY;
        if (scopeSlot == empty) {
            CompositionScope compositionScope = StringResources.createCompositionScope(CoroutineContexts.EMPTY, composer);
            ScopeHolder holder = new ScopeHolder(compositionScope);
            composer.updateRememberedValue(holder);
            scopeSlot = holder;
        }
        CoroutineScope scope = ((ScopeHolder) scopeSlot).scope;
        // Remembered slots inside this group are matched by position. Inserting, removing or
        // reordering any of the blocks that follow would hand each state another block's stored
        // value.
        composer.startReplaceGroup(413485964);
        Object nameSlot = composer.rememberedValue();
        UiConstants policy = UiConstants.structuralPolicy;
        if (nameSlot == empty) {
            nameSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(nameSlot);
        }
        MutableState nameState = (MutableState) nameSlot;
        // nextRememberedValue moves to the next slot of the same group. Each block reads its slot
        // and fills it only when it still holds the empty sentinel, so every text keeps its value
        // across recompositions.
        Object usernameSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413488172);
        if (usernameSlot == empty) {
            usernameSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(usernameSlot);
        }
        MutableState usernameState = (MutableState) usernameSlot;
        Object emailSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413490284);
        if (emailSlot == empty) {
            emailSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(emailSlot);
        }
        MutableState emailState = (MutableState) emailSlot;
        Object passwordSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413492492);
        if (passwordSlot == empty) {
            passwordSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(passwordSlot);
        }
        MutableState passwordState = (MutableState) passwordSlot;
        Object confirmationSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413495084);
        if (confirmationSlot == empty) {
            confirmationSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(confirmationSlot);
        }
        MutableState confirmationState = (MutableState) confirmationSlot;
        // The three error states created from here on start at null and later hold string resource
        // ids. Unlike username and email, these errors stay local to this form.
        Object nameErrorSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413497524);
        if (nameErrorSlot == empty) {
            nameErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(nameErrorSlot);
        }
        MutableState nameErrorState = (MutableState) nameErrorSlot;
        Object passwordErrorSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413500340);
        if (passwordErrorSlot == empty) {
            passwordErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(passwordErrorSlot);
        }
        MutableState passwordErrorState = (MutableState) passwordErrorSlot;
        Object confirmationErrorSlot = ComposeRecomposer.nextRememberedValue(composer, false, 413503540);
        if (confirmationErrorSlot == empty) {
            confirmationErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(confirmationErrorSlot);
        }
        MutableState confirmationErrorState = (MutableState) confirmationErrorSlot;
        // Closes the replace group opened before the remembered states. Every startReplaceGroup in
        // this method is matched by exactly one end(false), and every node by one end(true).
        composer.end(false);
        KeyboardState keyboardState = ComposeFactory.rememberKeyboardState(composer);
        Density density = (Density) composer.consume(LocalDensity.current);
        // Built anew on each pass, so it captures the current states and density; reading values
        // through the states means a submit always sees the latest typed text.
        RegisterSubmitLambda submit = new RegisterSubmitLambda(activity, nameState, usernameState, emailState,
                passwordState, confirmationState, density, nameErrorState, passwordErrorState, confirmationErrorState);
        Boolean exitDialogVisible = (Boolean) activity.showExitDialog.getValue();
        exitDialogVisible.getClass();
        // The effect restarts each time the exit-dialog flag changes. Because the remembered scope
        // is passed in, coroutines that the effect starts there are not tied to the effect's own
        // lifetime.
        StringResources.launchedEffect(composer, new ExitDialogEffect(scope, activity, null), exitDialogVisible);
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        Modifier topBarModifier = ComposeFactory.statusBarsPadding(modifier);
        float spacing = 16;
        // The zIndex of 1 places the back button above the form column emitted after it in the
        // same parent, so the column's content never covers the button. SetterBlock gets the
        // keyboard state as well as the activity.
        RememberState.backButton(a.n(topBarModifier, spacing, spacing, 0.0F, 0.0F, 12).then(new ZIndexElement(1.0F)),
                new SetterBlock(activity, 28, keyboardState), composer, 0, 0);
        // imePadding keeps the form clear of the software keyboard, and animateContentSize
        // animates the height change when the header and buttons appear or disappear.
        Modifier contentModifier = ComposeFactory.imePadding(
                ModifierUtils.animateContentSize(a.j(modifier, spacing).then(c.c), new ContentSizeSpec(3, 25)));
        VerticalArrangement top = Arrangements.top;
        HorizontalAlignment start = UiConstants.start;
        ColumnMeasurePolicy outerPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int outerKeyHash = composer.compoundKeyHash;
        CompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
        Modifier outerMaterialized = ModifierUtils.materializeModifier(composer, contentModifier);
        UiNode.COMPANION.getClass();
        LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
        // The layout pattern that follows repeats for every column and box: check that the applier
        // handles layout nodes, create a node on the first pass or reuse the current one, then
        // push measure policy, locals, key hash and modifier into it. With any other applier,
        // invalidApplier is called and the method aborts with an exception.
        boolean validApplier = composer.applier instanceof LayoutApplier;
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
        ComposerSlot setMeasurePolicy = ComposeNodes.setMeasurePolicy;
        ComposerExtensions.set(composer, setMeasurePolicy, outerPolicy);
        ComposerSlot setLocalMap = ComposeNodes.setCompositionLocalMap;
        ComposerExtensions.set(composer, setLocalMap, outerLocals);
        ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
        // The compound key hash is written only while inserting or when the stored value differs,
        // so ordinary recompositions skip the update.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash);
        }
        ComposerSlot setModifier = ComposeNodes.setModifier;
        ComposerExtensions.set(composer, setModifier, outerMaterialized);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        // The inner column scrolls vertically. Its scroll state is remembered, so the position
        // survives recomposition while the keyboard opens and closes.
        Modifier scrollModifier = ScrollModifiers.verticalScroll(ModifierExtras.adjustForInsets(c.c(modifier, 1.0F)),
                ScrollModifiers.rememberScrollState(composer));
        ColumnMeasurePolicy formPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int formKeyHash = composer.compoundKeyHash;
        CompositionLocalMap formLocals = composer.currentCompositionLocalMap();
        Modifier formMaterialized = ModifierUtils.materializeModifier(composer, scrollModifier);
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
        ComposerExtensions.set(composer, setMeasurePolicy, formPolicy);
        ComposerExtensions.set(composer, setLocalMap, formLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), formKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(formKeyHash, composer, formKeyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, setModifier, formMaterialized);
        KeyboardStatus keyboardStatus = (KeyboardStatus) keyboardState.getValue();
        KeyboardStatus closed = KeyboardStatus.Closed;
        // The header is shown only while the keyboard is closed, which leaves more height for the
        // fields while the user types.
        boolean keyboardClosed = keyboardStatus == closed;
        // The header enters by expanding vertically while fading in over 500 ms. It exits by
        // shrinking, sliding and fading out over 500 ms, so both directions take the same time.
        EnterTransition enter = Transitions.expandVertically()
                .plus(Transitions.fadeIn(AnimationSpecs.tween(500, 0, null, 6), 14));
        ExitTransition shrink = Transitions.shrinkVertically();
        TweenSpec slideSpec = AnimationSpecs.tween(500, 0, null, 6);
        SlideTargets slideTarget = SlideTargets.DEFAULT;
        SlideOffsetLambda slideOffset = new SlideOffsetLambda(5, slideTarget);
        // The header content is a remembered composable lambda that captures the activity and the
        // remembered scope. This keeps one lambda across passes, so the animated block does not
        // recompose only because a new lambda was passed.
        androidx.compose.animation.a.b(columnScope, keyboardClosed, null, enter,
                shrink.plus(new ExitTransition(new TransitionData(null, new Slide(slideOffset, slideSpec), null, false, null, 61)))
                        .plus(Transitions.fadeOut(AnimationSpecs.tween(500, 0, null, 6), 14)),
                null, StateCache.rememberComposableLambda(210656026, composer, new ScopedContentLambda(activity, scope, 1)),
                composer, 1600518, 18);
        TextFieldType nameType = TextFieldType.NAME;
        ImageVector personIcon = ImageSupport.person;
        // The person icon is built on first use and cached in a static field. Later compositions,
        // and any other screen that reads the same field, reuse that one ImageVector instead of
        // rebuilding its path.
        if (personIcon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Person", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = PathDefaults.defaultFillType;
            SolidColor fill = new SolidColor(ColorUtils.black);
            PathBuilder path = new PathBuilder(1);
            path.moveTo(12.0F, 12.0F);
            path.curveToRelative(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F);
            path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
            path.reflectiveCurveToRelative(-4.0F, 1.79F, -4.0F, 4.0F);
            path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
            path.close();
            path.moveTo(12.0F, 14.0F);
            path.curveToRelative(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
            path.verticalLineToRelative(2.0F);
            path.horizontalLineToRelative(16.0F);
            path.verticalLineToRelative(-2.0F);
            path.curveToRelative(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
            path.close();
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            personIcon = builder.build();
            ImageSupport.person = personIcon;
        }
        Integer nameErrorValue = (Integer) nameErrorState.getValue();
        // Every field is disabled while loadingState is true, so the text cannot change while a
        // request built from it is still pending.
        boolean nameEnabled = !activity.isLoading();
        Modifier nameModifier = a.n(c.c(modifier, 1.0F), 0.0F, 32, 0.0F, spacing, 5);
        composer.startReplaceGroup(1726819412);
        Object nameChangeSlot = composer.rememberedValue();
        if (nameChangeSlot == empty) {
            // Remembered without keys: it captures only the name state and its error state, and
            // both keep their identity for as long as this group lives.
            nameChangeSlot = new StateUpdateLambda(nameState, nameErrorState, 2);
            composer.updateRememberedValue(nameChangeSlot);
        }
        ValueChangeCallback onNameChange = (ValueChangeCallback) nameChangeSlot;
        composer.end(false);
        ActionBar.inputField(nameState, onNameChange, app.fenvezo.R.string.name, nameModifier, nameErrorValue, nameType,
                personIcon, null, 0, nameEnabled, null, composer, 200118, 0, 1408);
        ImageVector badgeIcon = IconResources.badge;
        // Built once and cached in a static field like the person icon, so its path data is parsed
        // only on the first composition.
        if (badgeIcon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Badge", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = PathDefaults.defaultFillType;
            SolidColor fill = new SolidColor(ColorUtils.black);
            PathBuilder path = new PathBuilder(1);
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
            path.reflectiveCurveTo(9.83F, 15.0F, 9.0F, 15.0F);
            path.reflectiveCurveToRelative(-1.5F, -0.67F, -1.5F, -1.5F);
            path.reflectiveCurveTo(8.17F, 12.0F, 9.0F, 12.0F);
            path.close();
            path.moveTo(12.0F, 18.0F);
            path.horizontalLineTo(6.0F);
            path.verticalLineToRelative(-0.75F);
            path.curveToRelative(0.0F, -1.0F, 2.0F, -1.5F, 3.0F, -1.5F);
            path.reflectiveCurveToRelative(3.0F, 0.5F, 3.0F, 1.5F);
            path.verticalLineTo(18.0F);
            path.close();
            path.moveTo(13.0F, 9.0F);
            path.horizontalLineToRelative(-2.0F);
            path.verticalLineTo(4.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineTo(9.0F);
            path.close();
            path.moveTo(18.0F, 16.5F);
            path.horizontalLineToRelative(-4.0F);
            path.verticalLineTo(15.0F);
            path.horizontalLineToRelative(4.0F);
            path.verticalLineTo(16.5F);
            path.close();
            path.moveTo(18.0F, 13.5F);
            path.horizontalLineToRelative(-4.0F);
            path.verticalLineTo(12.0F);
            path.horizontalLineToRelative(4.0F);
            path.verticalLineTo(13.5F);
            path.close();
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            badgeIcon = builder.build();
            IconResources.badge = badgeIcon;
        }
        // The username error is read from the activity field, not a local state, so an error that
        // the view model observers set appears under this field.
        Integer usernameErrorValue = (Integer) activity.usernameError.getValue();
        boolean usernameEnabled = !activity.isLoading();
        Modifier usernameModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        // Username and email use EmailFieldHandler with the activity, which owns the error states
        // these fields show. Indexes 1 and 2 tell these handlers apart from the forgot-password
        // handler, which uses 0.
        ActionBar.inputField(usernameState, new EmailFieldHandler(usernameState, activity, 1), app.fenvezo.R.string.username,
                usernameModifier, usernameErrorValue, null, badgeIcon, null, 0, usernameEnabled, null, composer, 3462, 0, 1440);
        ImageVector emailIcon = IconVectors.email();
        Integer emailErrorValue = (Integer) activity.emailError.getValue();
        boolean emailEnabled = !activity.isLoading();
        Modifier emailModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        ActionBar.inputField(emailState, new EmailFieldHandler(emailState, activity, 2), app.fenvezo.R.string.email,
                emailModifier, emailErrorValue, null, emailIcon, null, 0, emailEnabled, null, composer, 3462, 0, 1440);
        TextFieldType passwordType = TextFieldType.PASSWORD;
        ImageVector passwordIcon = VisibilityIcons.lock();
        Integer passwordErrorValue = (Integer) passwordErrorState.getValue();
        boolean passwordEnabled = !activity.isLoading();
        Modifier passwordModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
        composer.startReplaceGroup(1726883100);
        Object passwordChangeSlot = composer.rememberedValue();
        if (passwordChangeSlot == empty) {
            passwordChangeSlot = new StateUpdateLambda(passwordState, passwordErrorState, 3);
            composer.updateRememberedValue(passwordChangeSlot);
        }
        ValueChangeCallback onPasswordChange = (ValueChangeCallback) passwordChangeSlot;
        composer.end(false);
        ActionBar.inputField(passwordState, onPasswordChange, app.fenvezo.R.string.password, passwordModifier,
                passwordErrorValue, passwordType, passwordIcon, null, 0, passwordEnabled, null, composer, 200118, 0, 1408);
        ImageVector confirmationIcon = VisibilityIcons.lock();
        Integer confirmationErrorValue = (Integer) confirmationErrorState.getValue();
        composer.startReplaceGroup(1726922888);
        // The Done wrapper is rebuilt whenever the composer finds that submit differs from the
        // value it last saw; otherwise the wrapper stored in the slot is reused.
        boolean submitChanged = composer.changed(submit);
        Object doneSlot = composer.rememberedValue();
        if (submitChanged || doneSlot == empty) {
            doneSlot = new LambdaWrapper(8, submit);
            composer.updateRememberedValue(doneSlot);
        }
        ValueChangeCallback onDone = (ValueChangeCallback) doneSlot;
        composer.end(false);
        KeyboardActions keyboardActions = new KeyboardActions(62, onDone);
        boolean confirmationEnabled = !activity.isLoading();
        Modifier confirmationModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, 64, 7);
        composer.startReplaceGroup(1726905844);
        Object confirmationChangeSlot = composer.rememberedValue();
        if (confirmationChangeSlot == empty) {
            confirmationChangeSlot = new StateUpdateLambda(confirmationState, confirmationErrorState, 4);
            composer.updateRememberedValue(confirmationChangeSlot);
        }
        ValueChangeCallback onConfirmationChange = (ValueChangeCallback) confirmationChangeSlot;
        composer.end(false);
        // Only the confirmation field carries keyboard actions, so pressing Done there submits the
        // whole form through the same submit lambda as the button.
        ActionBar.inputField(confirmationState, onConfirmationChange, app.fenvezo.R.string.password_confirmation,
                confirmationModifier, confirmationErrorValue, passwordType, confirmationIcon, null, 7, confirmationEnabled,
                keyboardActions, composer, 100863414, 0, 128);
        // Closes the scrolling form column, so the buttons block that follows is a sibling of the
        // form, not part of it.
        composer.end(true);
        composer.startReplaceGroup(-1858059780);
        // The bottom buttons are only shown while the keyboard is closed.
        if ((KeyboardStatus) keyboardState.getValue() == closed) {
            ColumnMeasurePolicy buttonsPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
            int buttonsKeyHash = composer.compoundKeyHash;
            CompositionLocalMap buttonsLocals = composer.currentCompositionLocalMap();
            Modifier buttonsMaterialized = ModifierUtils.materializeModifier(composer, modifier);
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
            ComposerExtensions.set(composer, setMeasurePolicy, buttonsPolicy);
            ComposerExtensions.set(composer, setLocalMap, buttonsLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, setModifier, buttonsMaterialized);
            SnapshotState snackbarVisible = activity.showSnackbar;
            SnackbarCompose.messageBanner(null, snackbarVisible, activity.snackbarMessage, null, composer, 0, 9);
            composer.startReplaceGroup(1726936617);
            // The terms text is left out while the banner is visible, so only one of them takes
            // the space above the sign-up button.
            if (!((Boolean) snackbarVisible.getValue())) {
                activity.renderTermsText(8, composer);
            }
            composer.end(false);
            String signUpText = StringResources.stringResource(app.fenvezo.R.string.sign_up, composer);
            boolean loading = activity.isLoading();
            Modifier signUpModifier = c.c(modifier, 1.0F);
            composer.startReplaceGroup(1726941884);
            boolean submitClickChanged = composer.changed(submit);
            Object signUpSlot = composer.rememberedValue();
            if (submitClickChanged || signUpSlot == empty) {
                signUpSlot = new ClickAction(20, submit);
                composer.updateRememberedValue(signUpSlot);
            }
            ClickCallback onSignUp = (ClickCallback) signUpSlot;
            composer.end(false);
            // The button takes its loading look from isLoading, and taps go to the remembered
            // ClickAction that wraps submit.
            Components.primaryButton(signUpModifier, onSignUp, signUpText, 0L, false, loading, null, null, 0L, composer, 6, 472);
            composer.end(true);
        }
        // Closes the keyboard replace group and then the outer column node, in the reverse order
        // of how they were opened.
        composer.end(false);
        composer.end(true);
        // endRestartGroup returns null when nothing read here can invalidate this scope. Otherwise
        // the stored RecomposeBlock lets the composer call this method again by itself with the
        // same activity and changed bits.
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(activity, changed, 8);
        }
    }

    /**
     * Draws the centred header of the registration form: the title, the profile picture and the
     * change-picture link. The scope comes from the caller's remembered holder and is passed on
     * unchanged to the change-picture click.
     */
    public static final void renderRegisterHeader(WelcomeActivity activity, CoroutineScope scope, Composer composer, int changed) {
        activity.getClass();
        composer.startRestartGroup(-1515856379);
        Modifier fillWidth = c.c(EmptyModifier.INSTANCE, 1.0F);
        HorizontalAlignment center = UiConstants.centerHorizontally;
        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, center, composer, 48);
        int keyHash = composer.compoundKeyHash;
        CompositionLocalMap locals = composer.currentCompositionLocalMap();
        Modifier materialized = ModifierUtils.materializeModifier(composer, fillWidth);
        UiNode.COMPANION.getClass();
        LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
        if (!(composer.applier instanceof LayoutApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposerExtensions.set(composer, ComposeNodes.setMeasurePolicy, columnPolicy);
        ComposerExtensions.set(composer, ComposeNodes.setCompositionLocalMap, locals);
        ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, ComposeNodes.setModifier, materialized);
        String title = StringResources.stringResource(app.fenvezo.R.string.register_for_new_account, composer);
        long titleSize = TextUnit.sp(20);
        // The title color comes from the colors composition local, so it follows whatever theme
        // the scaffold provides.
        TextComposable.text(title, null, ((AppColors) composer.consume(LocalColors.current)).primaryText, titleSize, null,
                FontWeightValue.heading, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
        activity.renderProfilePicture(8, composer);
        activity.renderChangePicture(activity, scope, composer, 584);
        composer.end(true);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            // The restart block keeps the activity and scope, so when only the header is
            // recomposed it reuses the caller's scope instead of a new one.
            update.block = new RegisterHeaderBlock(activity, scope, changed, 22);
        }
    }

    /**
     * Writes the message id first and the flag second: the id is a plain field, so the banner
     * picks it up only when the flag's change recomposes it. If the flag is already true, setting
     * true again is an equal value, so readers recompose only when something else invalidates
     * them.
     */
    public static final void showSnackbarMessage(WelcomeActivity activity, int message) {
        activity.snackbarMessage = message;
        activity.showSnackbar.setValue(Boolean.TRUE);
    }

    @Override
    public final ViewModel createViewModel() {
        ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(WelcomeViewModel.class);
        ViewModelStore store = viewModelStore();
        ViewModelFactory factory = viewModelFactory();
        CreationExtras extras = creationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        WelcomeViewModel welcomeViewModel = (WelcomeViewModel) new ViewModelProvider(store, factory, extras).get(viewModelClass);
        welcomeViewModel.loginState.observe(this, new ViewModelObserver(this, 0));
        welcomeViewModel.registerState.observe(this, new ViewModelObserver(this, 1));
        welcomeViewModel.resetPasswordState.observe(this, new ViewModelObserver(this, 2));
        welcomeViewModel.errorMessage.observe(this, new ViewModelObserver(this, 3));
        welcomeViewModel.profileState.observe(this, new ViewModelObserver(this, 4));
        return welcomeViewModel;
    }

    /**
     * Draws the change-picture text as a clickable link. The click handler receives the activity
     * and the caller's scope, so the work it launches uses the scope remembered by the register
     * form.
     */
    public final void renderChangePicture(WelcomeActivity activity, CoroutineScope scope, Composer composer, int changed) {
        composer.startRestartGroup(1281667368);
        Modifier clickable = androidx.compose.foundation.a.d(a.n(EmptyModifier.INSTANCE, 0.0F, 16, 0.0F, 0.0F, 13), false,
                null, new ChangePictureClick(activity, scope, 0), 7);
        String text = StringResources.stringResource(app.fenvezo.R.string.change_picture, composer);
        long textSize = TextUnit.sp(14);
        TextComposable.text(text, clickable, ((AppColors) composer.consume(LocalColors.current)).primaryText, textSize, null,
                FontWeightValue.link, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131024);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new UpdateBlock(this, activity, scope, changed, 10);
        }
    }

    /**
     * Draws the forgot-password screen in one of two layouts chosen by isPasswordResetSent. Before
     * sending it shows a title, an email field and a submit button; after sending it shows an
     * inbox icon, a title, a subtitle and buttons to open mail now or later. The email text is
     * remembered locally, and EmailChangeHandler wraps it with the density for both the keyboard
     * Done key and the submit button.
     */
    public final void renderForgotPasswordContent(int changed, Composer composer) {
        composer.startRestartGroup(1128390512);
        MutableState keyboardState = ComposeFactory.rememberKeyboardState(composer);
        composer.startReplaceGroup(-493817230);
        Object emailSlot = composer.rememberedValue();
        EmptySentinel empty = EmptyMarker.EMPTY;
        if (emailSlot == empty) {
            emailSlot = MutableStateFactory.mutableStateOf("", UiConstants.structuralPolicy);
            composer.updateRememberedValue(emailSlot);
        }
        MutableState emailState = (MutableState) emailSlot;
        composer.end(false);
        Density density = (Density) composer.consume(LocalDensity.current);
        EmailChangeHandler submitHandler = new EmailChangeHandler(this, emailState, density, 12);
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        Modifier topBarModifier = ComposeFactory.statusBarsPadding(modifier);
        float spacing = 16;
        RememberState.backButton(a.n(topBarModifier, spacing, spacing, 0.0F, 0.0F, 12), new ClickHandler(this, 0), composer, 0, 0);
        // Reading the flag subscribes this method, so setting isPasswordResetSent swaps the layout
        // on the next pass. Each branch has its own replace group key, so the two layouts never
        // reuse each other's slots.
        boolean resetSent = (Boolean) isPasswordResetSent.getValue();
        HorizontalAlignment start = UiConstants.start;
        LayoutApplier applier = composer.applier;
        if (resetSent) {
            composer.startReplaceGroup(1872717582);
            Modifier padded = a.j(modifier, spacing);
            FillElement fillSize = c.c;
            // The outer column uses spaceBetween, so the message block sits at the top and the
            // buttons column at the bottom of the padded area.
            Modifier outerModifier = padded.then(fillSize);
            HorizontalOrVerticalArrangement spaceBetween = Arrangements.spaceBetween;
            HorizontalAlignment center = UiConstants.centerHorizontally;
            ColumnMeasurePolicy outerPolicy = ColumnLayout.columnMeasurePolicy(spaceBetween, center, composer, 54);
            int outerKeyHash = composer.compoundKeyHash;
            CompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
            Modifier outerMaterialized = ModifierUtils.materializeModifier(composer, outerModifier);
            UiNode.COMPANION.getClass();
            LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
            boolean validApplier = applier instanceof LayoutApplier;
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
            ComposerSlot setMeasurePolicy = ComposeNodes.setMeasurePolicy;
            ComposerExtensions.set(composer, setMeasurePolicy, outerPolicy);
            ComposerSlot setLocalMap = ComposeNodes.setCompositionLocalMap;
            ComposerExtensions.set(composer, setLocalMap, outerLocals);
            ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash);
            }
            ComposerSlot setModifier = ComposeNodes.setModifier;
            ComposerExtensions.set(composer, setModifier, outerMaterialized);
            Modifier messageModifier = ModifierExtras.adjustForInsets(fillSize);
            // The message column centres its icon and texts both ways inside the space the outer
            // column gives it.
            ColumnMeasurePolicy messagePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.center, center, composer, 54);
            int messageKeyHash = composer.compoundKeyHash;
            CompositionLocalMap messageLocals = composer.currentCompositionLocalMap();
            Modifier messageMaterialized = ModifierUtils.materializeModifier(composer, messageModifier);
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
            ComposerExtensions.set(composer, setMeasurePolicy, messagePolicy);
            ComposerExtensions.set(composer, setLocalMap, messageLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), messageKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(messageKeyHash, composer, messageKeyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, setModifier, messageMaterialized);
            ImageVector inboxIcon = UiAssets.moveToInbox;
            // Built once and cached in a static field, like the icons on the register form.
            if (inboxIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.MoveToInbox", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathDefaults.defaultFillType;
                SolidColor fill = new SolidColor(ColorUtils.black);
                PathBuilder path = new PathBuilder(1);
                path.moveTo(19.0F, 3.0F);
                path.horizontalLineTo(5.0F);
                path.curveTo(3.9F, 3.0F, 3.0F, 3.9F, 3.0F, 5.0F);
                path.verticalLineToRelative(14.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(14.0F);
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.verticalLineTo(5.0F);
                path.curveTo(21.0F, 3.9F, 20.1F, 3.0F, 19.0F, 3.0F);
                path.close();
                path.moveTo(19.0F, 14.0F);
                path.horizontalLineToRelative(-3.56F);
                path.curveToRelative(-0.36F, 0.0F, -0.68F, 0.19F, -0.86F, 0.5F);
                path.curveTo(14.06F, 15.4F, 13.11F, 16.0F, 12.0F, 16.0F);
                path.reflectiveCurveToRelative(-2.06F, -0.6F, -2.58F, -1.5F);
                path.curveTo(9.24F, 14.19F, 8.91F, 14.0F, 8.56F, 14.0F);
                path.horizontalLineTo(5.0F);
                path.verticalLineTo(5.0F);
                path.horizontalLineToRelative(14.0F);
                path.verticalLineTo(14.0F);
                path.close();
                path.moveTo(14.79F, 10.0F);
                path.horizontalLineTo(13.0F);
                path.verticalLineTo(7.0F);
                path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                path.horizontalLineToRelative(0.0F);
                path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                path.verticalLineToRelative(3.0F);
                path.horizontalLineTo(9.21F);
                path.curveToRelative(-0.45F, 0.0F, -0.67F, 0.54F, -0.35F, 0.85F);
                path.lineToRelative(2.79F, 2.79F);
                path.curveToRelative(0.2F, 0.2F, 0.51F, 0.2F, 0.71F, 0.0F);
                path.lineToRelative(2.79F, -2.79F);
                path.curveTo(15.46F, 10.54F, 15.24F, 10.0F, 14.79F, 10.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                inboxIcon = builder.build();
                UiAssets.moveToInbox = inboxIcon;
            }
            String contentDescription = StringResources.stringResource(app.fenvezo.R.string.normal_icon, composer);
            long iconColor = ColorResources.colorResource(app.fenvezo.R.color.forgot_password_inbox_color, composer);
            VectorIcon.icon(inboxIcon, contentDescription,
                    c.k(a.k(androidx.compose.foundation.a.b(modifier, ((AppColors) composer.consume(LocalColors.current)).surface,
                            Shapes.roundedCorner(4)), spacing, 20), 48),
                    iconColor, composer, 0, 0);
            String title = StringResources.stringResource(app.fenvezo.R.string.forgot_password_success_title, composer);
            long titleSize = TextUnit.sp(20);
            FontWeightValue titleWeight = FontWeightValue.title;
            TextComposable.text(title, a.n(modifier, 0.0F, 32, 0.0F, 0.0F, 13), 0L, titleSize, null, titleWeight, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131028);
            String subtitle = StringResources.stringResource(app.fenvezo.R.string.forgot_password_success_subtitle, composer);
            long subtitleSize = TextUnit.sp(16);
            float smallSpacing = 8;
            // The subtitle is drawn at 0.8 alpha, a little fainter than the title above it.
            TextComposable.text(subtitle, DrawModifiers.alpha(a.n(modifier, spacing, smallSpacing, spacing, 0.0F, 8), 0.8F), 0L,
                    subtitleSize, null, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer,
                    3072, 0, 130548);
            composer.end(true);
            ColumnMeasurePolicy buttonsPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, start, composer, 0);
            int buttonsKeyHash = composer.compoundKeyHash;
            CompositionLocalMap buttonsLocals = composer.currentCompositionLocalMap();
            Modifier buttonsMaterialized = ModifierUtils.materializeModifier(composer, modifier);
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
            ComposerExtensions.set(composer, setMeasurePolicy, buttonsPolicy);
            ComposerExtensions.set(composer, setLocalMap, buttonsLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, setModifier, buttonsMaterialized);
            String openEmail = StringResources.stringResource(app.fenvezo.R.string.forgot_password_open_email, composer);
            // The open-email button goes to ClickHandler index 1 and the later button to index 2;
            // both sit in the bottom column.
            Components.primaryButton(a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, smallSpacing, 7), new ClickHandler(this, 1),
                    openEmail, 0L, false, false, null, null, 0L, composer, 6, 504);
            String openLater = StringResources.stringResource(app.fenvezo.R.string.forgot_password_open_email_later, composer);
            FontWeightValue laterWeight = FontWeightValue.secondary;
            Modifier laterModifier = c.c(modifier, 1.0F);
            PaddingValues defaultPadding = ButtonStyles.DEFAULT_PADDING;
            long transparent = ColorUtils.transparent;
            // The text button gets transparent container colors, so only its text, in the resource
            // colors, is visible.
            ButtonTextColors colors = ButtonStyles.colors(transparent,
                    ColorResources.colorResource(app.fenvezo.R.color.white_chorus, composer), transparent,
                    ColorResources.colorResource(app.fenvezo.R.color.color_primary, composer), composer, 0);
            TextButtonComposable.textButton(new ClickHandler(this, 2), laterModifier, 0.0F, 0.0F, false, null, null, null, colors,
                    null, null, openLater, false, 0L, laterWeight, null, null, null, 0L, false, composer, 48, 24576, 1029884);
            // Closes the buttons column, the outer column and the branch's replace group, in that
            // order; the counts must mirror the opens in this branch.
            composer.end(true);
            composer.end(true);
            composer.end(false);
        } else {
            composer.startReplaceGroup(1876181925);
            // Pointer input on the whole form sends touches to PointerInputHandler with the
            // density and the remembered keyboard state.
            Modifier tapModifier = PointerInput.pointerInput(a.j(modifier, spacing).then(c.c), DefaultPointerKey.INSTANCE,
                    new PointerInputHandler(density, keyboardState, null));
            VerticalArrangement top = Arrangements.top;
            ColumnMeasurePolicy outerPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
            int outerKeyHash = composer.compoundKeyHash;
            CompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
            Modifier outerMaterialized = ModifierUtils.materializeModifier(composer, tapModifier);
            UiNode.COMPANION.getClass();
            LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
            boolean validApplier = applier instanceof LayoutApplier;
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
            ComposerSlot setMeasurePolicy = ComposeNodes.setMeasurePolicy;
            ComposerExtensions.set(composer, setMeasurePolicy, outerPolicy);
            ComposerSlot setLocalMap = ComposeNodes.setCompositionLocalMap;
            ComposerExtensions.set(composer, setLocalMap, outerLocals);
            ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash);
            }
            ComposerSlot setModifier = ComposeNodes.setModifier;
            ComposerExtensions.set(composer, setModifier, outerMaterialized);
            Modifier scrollModifier = ScrollModifiers.verticalScroll(ModifierExtras.adjustForInsets(modifier),
                    ScrollModifiers.rememberScrollState(composer));
            ColumnMeasurePolicy formPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
            int formKeyHash = composer.compoundKeyHash;
            CompositionLocalMap formLocals = composer.currentCompositionLocalMap();
            Modifier formMaterialized = ModifierUtils.materializeModifier(composer, scrollModifier);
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
            ComposerExtensions.set(composer, setMeasurePolicy, formPolicy);
            ComposerExtensions.set(composer, setLocalMap, formLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), formKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(formKeyHash, composer, formKeyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, setModifier, formMaterialized);
            String forgotPasswordTitle = StringResources.stringResource(app.fenvezo.R.string.forgot_password_title, composer);
            long titleSize = TextUnit.sp(18);
            FontWeightValue titleWeight = FontWeightValue.title;
            long titleColor = ((AppColors) composer.consume(LocalColors.current)).secondaryText;
            TextComposable.text(forgotPasswordTitle, c.c(modifier, 1.0F), titleColor, titleSize, null, titleWeight, null, 0L, null,
                    new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512);
            composer.startReplaceGroup(-806071134);
            // The Done wrapper is rebuilt only when the composer finds a different submitHandler,
            // otherwise the stored one is reused.
            boolean handlerChanged = composer.changed(submitHandler);
            Object doneSlot = composer.rememberedValue();
            if (handlerChanged || doneSlot == empty) {
                doneSlot = new LambdaWrapper(6, submitHandler);
                composer.updateRememberedValue(doneSlot);
            }
            ValueChangeCallback onDone = (ValueChangeCallback) doneSlot;
            composer.end(false);
            KeyboardActions keyboardActions = new KeyboardActions(62, onDone);
            ImageVector emailIcon = IconVectors.email();
            // The email error comes from the activity field, so a failure reported by the view
            // model observers shows under this field without any local state.
            Integer emailErrorValue = (Integer) emailError.getValue();
            boolean enabled = !isLoading();
            Modifier emailModifier = a.l(c.c(modifier, 1.0F), 0.0F, 64, 1);
            // Index 0 separates this handler from the register form's username and email handlers,
            // which use indexes 1 and 2.
            EmailFieldHandler onEmailChange = new EmailFieldHandler(emailState, this, 0);
            ActionBar.inputField(emailState, onEmailChange, app.fenvezo.R.string.email, emailModifier, emailErrorValue, null,
                    emailIcon, null, 7, enabled, keyboardActions, composer, 100666758, 0, 160);
            composer.end(true);
            ColumnMeasurePolicy buttonsPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
            int buttonsKeyHash = composer.compoundKeyHash;
            CompositionLocalMap buttonsLocals = composer.currentCompositionLocalMap();
            Modifier buttonsMaterialized = ModifierUtils.materializeModifier(composer, modifier);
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
            ComposerExtensions.set(composer, setMeasurePolicy, buttonsPolicy);
            ComposerExtensions.set(composer, setLocalMap, buttonsLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, setModifier, buttonsMaterialized);
            String submitText = StringResources.stringResource(app.fenvezo.R.string.submit, composer);
            SnapshotState snackbarVisible = this.showSnackbar;
            int message = this.snackbarMessage;
            boolean loading = this.isLoading();
            Modifier submitModifier = c.c(modifier, 1.0F);
            composer.startReplaceGroup(-806051870);
            boolean submitChanged = composer.changed(submitHandler);
            Object submitSlot = composer.rememberedValue();
            if (submitChanged || submitSlot == empty) {
                submitSlot = new ClickAction(17, submitHandler);
                composer.updateRememberedValue(submitSlot);
            }
            ClickCallback onSubmit = (ClickCallback) submitSlot;
            composer.end(false);
            // On this screen the banner flag and message id go into loadingButton together with
            // the loading flag, instead of a separate messageBanner call as on the other screens.
            Components.loadingButton(submitModifier, onSubmit, submitText, 0L, loading, null, null, snackbarVisible, message, null,
                    composer, 6, 616);
            composer.end(true);
            composer.end(true);
            composer.end(false);
        }
        // Both branches end their groups before this point, so the restart group is closed at the
        // same depth whichever layout was drawn.
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 0);
        }
    }

    /**
     * Draws the small forgot-password text with its own click handler. The interaction source is
     * taken from the slot when one is stored there.
     */
    public final void renderForgotPasswordLink(int changed, Composer composer) {
        composer.startRestartGroup(374076227);
        String forgotPassword = StringResources.stringResource(app.fenvezo.R.string.forgot_password, composer);
        Modifier linkModifier = a.n(c.c(EmptyModifier.INSTANCE, 1.0F), 16, 0.0F, 0.0F, 64, 6);
        composer.startReplaceGroup(1838414151);
        Object remembered = composer.rememberedValue();
        InteractionSource interactionSource = (InteractionSource) (remembered == EmptyMarker.EMPTY
                ? ModifierExtras.rememberInteractionSource(composer) : remembered);
        composer.end(false);
        Modifier clickable = androidx.compose.foundation.a.c(linkModifier, interactionSource, null, false, null,
                new ClickHandler(this, 3), 28);
        FontWeightValue weight = FontWeightValue.title;
        TextComposable.text(forgotPassword, clickable, 0L, TextUnit.sp(12), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 199680, 0, 131028);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 1);
        }
    }

    /**
     * Lays out the email login form: a scrolling column with subtitle, no-account button,
     * username-or-email field, password field and forgot-password link, then a column with the
     * banner and the login button. Values, errors and callbacks all come from the caller, so the
     * only state kept here is the scroll position. changed holds three change bits per parameter
     * and defaults marks omitted ones; both are repacked for each child call.
     */
    public final void renderLoginForm(MutableState emailState, Integer emailError, MutableState passwordState, Integer passwordError,
            ClickCallback onLogin, Modifier modifier, ValueChangeCallback onEmailChange, ValueChangeCallback onPasswordChange,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-1522046013);
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        Modifier formModifier;
        // Bit 0x20 of defaults belongs to the sixth parameter, modifier, and means it was not
        // supplied, so the empty modifier is used. The restart block stores this resolved
        // modifier.
        if ((defaults & 0x20) != 0) {
            formModifier = emptyModifier;
        } else {
            formModifier = modifier;
        }
        Modifier scrollModifier = ScrollModifiers.verticalScroll(formModifier, ScrollModifiers.rememberScrollState(composer));
        VerticalArrangement top = Arrangements.top;
        HorizontalAlignment start = UiConstants.start;
        ColumnMeasurePolicy fieldsPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int fieldsKeyHash = composer.compoundKeyHash;
        CompositionLocalMap fieldsLocals = composer.currentCompositionLocalMap();
        Modifier fieldsMaterialized = ModifierUtils.materializeModifier(composer, scrollModifier);
        UiNode.COMPANION.getClass();
        LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
        boolean validApplier = composer.applier instanceof LayoutApplier;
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
        ComposerSlot setMeasurePolicy = ComposeNodes.setMeasurePolicy;
        ComposerExtensions.set(composer, setMeasurePolicy, fieldsPolicy);
        ComposerSlot setLocalMap = ComposeNodes.setCompositionLocalMap;
        ComposerExtensions.set(composer, setLocalMap, fieldsLocals);
        ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), fieldsKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(fieldsKeyHash, composer, fieldsKeyHash, setKeyHash);
        }
        ComposerSlot setModifier = ComposeNodes.setModifier;
        ComposerExtensions.set(composer, setModifier, fieldsMaterialized);
        this.SubtitleRow(8, composer);
        HorizontalAlignment center = UiConstants.centerHorizontally;
        renderNoAccountButton(new HorizontalAlignElement(center), composer, 64, 0);
        // Each parameter's three change bits are moved to the slot of the matching child
        // parameter. emailState stays at bits 1–3, onEmailChange moves from bits 19–21 down 15 to
        // bits 4–6, and emailError moves from bits 4–6 up 3 to bits 7–9.
        this.renderUsernameOrEmailField(emailState, onEmailChange, emailError, composer,
                changed & 0xe | 0x1000 | changed >> 15 & 0x70 | changed << 3 & 0x380);
        int shifted = changed >> 3;
        // Same repacking for the password field: passwordState moves from bits 7–9 to 1–3,
        // onPasswordChange from bits 22–24 to 4–6, passwordError from bits 10–12 to 7–9 and
        // onLogin from bits 13–15 to 10–12.
        this.renderPasswordField(passwordState, onPasswordChange, passwordError, onLogin, composer,
                changed >> 6 & 0xe | 0x8000 | changed >> 18 & 0x70 | shifted & 0x380 | shifted & 0x1c00);
        this.renderForgotPasswordLink(8, composer);
        // Closes the scrolling fields column before the buttons column opens, so the button stays
        // below the scrolling area instead of scrolling with it.
        composer.end(true);
        ColumnMeasurePolicy buttonsPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0);
        int buttonsKeyHash = composer.compoundKeyHash;
        CompositionLocalMap buttonsLocals = composer.currentCompositionLocalMap();
        Modifier buttonsMaterialized = ModifierUtils.materializeModifier(composer, emptyModifier);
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
        ComposerExtensions.set(composer, setMeasurePolicy, buttonsPolicy);
        ComposerExtensions.set(composer, setLocalMap, buttonsLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, setModifier, buttonsMaterialized);
        SnackbarCompose.messageBanner(null, this.showSnackbar, this.snackbarMessage, null, composer, 0, 9);
        String signInButtonText = StringResources.stringResource(app.fenvezo.R.string.login, composer);
        boolean isLoading = this.isLoading();
        Modifier fillMaxWidthModifier = c.c(emptyModifier, 1.0F);

        composer.startReplaceGroup(1737774850);
        // onLogin's change bits are bits 13–15. When they already mark it as changed, the wrapper
        // is rebuilt without asking the composer. When they neither confirm nor rule out a change,
        // composer.changed compares onLogin with the value seen before.
        boolean loginChanged = (0xe000 & changed ^ 0x6000) > 16384 && composer.changed(onLogin) || (changed & 0x6000) == 16384;
        Object loginSlot = composer.rememberedValue();
        if (loginChanged || loginSlot == EmptyMarker.EMPTY) {
            loginSlot = new ClickAction(18, onLogin);
            composer.updateRememberedValue(loginSlot);
        }
        ClickCallback clickAction = (ClickCallback) loginSlot;

        composer.end(false);
        Components.primaryButton(fillMaxWidthModifier, clickAction, signInButtonText, 0L, false, isLoading, null, null, 0L,
                composer, 6, 472);
        composer.end(true);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            // The restart block stores every argument, including the resolved modifier and both
            // bit sets, so a lone recomposition of this form replays the same call.
            update.block = new LoginFormBlock(this, emailState, emailError, passwordState, passwordError, onLogin, formModifier,
                    onEmailChange, onPasswordChange, changed, defaults);
        }
    }

    /**
     * Skips all work when bit 0 of changed is clear and the composer allows skipping; it reads no
     * parameters, so a skipped pass cannot miss a change. Otherwise it draws the subtitle text.
     */
    public final void SubtitleRow(int changed, Composer composer) {
        composer.startRestartGroup(13286932);
        if ((changed & 1) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String subtitle = StringResources.stringResource(app.fenvezo.R.string.enter_your_details_to_continue, composer);
            long textSize = TextUnit.sp(18);
            FontWeightValue weight = FontWeightValue.title;
            TextComposable.text(subtitle, a.n(c.c(EmptyModifier.INSTANCE, 1.0F), 0.0F, 0.0F, 0.0F, 8, 7), 0L, textSize, null,
                    weight, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130516);
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 2);
        }
    }

    /**
     * Holds the state of the email login screen: remembered email and password texts, their error
     * ids, and a LoginFormState action built from them and the density. It also draws the back
     * button and the tap-handling column, then passes everything to renderLoginForm, which only
     * draws.
     */
    public final void renderSignUpForm(int changed, Composer composer) {
        composer.startRestartGroup(830643105);
        MutableState keyboardState = ComposeFactory.rememberKeyboardState(composer);
        composer.startReplaceGroup(1094174977);
        Object emailSlot = composer.rememberedValue();
        EmptySentinel empty = EmptyMarker.EMPTY;
        UiConstants policy = UiConstants.structuralPolicy;
        if (emailSlot == empty) {
            emailSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(emailSlot);
        }
        MutableState emailState = (MutableState) emailSlot;
        Object emailErrorSlot = ComposeRecomposer.nextRememberedValue(composer, false, 1094177705);
        if (emailErrorSlot == empty) {
            emailErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(emailErrorSlot);
        }
        MutableState emailErrorState = (MutableState) emailErrorSlot;
        Object passwordSlot = ComposeRecomposer.nextRememberedValue(composer, false, 1094180161);
        if (passwordSlot == empty) {
            passwordSlot = MutableStateFactory.mutableStateOf("", policy);
            composer.updateRememberedValue(passwordSlot);
        }
        MutableState passwordState = (MutableState) passwordSlot;
        Object passwordErrorSlot = ComposeRecomposer.nextRememberedValue(composer, false, 1094182729);
        if (passwordErrorSlot == empty) {
            passwordErrorSlot = MutableStateFactory.mutableStateOf(null, policy);
            composer.updateRememberedValue(passwordErrorSlot);
        }
        MutableState passwordErrorState = (MutableState) passwordErrorSlot;
        composer.end(false);
        Density density = (Density) composer.consume(LocalDensity.current);
        // Built on each pass with the current states; the ClickAction that wraps it is rebuilt
        // only when the composer reports a changed action.
        LoginFormState loginAction = new LoginFormState(this, emailState, passwordState, density, emailErrorState,
                passwordErrorState, 1);
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        Modifier topBarModifier = ComposeFactory.statusBarsPadding(modifier);
        float spacing = 16;
        RememberState.backButton(a.n(topBarModifier, spacing, spacing, 0.0F, 0.0F, 12), new ClickHandler(this, 4), composer, 0, 0);
        Modifier tapModifier = PointerInput.pointerInput(a.j(modifier, spacing).then(c.c), DefaultPointerKey.INSTANCE,
                new LoginTapHandler(density, keyboardState, null));
        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, UiConstants.start, composer, 0);
        int keyHash = composer.compoundKeyHash;
        CompositionLocalMap locals = composer.currentCompositionLocalMap();
        Modifier materialized = ModifierUtils.materializeModifier(composer, tapModifier);
        UiNode.COMPANION.getClass();
        LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
        if (!(composer.applier instanceof LayoutApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposerExtensions.set(composer, ComposeNodes.setMeasurePolicy, columnPolicy);
        ComposerExtensions.set(composer, ComposeNodes.setCompositionLocalMap, locals);
        ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, ComposeNodes.setModifier, materialized);
        Integer emailErrorValue = (Integer) emailErrorState.getValue();
        Integer passwordErrorValue = (Integer) passwordErrorState.getValue();
        Modifier formModifier = ModifierExtras.adjustForInsets(modifier);
        composer.startReplaceGroup(2132117277);
        boolean actionChanged = composer.changed(loginAction);
        Object loginSlot = composer.rememberedValue();
        if (actionChanged || loginSlot == empty) {
            loginSlot = new ClickAction(19, loginAction);
            composer.updateRememberedValue(loginSlot);
        }
        ClickCallback onLogin = (ClickCallback) loginSlot;
        Object emailChangeSlot = ComposeRecomposer.nextRememberedValue(composer, false, 2132120275);
        if (emailChangeSlot == empty) {
            // The change callbacks capture only one error state each, so they are remembered
            // without keys; indexes 9 and 10 tell the two StateBinder instances apart.
            emailChangeSlot = new StateBinder(emailErrorState, 9);
            composer.updateRememberedValue(emailChangeSlot);
        }
        ValueChangeCallback onEmailChange = (ValueChangeCallback) emailChangeSlot;
        Object passwordChangeSlot = ComposeRecomposer.nextRememberedValue(composer, false, 2132124746);
        if (passwordChangeSlot == empty) {
            passwordChangeSlot = new StateBinder(passwordErrorState, 10);
            composer.updateRememberedValue(passwordChangeSlot);
        }
        ValueChangeCallback onPasswordChange = (ValueChangeCallback) passwordChangeSlot;
        composer.end(false);
        // The changed argument is a fixed value for the arguments passed here; it is not derived
        // from this method's own changed bits.
        this.renderLoginForm(emailState, emailErrorValue, passwordState, passwordErrorValue, onLogin, formModifier, onEmailChange,
                onPasswordChange, composer, 148373894, 0);
        composer.end(true);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 3);
        }
    }

    /**
     * Draws the first sign-in screen: a full-screen box with a faded background image, a column
     * with the upper-cased app name at the top and the sign-in choices at the bottom, then the
     * terms text, and the message banner pinned near the bottom centre. The choices collapse into
     * one loading button while an Apple or Google sign-in runs.
     */
    public final void renderLoginChooser(int changed, Composer composer) {
        composer.startRestartGroup(-644296874);
        DensityEffects.register((Density) composer.consume(LocalDensity.current));
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        FillElement fillSize = c.c;
        BoxMeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(UiConstants.topStart, false);
        int boxKeyHash = composer.compoundKeyHash;
        CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
        Modifier boxMaterialized = ModifierUtils.materializeModifier(composer, fillSize);
        UiNode.COMPANION.getClass();
        LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
        boolean validApplier = composer.applier instanceof LayoutApplier;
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
        ComposerSlot setMeasurePolicy = ComposeNodes.setMeasurePolicy;
        ComposerExtensions.set(composer, setMeasurePolicy, boxPolicy);
        ComposerSlot setLocalMap = ComposeNodes.setCompositionLocalMap;
        ComposerExtensions.set(composer, setLocalMap, boxLocals);
        ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
        }
        ComposerSlot setModifier = ComposeNodes.setModifier;
        ComposerExtensions.set(composer, setModifier, boxMaterialized);
        b boxScope = b.a;
        // The background image fills the box at 0.6 alpha and is cropped to fill. It is emitted
        // first, so the column emitted after it draws on top.
        Painter background = IconResources.painterResource(app.fenvezo.R.drawable.login_background, composer, 6);
        ContentScale crop = ContentScales.crop;
        ComposeImage.image(background, StringResources.stringResource(app.fenvezo.R.string.login_background_image, composer),
                DrawModifiers.alpha(fillSize, 0.6F), null, crop, 0.0F, null, composer, 24968, 104);
        float spacing = 16;
        Modifier padded = a.j(fillSize, spacing);
        HorizontalOrVerticalArrangement spaceBetween = Arrangements.spaceBetween;
        HorizontalAlignment start = UiConstants.start;
        // spaceBetween pushes the app name to the top and the buttons column to the bottom of the
        // padded area.
        ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(spaceBetween, start, composer, 6);
        int columnKeyHash = composer.compoundKeyHash;
        CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
        Modifier columnMaterialized = ModifierUtils.materializeModifier(composer, padded);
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
        ComposerExtensions.set(composer, setMeasurePolicy, columnPolicy);
        ComposerExtensions.set(composer, setLocalMap, columnLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, setModifier, columnMaterialized);
        String appName = StringResources.stringResource(app.fenvezo.R.string.app_name, composer);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        // Upper-cased with the device's default locale, so the result follows that language's
        // casing rules.
        String upperName = appName.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperName, "toUpperCase(...)");
        long nameSize = TextUnit.sp(36);
        TextStyleSpec headline = ((AppTypography) composer.consume(LocalTypography.current)).headline;
        TextComposable.text(upperName, a.n(c.c(modifier, 1.0F), 0.0F, 100, 0.0F, 0.0F, 13), 0L, nameSize, null, null, null, 0L,
                null, new TextAlignment(3), 0L, 0, false, 0, 0, null, headline, composer, 3120, 0, 65012);
        ColumnMeasurePolicy buttonsPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, start, composer, 0);
        int buttonsKeyHash = composer.compoundKeyHash;
        CompositionLocalMap buttonsLocals = composer.currentCompositionLocalMap();
        Modifier buttonsMaterialized = ModifierUtils.materializeModifier(composer, modifier);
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
        ComposerExtensions.set(composer, setMeasurePolicy, buttonsPolicy);
        ComposerExtensions.set(composer, setLocalMap, buttonsLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonsKeyHash)) {
            ComposeRecomposer.updateCompositeKeyHash(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
        }
        ComposerExtensions.set(composer, setModifier, buttonsMaterialized);
        Logger logger = LoggerFactory.tag("WelcomeActivity");
        isLoading();
        Object[] logArgs = new Object[0];
        logger.getClass();
        Logger.debug(logArgs);
        signInButtons:
        {
            // While an Apple or Google sign-in is running, a single loading button replaces the choices.
            if (isLoading()) {
                SnapshotState screen = screenState;
                // The single loading button appears only for Apple and Google. A pending email
                // login is shown on its own screen, so here the three choices stay visible.
                if ((WelcomeScreen) screen.getValue() == WelcomeScreen.APPLE || (WelcomeScreen) screen.getValue() == WelcomeScreen.GOOGLE) {
                    composer.startReplaceGroup(1827792609);
                    long loadingTextSize = TextUnit.sp(16);
                    // The placeholder button has empty text, the loading flag set and
                    // NoOpActions.click, so taps on it do nothing while sign-in runs.
                    Components.primaryButton(c.c(modifier, 1.0F), NoOpActions.click, "", loadingTextSize, false, true, null, null,
                            0L, composer, 200118, 464);
                    composer.end(false);
                    // The labelled break skips the three-button block, so exactly one replace
                    // group is emitted on either path before the buttons column closes.
                    break signInButtons;
                }
            }
            composer.startReplaceGroup(1828207172);
            String emailText = StringResources.stringResource(app.fenvezo.R.string.continue_with_email, composer);
            long emailTextSize = TextUnit.sp(16);
            Modifier emailModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
            ImageVector emailIcon = IconVectors.email();
            long emailButtonColor = ((AppColors) composer.consume(LocalColors.current)).buttonBackground;
            // Email, Google and Apple buttons go to ClickHandler indexes 5, 6 and 7. The email
            // button uses a vector icon and the theme's button background; the other two use
            // drawable logos.
            Components.primaryButton(emailModifier, new ClickHandler(this, 5), emailText, emailTextSize, false, false, emailIcon,
                    null, emailButtonColor, composer, 3078, 176);
            String googleText = StringResources.stringResource(app.fenvezo.R.string.continue_with_google, composer);
            long googleTextSize = TextUnit.sp(16);
            Modifier googleModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
            Painter googleLogo = IconResources.painterResource(app.fenvezo.R.drawable.ic_google, composer, 6);
            Components.primaryButton(googleModifier, new ClickHandler(this, 6), googleText, googleTextSize, false, false, null,
                    googleLogo, 0L, composer, 16780294, 368);
            String appleText = StringResources.stringResource(app.fenvezo.R.string.continue_with_apple, composer);
            long appleTextSize = TextUnit.sp(16);
            Modifier appleModifier = a.n(c.c(modifier, 1.0F), 0.0F, 0.0F, 0.0F, spacing, 7);
            Painter appleLogo = IconResources.painterResource(app.fenvezo.R.drawable.ic_apple_black, composer, 6);
            Components.primaryButton(appleModifier, new ClickHandler(this, 7), appleText, appleTextSize, false, false, null,
                    appleLogo, 0L, composer, 16780294, 368);
            composer.end(false);
        }
        composer.end(true);
        // The terms text is drawn inside the spaceBetween column, after the buttons column, so it
        // is placed below the buttons.
        renderTermsText(8, composer);
        composer.end(true);
        // The banner is emitted last in the box and aligned to its bottom centre, so it draws over
        // the image and the column when it shows.
        SnackbarCompose.messageBanner(a.n(a.j(boxScope.a(modifier, UiConstants.bottomCenter), spacing), 0.0F, 0.0F, 0.0F, 32, 7),
                showSnackbar, snackbarMessage, null, composer, 0, 8);
        composer.end(true);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 4);
        }
    }

    /**
     * Crossfades to a new screen each time screenState changes. ComposableContent index 0 receives
     * the target screen and draws it; the "Cross Fade" label names the animation for tooling.
     */
    public final void renderSignUpLink(int changed, Composer composer) {
        composer.startRestartGroup(286308989);
        ComposeFactory.crossfade((WelcomeScreen) screenState.getValue(), null, null, "Cross Fade",
                StateCache.rememberComposableLambda(357484424, composer, new ComposableContent(this, 0)), composer, 27648, 6);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 5);
        }
    }

    /**
     * Draws the password field with a lock icon, disabled while loading. Both the Done action and
     * the change handler are remembered and rebuilt only when their inputs change, so the text
     * field is not handed new callbacks on every pass.
     */
    public final void renderPasswordField(MutableState passwordState, ValueChangeCallback onPasswordChange, Integer passwordError,
            ClickCallback onDone, Composer composer, int changed) {
        composer.startRestartGroup(873551199);
        TextFieldType passwordType = TextFieldType.PASSWORD;
        ImageVector lockIcon = VisibilityIcons.lock();
        boolean enabled = !this.isLoading();
        Modifier fieldModifier = a.n(c.c(EmptyModifier.INSTANCE, 1.0F), 0.0F, 0.0F, 0.0F, 16, 7);
        composer.startReplaceGroup(-562350889);
        // onDone's change bits are bits 10–12. When they mark a change, the wrapper is rebuilt
        // without asking; when they are uncertain, composer.changed compares onDone with the value
        // seen before.
        boolean doneChanged = (changed & 0x1c00 ^ 0xc00) > 2048 && composer.changed(onDone) || (changed & 0xc00) == 2048;
        Object doneSlot = composer.rememberedValue();
        EmptySentinel empty = EmptyMarker.EMPTY;
        if (doneChanged || doneSlot == empty) {
            doneSlot = new LambdaWrapper(7, onDone);
            composer.updateRememberedValue(doneSlot);
        }
        ValueChangeCallback doneAction = (ValueChangeCallback) doneSlot;
        composer.end(false);
        KeyboardActions keyboardActions = new KeyboardActions(62, doneAction);
        composer.startReplaceGroup(-562368741);
        int stateBits = changed & 0xe;
        // The change handler is rebuilt if either the state or the callback changed. Each test
        // first trusts the caller's bits and falls back to composer.changed only when those bits
        // are uncertain.
        boolean stateChanged = (stateBits ^ 6) > 4 && composer.changed(passwordState) || (changed & 6) == 4;
        boolean callbackChanged = (changed & 0x70 ^ 0x30) > 32 && composer.changed(onPasswordChange) || (changed & 0x30) == 32;
        Object changeSlot = composer.rememberedValue();
        if ((callbackChanged | stateChanged) || changeSlot == empty) {
            changeSlot = new PasswordChangeHandler(passwordState, onPasswordChange, 0);
            composer.updateRememberedValue(changeSlot);
        }
        ValueChangeCallback onChange = (ValueChangeCallback) changeSlot;
        composer.end(false);
        // The flags passed on forward passwordState's change bits unchanged and move onDone's bits
        // into the slot the field expects, so the field can skip when nothing it uses has changed.
        ActionBar.inputField(passwordState, onChange, app.fenvezo.R.string.password, fieldModifier, passwordError,
                passwordType, lockIcon, null, 7, enabled, keyboardActions, composer, stateBits | 0x6030d80 | 0xe000 & changed << 6,
                0, 128);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new PasswordFieldBlock(this, passwordState, onPasswordChange, passwordError, onDone, changed, 2);
        }
    }

    /**
     * Draws the avatar on the registration header. Without a stored path it shows a bordered
     * circle around a placeholder account icon; with one it loads that file into a cropped circle.
     * Both are backed by the surface color.
     */
    public final void renderProfilePicture(int changed, Composer composer) {
        composer.startRestartGroup(-1958883302);
        String profilePicPath = getProfilePicturePath();
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        EmptySentinel rectangle = IconVectors.rectangleShape;
        // Placeholder branch: the border uses the primary text color at width 1 and follows the
        // same circle shape used for clipping.
        if (profilePicPath == null) {
            composer.startReplaceGroup(-977080411);
            Modifier topPadded = a.n(modifier, 0.0F, 32, 0.0F, 0.0F, 13);
            CornerShape circle = Shapes.CIRCLE;
            Modifier clipped = RememberState.clip(topPadded, circle);
            CompositionLocalKey colorsKey = LocalColors.current;
            BorderStroke stroke = UiAssets.borderStroke(((AppColors) composer.consume(colorsKey)).primaryText, 1);
            float strokeWidth = stroke.width;
            Brush strokeBrush = stroke.brush;
            Modifier avatarModifier = androidx.compose.foundation.a.b(
                    c.k(clipped.then(new BorderModifierNodeElement(strokeWidth, strokeBrush, circle)), 96),
                    ((AppColors) composer.consume(colorsKey)).surface, rectangle);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.center, UiConstants.centerHorizontally,
                    composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierUtils.materializeModifier(composer, avatarModifier);
            UiNode.COMPANION.getClass();
            LayoutNodeFactory nodeFactory = ComposeNodes.constructor;
            if (!(composer.applier instanceof LayoutApplier)) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerExtensions.set(composer, ComposeNodes.setMeasurePolicy, columnPolicy);
            ComposerExtensions.set(composer, ComposeNodes.setCompositionLocalMap, locals);
            ComposerSlot setKeyHash = ComposeNodes.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposeRecomposer.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            ComposerExtensions.set(composer, ComposeNodes.setModifier, materialized);
            ImageVector placeholderIcon = ProfileImages.accountIcon();
            Modifier iconModifier = c.k(modifier, 64);
            long iconColor = ((AppColors) composer.consume(colorsKey)).primaryText;
            VectorIcon.icon(placeholderIcon, StringResources.stringResource(app.fenvezo.R.string.profile_picture, composer),
                    iconModifier, iconColor, composer, 384, 0);
            composer.end(true);
            composer.end(false);
        } else {
            // Image branch: the request goes through an image loader remembered for this
            // composition, so the file is loaded asynchronously and the painter updates once it is
            // ready.
            composer.startReplaceGroup(-976127533);
            String currentPath = getProfilePicturePath();
            String path = "";
            Object imageData = path;
            // When the path is present it is wrapped in a File, so the request reads a local file
            // instead of treating the string as a location to fetch.
            if (currentPath != null) {
                String latestPath = getProfilePicturePath();
                if (latestPath != null) {
                    path = latestPath;
                    imageData = path;
                }
                imageData = new File(path);
            }
            RequestSetup requestSetup = new RequestSetup(13);
            // The two replaceable groups around the loader and the request are closed by the two
            // end(false) calls below; their keys must stay fixed for slots to line up across
            // passes.
            composer.startReplaceableGroup(604400049);
            ImageLoaderHelper imageLoader = ProfileImages.rememberImageLoader(ConfigHelper.DEFAULT, composer);
            composer.startReplaceableGroup(604401818);
            Context context = (Context) composer.consume(LocalContextKey.context);
            ImageRequestBuilder imageRequest = new ImageRequestBuilder(context);
            imageRequest.data = imageData;
            AsyncPainter painter = ImageSupport.rememberAsyncPainter(imageRequest.build(), imageLoader, requestSetup, composer);
            composer.end(false);
            composer.end(false);
            Modifier imageModifier = androidx.compose.foundation.a.b(
                    c.k(RememberState.clip(a.n(modifier, 0.0F, 32, 0.0F, 0.0F, 13), Shapes.CIRCLE), 96),
                    ((AppColors) composer.consume(LocalColors.current)).surface, rectangle);
            ComposeImage.image(painter, StringResources.stringResource(app.fenvezo.R.string.profile_picture, composer),
                    imageModifier, null, ContentScales.crop, 0.0F, null, composer, 24576, 104);
            composer.end(false);
        }
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 6);
        }
    }

    public final void renderNoAccountButton(Modifier modifier, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-598007952);
        Modifier buttonModifier;
        if ((defaults & 1) != 0) {
            buttonModifier = EmptyModifier.INSTANCE;
        } else {
            buttonModifier = modifier;
        }
        String text = StringResources.stringResource(app.fenvezo.R.string.i_dont_have_account, composer);
        PaddingValues defaultPadding = ButtonStyles.DEFAULT_PADDING;
        long contentColor = ((AppColors) composer.consume(LocalColors.current)).accent;
        ButtonTextColors colors = ButtonStyles.colors(ColorUtils.transparent, contentColor, 0L, 0L, composer, 12);
        FontWeightValue weight = FontWeightValue.link;
        long textSize = TextUnit.sp(14);
        float horizontal = 16;
        float vertical = 2;
        // Sets 16 horizontal and 2 vertical padding inside the outline, tighter than the style's
        // default padding.
        PaddingValues padding = new PaddingValues(horizontal, vertical, horizontal, vertical);
        TextButtonComposable.outlinedTextButton(new ClickHandler(this, 8), buttonModifier, false, null, null, null, colors, padding,
                null, text, true, textSize, weight, null, null, composer, changed << 3 & 0x70 | 0xc00000, 438, 24892);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new NoAccountButtonBlock(this, buttonModifier, changed, defaults, 8);
        }
    }

    /**
     * The top-level composable. It remembers a coroutine scope and the keyboard state, attaches a
     * suspending pointer-input handler built from density, scope, keyboard state and the activity,
     * and hands the scaffold two remembered lambdas together with the activity's snackbar host
     * state.
     */
    public final void renderScaffold(int changed, Composer composer) {
        composer.startRestartGroup(-224317546);
        Object scopeSlot = composer.rememberedValue();
        if (scopeSlot == EmptyMarker.EMPTY) {
            CompositionScope compositionScope = StringResources.createCompositionScope(CoroutineContexts.EMPTY, composer);
            ScopeHolder holder = new ScopeHolder(compositionScope);
            composer.updateRememberedValue(holder);
            scopeSlot = holder;
        }
        CoroutineScope scope = ((ScopeHolder) scopeSlot).scope;
        MutableState keyboardState = ComposeFactory.rememberKeyboardState(composer);
        Density density = (Density) composer.consume(LocalDensity.current);
        DefaultPointerKey pointerKey = DefaultPointerKey.INSTANCE;
        ScaffoldTapHandler tapHandler = new ScaffoldTapHandler(density, scope, keyboardState, this, null);
        SuspendPointerInputElement element = new SuspendPointerInputElement(pointerKey, null, tapHandler, 6);
        // Both lambdas are remembered with their own keys, so the scaffold receives the same
        // instances on later passes.
        ComposableLambdaImpl sheetContent = StateCache.rememberComposableLambda(1431133413, composer,
                new ScopedContentLambda(this, scope, 0));
        ComposableLambdaImpl content = StateCache.rememberComposableLambda(-956325957, composer, new ComposableContent(this, 1));
        ComposeErrors.scaffold(sheetContent, element, snackbarHostState, 0, 0.0F, null, 0L, 0L, 0.0F, 0.0F, null, false, null,
                null, 0L, 0L, content, composer, 3078, 1572864, 65520);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 7);
        }
    }

    /**
     * Builds the terms line as an annotated string: the full resource text, with link annotations
     * tagged "terms" and "privacy_policy" over the two phrases, shown in the title weight. A tap
     * passes the whole annotated text to the click handler.
     */
    public final void renderTermsText(int changed, Composer composer) {
        composer.startRestartGroup(-1591179361);
        composer.startReplaceGroup(425816656);
        AnnotatedStringBuilder builder = new AnnotatedStringBuilder();
        String termsText = StringResources.stringResource(app.fenvezo.R.string.term_and_condition_login, composer);
        // Ranges run from the match to its end: for the text "By continuing you agree to our Terms
        // and Privacy Policy", "Terms" starts at 31 and ends at 36, and "Privacy Policy" starts at
        // 41 and ends at 55.
        int termsStart = StringUtils.indexOf(termsText, "Terms", 0, false, 6);
        int termsEnd = termsStart + 5;
        int privacyStart = StringUtils.indexOf(termsText, "Privacy Policy", 0, false, 6);
        int privacyEnd = privacyStart + 14;
        builder.text.append(termsText);
        ArrayList annotations = builder.annotations;
        annotations.add(new LinkAnnotation("https://musicapp.example/legal/terms-of-use", "terms", termsStart, termsEnd));
        annotations.add(new LinkAnnotation("https://musicapp.example/legal/privacy-policy", "privacy_policy", privacyStart,
                privacyEnd));
        FontWeightValue linkWeight = FontWeightValue.title;
        // The same title-weight span is applied to both linked ranges, so the linked words stand
        // out from the rest of the line.
        builder.addStyle(new SpanStyle(0L, 0L, linkWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531),
                termsStart, termsEnd);
        builder.addStyle(new SpanStyle(0L, 0L, linkWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531),
                privacyStart, privacyEnd);
        AnnotatedString fullText = builder.toAnnotatedString();
        composer.end(false);
        long textColor = ((AppColors) composer.consume(LocalColors.current)).secondaryText;
        long fontSize = TextUnit.sp(12);
        TextStyleSpec textStyle = new TextStyleSpec(textColor, fontSize, null, null, 0L, 3, 0L, 16744444);
        // The click handler receives fullText, so it has the annotation ranges and tags built
        // above.
        TextComposable.annotatedText(fullText,
                androidx.compose.foundation.a.d(a.n(c.c(EmptyModifier.INSTANCE, 1.0F), 0.0F, 0.0F, 0.0F, 16, 7), false, null,
                        new SetterBlock(this, 29, fullText), 7),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, textStyle, composer, 0, 0, 131068);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new RecomposeBlock(this, changed, 9);
        }
    }

    /**
     * Draws the username-or-email field with the email icon, disabled while loading. Its change
     * handler is remembered like the password field's and uses PasswordChangeHandler index 1
     * instead of 0.
     */
    public final void renderUsernameOrEmailField(MutableState usernameState, ValueChangeCallback onUsernameChange,
            Integer usernameErrorValue, Composer composer, int changed) {
        composer.startRestartGroup(-1320545598);
        ImageVector emailIcon = IconVectors.email();
        boolean enabled = !isLoading();
        Modifier fieldModifier = a.n(c.c(EmptyModifier.INSTANCE, 1.0F), 0.0F, 64, 0.0F, 16, 5);
        composer.startReplaceGroup(448653220);
        int stateBits = changed & 0xe;
        boolean stateChanged = (stateBits ^ 6) > 4 && composer.changed(usernameState) || (changed & 6) == 4;
        // The same test as stateChanged, written with negations: true when the caller's bits mark
        // the callback as changed, or when they are uncertain and the composer finds it different.
        boolean callbackChanged = !(((changed & 0x70 ^ 0x30) <= 32 || !composer.changed(onUsernameChange)) && (changed & 0x30) != 32);
        Object changeSlot = composer.rememberedValue();
        if ((callbackChanged | stateChanged) || changeSlot == EmptyMarker.EMPTY) {
            changeSlot = new PasswordChangeHandler(usernameState, onUsernameChange, 1);
            composer.updateRememberedValue(changeSlot);
        }
        ValueChangeCallback onChange = (ValueChangeCallback) changeSlot;
        composer.end(false);
        ActionBar.inputField(usernameState, onChange, app.fenvezo.R.string.username_or_email, fieldModifier,
                usernameErrorValue, null, emailIcon, null, 0, enabled, null, composer, stateBits | 0xd80 | 0xe000 & changed << 6,
                0, 1440);
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new UsernameFieldBlock(this, usernameState, onUsernameChange, usernameErrorValue, changed, 4);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so the first caller triggers its creation.
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked creation: the unlocked check avoids the lock once the manager exists, and the
     * second check inside the lock stops two threads from each building one.
     */
    public final ComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Reading the state inside a render method subscribes that method, so setLoading re-runs every
     * composable that checked the flag.
     */
    public final boolean isLoading() {
        return (Boolean) loadingState.getValue();
    }

    @Override
    public final void handleBackPressed() {
        // Back is ignored while a request is in flight, so the user cannot leave a screen whose
        // result is still pending.
        if (isLoading()) {
            return;
        }

        int ordinal = ((WelcomeScreen) screenState.getValue()).ordinal();
        // Ordinal 0 returns to the UNSPECIFIED screen.
        if (ordinal == 0) {
            setScreen(WelcomeScreen.UNSPECIFIED);
        } else if (ordinal == 3) {
            if (!snackbarHostState.state.isIdle()) {
                showExitDialog.setValue(Boolean.TRUE);
            } else {
                usernameError.setValue(null);
                setEmailError(null);
                setScreen(WelcomeScreen.EMAIL);
            }
        } else if (ordinal == 5) {
            isPasswordResetSent.setValue(Boolean.FALSE);
            setEmailError(null);
            setScreen(WelcomeScreen.EMAIL);
        } else {
            // Any other screen finishes the activity.
            finish();
        }
    }

    /**
     * Calls super.onCreate first, then reads the session only when the application supplies
     * generated components. An invalid session receives this activity's creation extras.
     */
    public final void initActivity(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getApplication() instanceof GeneratedComponentProvider) {
            SignInSession session = getComponentManager().getSession();
            this.session = session;
            if (session.isInvalid()) {
                session.extras = creationExtras();
            }
        }
    }

    /**
     * The setters wrap snapshot writes, so calling them from observers or callbacks recomposes
     * every reader of the matching state.
     */
    public final void setEmailError(Integer resId) {
        emailError.setValue(resId);
    }

    public final void setLoading(boolean loading) {
        loadingState.setValue(loading);
    }

    public final void setScreen(WelcomeScreen screen) {
        screenState.setValue(screen);
    }

    /**
     * Finishes a login. It writes preference flags, starts token saving and profile loading in the
     * view model's scope, saves the user, sets up messaging, tags analytics and crash reports with
     * the user, marks the user as logged in and leaves for the next activity. The analytics helper
     * must be injected before this runs.
     */
    public final void onLoginSuccess(User user, TokenSet tokenSet) {
        Logger logger = LoggerFactory.tag("WelcomeActivity");
        user.getId();
        tokenSet.getAccessToken();
        Object[] logArgs = new Object[0];
        logger.getClass();
        Logger.debug(logArgs);

        PrefsHelper.getPreferences(this).edit().putInt("DEVICE_VER", 28).putBoolean("IS_FCM_TOKEN_SENT", true).apply();
        WelcomeViewModel tokenViewModel = (WelcomeViewModel) getViewModel();
        // Token saving and profile loading are launched without waiting, so the rest of this
        // method runs at once and both coroutines live in the view model's scope.
        CoroutineLauncher.launch(ComposerExtensions.viewModelScope(tokenViewModel), null, 0,
                new SaveTokensCoroutine(tokenViewModel, tokenSet, null), 3);
        WelcomeViewModel profileViewModel = (WelcomeViewModel) getViewModel();
        CoroutineLauncher.launch(ComposerExtensions.viewModelScope(profileViewModel), null, 0,
                new ProfileCoroutine(profileViewModel, this, user, null), 3);
        user.save(this);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.getClass();
        TokenSuccessListener subscription = new TokenSuccessListener(0);
        messaging.h.onSuccessTask(subscription);

        AnalyticsHelper helper = analyticsHelper;
        // Throws if analyticsHelper was never injected, after the earlier writes and launches have
        // already happened.
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsHelper");
            throw null;
        }
        helper.setUser(user);

        crashlytics.setUserId(user.getId());

        int flags = ChorusApplication.DEFAULT_FLAGS;
        SharedPreferences sharedPref = getSharedPreferences("USER", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPref, "getSharedPreferences(...)");
        // apply writes asynchronously and returns at once; this flag, in the "USER" file, is the
        // logged-in marker.
        sharedPref.edit().putBoolean("IS_LOGGED_IN", true).apply();

        // Loading is cleared before loginSucceeded is set, so any recomposition before the
        // activity ends shows no spinner.
        setLoading(false);
        loginSucceeded.setValue(Boolean.TRUE);

        Logger navigationLogger = LoggerFactory.tag("WelcomeActivity");
        Object[] navigationArgs = new Object[0];
        navigationLogger.getClass();
        Logger.debug(navigationArgs);
        // The streaming-setup flag picks the destination: true opens MainActivity and false, the
        // default when it was never written, opens StreamingServiceSetupActivity.
        boolean spotifySetup = PrefsHelper.getPreferences(this).getBoolean("IS_SPOTIFY_SET_UP", false);
        if (spotifySetup) {
            Logger mainLogger = LoggerFactory.tag("WelcomeActivity");
            Object[] mainArgs = new Object[0];
            mainLogger.getClass();
            Logger.debug(mainArgs);
            Intent i = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK starts a fresh task, so back from the next screen does not
            // return here; finish then ends this activity too.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            Logger setupLogger = LoggerFactory.tag("WelcomeActivity");
            Object[] setupArgs = new Object[0];
            setupLogger.getClass();
            Logger.debug(setupArgs);
            Intent i = new Intent(this, StreamingServiceSetupActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
    }

    @Override
    public final ViewModelFactory viewModelFactory() {
        // Wraps the superclass factory with the activity-level factory, so view models created
        // here get their dependencies from it.
        return ViewModelFactories.getActivityFactory(this, super.viewModelFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is switched on before initActivity calls super.onCreate, so the window is
        // set up before any content exists.
        EdgeToEdgeHelper.enable(this);
        this.initActivity(savedInstanceState);
        Logger logger = LoggerFactory.tag("WelcomeActivity");
        Object[] logArgs = new Object[0];
        logger.getClass();
        Logger.debug(logArgs);
        // Marks this activity as the login-chooser screen for analytics.
        this.analyticsScreen = AnalyticsScreen.LOGIN_CHOOSER;
        StartActivityContract contract = new StartActivityContract(2);
        // Registration must happen before the activity reaches STARTED, so it is done here in
        // onCreate rather than when a button is pressed.
        this.googleSignInLauncher = this.registerForResult(new ResultCallback(this, 5), contract);
        // With decorFitsSystemWindows false the content draws behind the system bars, and the
        // composables handle insets themselves through status bar and keyboard padding.
        SnackbarCompose.setDecorFitsSystemWindows(this.getWindow(), false);
        ContentLambda content = new ContentLambda(this, 2);
        // ContentLambda index 2 becomes the root composable; the key lets the composer keep its
        // slots stable.
        ActivityComposeSetup.setContent(this, new ComposableLambdaImpl(-1354934822, true, content));
    }

    @Override
    public final void onDestroy() {
        // Clears the session's extras after super.onDestroy, so the session no longer holds this
        // activity's creation extras.
        super.onDestroy();
        SignInSession session = this.session;
        if (session != null) {
            session.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        try {
            Intrinsics.checkNotNullParameter(intent, "intent");
            super.onNewIntent(intent);
            // Reads the Apple sign-in redirect: "user", "id_token" and "code" query parameters.
            String decodedUri = Uri.decode(String.valueOf(intent.getData()));
            Intrinsics.checkNotNullExpressionValue(decodedUri, "decode(...)");
            // Splits the decoded data on "?" and takes the last piece, then splits that on "&".
            // For a query "code=c1&id_token=t1" this gives "code=c1" and "id_token=t1", and
            // substringAfter "=" yields c1 and t1.
            List list = StringUtils.split(decodedUri, new String[]{"?"}, 0, 6);
            if (!list.isEmpty()) {
                Iterable params = (Iterable) StringUtils.split((CharSequence) list.get(CollectionsKt.getLastIndex(list)),
                        new String[]{"&"}, 0, 6);
                Iterator iterator = params.iterator();
                Object userParam;
                // Finds the first parameter that starts with "user", or null if there is none.
                do {
                    if (!iterator.hasNext()) {
                        userParam = null;
                        break;
                    }
                    userParam = iterator.next();
                } while (!StringExtensions.startsWith((String) userParam, "user"));
                String userEntry = (String) userParam;
                String fallbackName = "";
                String userJson;
                if (userEntry != null) {
                    userJson = StringUtils.substringAfter(userEntry, "=");
                } else {
                    userJson = "";
                }
                String appleName;
                // The user parameter holds JSON whose "name" object gives firstName and lastName,
                // joined with a space. A missing key throws JSONException, which is rethrown
                // through sneakyThrow.
                if (userJson.length() > 0) {
                    JSONObject jsonObject = new JSONObject(userJson).getJSONObject("name");
                    appleName = jsonObject.getString("firstName") + " " + jsonObject.getString("lastName");
                } else {
                    appleName = null;
                }
                Iterator iterator2 = params.iterator();
                Object tokenParam;
                do {
                    if (!iterator2.hasNext()) {
                        tokenParam = null;
                        break;
                    }
                    tokenParam = iterator2.next();
                } while (!StringExtensions.startsWith((String) tokenParam, "id_token"));
                String tokenEntry = (String) tokenParam;
                Iterator iterator3 = params.iterator();
                Object codeParam;
                do {
                    if (!iterator3.hasNext()) {
                        codeParam = null;
                        break;
                    }
                    codeParam = iterator3.next();
                } while (!StringExtensions.startsWith((String) codeParam, "code"));
                String codeEntry = (String) codeParam;
                // Both code and id_token must be present and the token must be non-empty;
                // otherwise the method returns without starting a login.
                if (codeEntry != null && tokenEntry != null) {
                    String idToken = StringUtils.substringAfter(tokenEntry, "=");
                    String authorizationCode = StringUtils.substringAfter(codeEntry, "=");
                    if (idToken.length() > 0) {
                        // A name in the redirect is stored in the "APPLE" preferences; without one
                        // the stored name is reused, or the empty fallback when none was ever
                        // stored.
                        if (appleName != null && appleName.length() != 0) {
                            SharedPreferences prefs = this.getSharedPreferences("APPLE", 0);
                            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("APPLE_NAME", appleName);
                            editor.apply();
                        } else {
                            SharedPreferences prefs = this.getSharedPreferences("APPLE", 0);
                            Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                            String storedName = prefs.getString("APPLE_NAME", "");
                            appleName = storedName != null ? storedName : fallbackName;
                        }
                        // The login runs in the view model's scope with the token, code and name;
                        // the result arrives through the observers registered in createViewModel.
                        WelcomeViewModel viewModel = (WelcomeViewModel) getViewModel();
                        CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel), null, 0,
                                new AppleLoginCoroutine(viewModel, idToken, authorizationCode, appleName, null), 3);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable error) {
            // Any failure, including checked JSON errors, is rethrown unchanged instead of being
            // wrapped.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger logger = LoggerFactory.tag("WelcomeActivity");
        Object[] logArgs = new Object[0];
        logger.getClass();
        Logger.debug(logArgs);
        // Binds the custom-tabs service for the browser package named here and keeps the
        // connection so that onStop can unbind it.
        CustomTabsHelper.bindCustomTabsService(this, "com.android.chrome", serviceConnection = new CustomTabConnection(this));
        // Starts from the default sign-in options, adds the defaults and one more scope, then
        // builds the client that the Google button will use.
        GoogleSignInOptionsBuilder builder = new GoogleSignInOptionsBuilder(GoogleSignInOptions.m);
        builder.requestDefaults();
        ((HashSet) builder.scopes).add(GoogleSignInOptions.n);
        googleSignInClient = Components.signInClient(this, builder.build());
    }

    @Override
    public final void onStop() {
        CustomTabConnection connection = this.serviceConnection;
        if (connection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceConnection");
            throw null;
        }

        // Unbinds before super.onStop, pairing the bind made in onStart.
        this.unbindService(connection);
        super.onStop();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
