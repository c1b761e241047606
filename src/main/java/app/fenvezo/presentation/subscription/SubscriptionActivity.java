/*
 * Runs a subscription purchase screen as an activity whose whole UI is drawn with Compose from
 * composable methods on this class. onCreate starts a repository query as an Rx single, launches a
 * coroutine in the view model scope and sets the Compose content; createViewModel registers four
 * observers on the view model. During composition, SubscriptionScreen shows either the purchase
 * layout (Content, then TopBar and UpgradeSection, which holds ProHeader, FeaturesList and
 * PlanSection) or the animated UpgradedHeader, depending on the view model's subscriptionActive
 * data. The snapshot-state fields (subscribed, selectedPlan, purchaseDone, errorCode) and the
 * plans list are shared by the composables and by the non-composable callbacks, so a write from a
 * callback recomposes every group that read the value. onDestroy releases the view model's pending
 * disposables before the base class tears down.
 */
package app.fenvezo.presentation.subscription;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.a;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.b;
import androidx.compose.foundation.layout.c;

import app.fenvezo.R;

import java.util.ArrayList;

import unnamed.Action;
import unnamed.ActivityActionLambda;
import unnamed.ActivityLaunchLambda;
import unnamed.ActivityRestartLambda;
import unnamed.AlphaModifiers;
import unnamed.AnalyticsScreen;
import unnamed.AppColors;
import unnamed.Arrangements;
import unnamed.BackActionLambda;
import unnamed.BaseActivity;
import unnamed.BaseViewModel;
import unnamed.BlendFilters;
import unnamed.BoxLayouts;
import unnamed.BoxMeasurePolicy;
import unnamed.Brushes;
import unnamed.CallbackLambda;
import kotlin.jvm.internal.ClassReference;
import unnamed.ColorValue;
import unnamed.ColumnLayouts;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ComposeActivities;
import unnamed.ComposeErrors;
import unnamed.ComposeFactories;
import unnamed.ComposeSupport;
import unnamed.ComposeWidgets;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerHelpers;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.ContentScale;
import unnamed.ContentScales;
import unnamed.CoroutineContexts;
import unnamed.CoroutineRx;
import unnamed.Coroutines;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DerivedStateLambda;
import unnamed.Disposable;
import unnamed.DisposableBag;
import unnamed.DropdownMenus;
import androidx.activity.EdgeToEdge;
import unnamed.EffectBlock;
import unnamed.EmptyMarker;
import unnamed.FeatureFlags;
import unnamed.FeatureRowRestartLambda;
import unnamed.FillTypes;
import unnamed.FloatHolder;
import unnamed.FontWeights;
import unnamed.HorizontalAlignment;
import unnamed.IconCache;
import unnamed.IconComposables;
import unnamed.ImageSupport;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ImageVectorBuilder;
import unnamed.InitialStateEffectLambda;
import unnamed.InsetsModifiers;
import unnamed.IntState;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.LifecycleLocals;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LineTo;
import unnamed.Lists;
import unnamed.LiveDataEffectLambda;
import unnamed.MeasurePolicy;
import unnamed.MenuContentLambda;
import androidx.compose.ui.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.MoveTo;
import androidx.compose.runtime.MutableState;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeSetters;
import unnamed.ObservableData;
import androidx.compose.ui.graphics.painter.Painter;
import unnamed.Painters;
import androidx.compose.ui.graphics.vector.PathBuilder;
import unnamed.PathClose;
import unnamed.PlanComponents;
import unnamed.PlanSectionRestartLambda;
import unnamed.PricingPhase;
import unnamed.PrimaryButtons;
import unnamed.ProgressIndicators;
import unnamed.PurchaseState;
import kotlin.jvm.internal.Reflection;
import unnamed.RelativeLineTo;
import unnamed.RepositoryQueryLambda;
import unnamed.ResourceColors;
import unnamed.ResourceSet;
import unnamed.RestartScope;
import unnamed.RowLayouts;
import unnamed.RowMeasurePolicy;
import unnamed.RxSupport;
import unnamed.ScaleModifiers;
import unnamed.ScreenContentLambda;
import unnamed.ScrollEffectLambda;
import unnamed.ScrollOffsetLambda;
import unnamed.ScrollState;
import unnamed.ScrollSupport;
import unnamed.ShapeSupport;
import unnamed.Shapes;
import androidx.compose.runtime.snapshots.SnapshotMutableState;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.runtime.State;
import unnamed.StateList;
import unnamed.StateSupport;
import unnamed.StateToggleLambda;
import unnamed.StringHelpers;
import unnamed.SubscribedStateEffectLambda;
import unnamed.SubscriptionOffer;
import unnamed.SubscriptionRepository;
import unnamed.SubscriptionViewModel;
import androidx.compose.ui.text.style.TextAlign;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.TextUnits;
import unnamed.ThemeLocals;
import unnamed.TintFilter;
import unnamed.ToggleActionLambda;
import unnamed.TopBarRestartLambda;
import unnamed.Transition;
import unnamed.TransitionAnimation;
import unnamed.TransitionRestartLambda;
import unnamed.Transitions;
import androidx.compose.animation.core.TweenSpec;
import unnamed.UiApplier;
import unnamed.UiDefaults;
import unnamed.UiSupport;
import unnamed.UnitValue;
import unnamed.UpgradeSectionRestartLambda;
import unnamed.ValueAction;
import unnamed.ValuePair;
import unnamed.VerticalAlignment;
import unnamed.VerticalArrangement;
import unnamed.ViewModelCallbackLambda;
import unnamed.ViewModelFactory;
import unnamed.ViewModelObserverLambda;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import unnamed.WindowSupport;

/**
 * Keeps the screen state in fields rather than in remembered composition slots, so onBillingError,
 * onBackRequested and the view model observers can read and write the same values the composables
 * render.
 */
public final class SubscriptionActivity extends BaseActivity {
    public static final int NO_FLAGS = 0;
    public SubscriptionOffer offer;
    /**
     * Plan entries given to the plan selector in PlanSection; while isSubscribed() is true and
     * this list is empty, PlanSection shows LoadingIndicator instead of the selector.
     */
    public final StateList plans = new StateList();
    public float offset = 0;
    /**
     * Backs isSubscribed() and setSubscribed(); starts false in the constructor. A true value
     * disables plan selection, puts the upgrade button into its loading flag, shows the loading
     * indicator when no plans exist and makes onBackRequested ignore back presses.
     */
    public final SnapshotMutableState subscribed;
    /**
     * Index of the chosen plan, where -1 means nothing is chosen; it starts at -1, and
     * UpgradeSection enables the upgrade button only while it holds another value.
     */
    public final IntState selectedPlan;
    /**
     * Starts false; onBillingError sets it to true only after it has stored the error code, so
     * anything reacting to this flag finds errorCode already updated.
     */
    public final SnapshotMutableState purchaseDone;
    /**
     * Last code passed to onBillingError; starts at 0 before any error.
     */
    public final IntState errorCode;
    /**
     * Bound to the main looper; onBackRequested removes every pending callback and message on it
     * before finishing, so nothing queued here runs after the user has left the screen.
     */
    public final Handler mainHandler;

    /**
     * Root composable, static so it takes the activity explicitly. It mirrors the view model's
     * subscriptionActive data into remembered state, keeps a PurchaseState that drives a shared
     * transition, draws a background image faded by that transition under a gradient, and finally
     * picks Content or UpgradedHeader. Each rememberedValue call returns the EMPTY marker only on
     * the first composition of its slot, which is why every state or lambda below is created only
     * in that case.
     */
    public static final void SubscriptionScreen(SubscriptionActivity activity, Composer composer, int changed) {
        composer.startRestartGroup(-377782785);
        ObservableData subscriptionActive = ((SubscriptionViewModel) activity.getViewModel()).subscriptionActive;
        Object initial = Boolean.FALSE;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) composer.consume(LifecycleLocals.LOCAL_LIFECYCLE_OWNER);
        Object activeHolder = composer.rememberedValue();
        EmptyMarker empty = ComposerCompanion.EMPTY;
        UiDefaults policy = UiDefaults.STRUCTURAL_POLICY;
        // On recompositions the remembered state object is reused, so its value is kept and only
        // the observer effect keeps it current.
        if (activeHolder == empty) {
            // Starts from the current data, or false while none has been set
            Object data = subscriptionActive.data;
            Object notSet = ObservableData.NOT_SET;
            if (data != notSet) {
                initial = subscriptionActive.data;
                if (initial == notSet) {
                    initial = null;
                }
            }
            activeHolder = ComposeFactories.mutableStateOf(initial, policy);
            composer.updateRememberedValue(activeHolder);
        }
        MutableState subscriptionState = (MutableState) activeHolder;
        // The observer lambda is rebuilt when either the data instance or the lifecycle owner
        // differs from the last composition, so a new owner never keeps observing through a stale
        // lambda.
        boolean keysChanged = composer.changedInstance(subscriptionActive) | composer.changedInstance(lifecycleOwner);
        Object observerEffect = composer.rememberedValue();
        if (keysChanged || observerEffect == empty) {
            observerEffect = new LiveDataEffectLambda(subscriptionActive, lifecycleOwner, subscriptionState, 8);
            composer.updateRememberedValue(observerEffect);
        }
        // The effect is keyed on the same two objects that rebuild the lambda above, so the
        // running effect and the remembered lambda change together.
        ComposeSupport.disposableEffect(subscriptionActive, lifecycleOwner, (ValueAction) observerEffect, composer);
        composer.startReplaceGroup(1457312762);
        Object purchaseHolder = composer.rememberedValue();
        if (purchaseHolder == empty) {
            // Purchase state starts at INITIAL once per composition lifetime; the initial and
            // subscribed effects further down both receive this state and are the ones that move
            // it on.
            purchaseHolder = ComposeFactories.mutableStateOf(PurchaseState.INITIAL, policy);
            composer.updateRememberedValue(purchaseHolder);
        }
        MutableState purchaseState = (MutableState) purchaseHolder;
        composer.end(false);
        // The transition follows purchaseState; every animateFloat built on it, here and in
        // UpgradedHeader, reads its target from the current PurchaseState.
        Transition transition = Transitions.updateTransition((PurchaseState) purchaseState.getValue(), null, composer, 48);
        PurchaseState initialState = PurchaseState.INITIAL;
        Float hidden = 0.0F;
        ValuePair initialPair = new ValuePair(initialState, hidden);
        PurchaseState purchase = PurchaseState.PURCHASE;
        Float visible = 1.0F;
        ValuePair purchasePair = new ValuePair(purchase, visible);
        PurchaseState subscribedState = PurchaseState.SUBSCRIBED;
        Float subscribedVisible = 1.0F;
        // Alpha table for the background: INITIAL maps to 0, PURCHASE and SUBSCRIBED both map to
        // 1, so the image appears as soon as the state leaves INITIAL and stays visible
        // afterwards.
        ValuePair[] alphaTargets = {initialPair, purchasePair, new ValuePair(subscribedState, subscribedVisible)};
        TweenSpec tween = ComposeFactories.tween(600, 500, null, 4);
        State subscriptionStatus = subscriptionState;
        TransitionAnimation subscribeNowAlpha = ComposeFactories.animateFloat(transition, alphaTargets, 0.0F, tween,
                "subscribeNowAlpha", composer, 24576, 2);
        FillElement fillMaxSize = c.c;
        BoxMeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(UiDefaults.TOP_START, false);
        int keyHash = composer.compoundKeyHash;
        CompositionLocalMap locals = composer.currentCompositionLocalMap();
        Modifier materialized = ModifierMaterializer.materialize(composer, fillMaxSize);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        // Layout nodes can only be emitted through a UiApplier; any other applier makes
        // invalidApplier report the error and the throw stops composition before a node is
        // created. The same check appears before every node in this class.
        if (!(composer.applier instanceof UiApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // On the first pass a fresh layout node is inserted; on later passes the existing node is
        // reused and only the setters that follow update it.
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, boxPolicy);
        UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        // The key hash is written only while inserting or when the stored value differs, so an
        // unchanged node skips the update.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
        UnitValue unitKey = UnitValue.INSTANCE;
        composer.startReplaceGroup(1691988460);
        Object initialEffect = composer.rememberedValue();
        // Created once and launched with the constant Unit key, so this effect starts on the first
        // composition and is not restarted by later recompositions.
        if (initialEffect == empty) {
            initialEffect = new InitialStateEffectLambda(purchaseState, null);
            composer.updateRememberedValue(initialEffect);
        }
        EffectBlock initialBlock = (EffectBlock) initialEffect;
        composer.end(false);
        ComposeSupport.launchedEffect(composer, initialBlock, unitKey);
        // The current Boolean is the key of the second effect, so every change in subscription
        // status cancels the running effect and launches it again with the new value.
        Boolean active = (Boolean) subscriptionStatus.getValue();
        composer.startReplaceGroup(1691992581);
        boolean statusChanged = composer.changed(subscriptionStatus);
        Object subscribedEffect = composer.rememberedValue();
        // The effect lambda is rebuilt only when the composer reports the status state object
        // itself as changed, not when its value changes.
        if (statusChanged || subscribedEffect == empty) {
            subscribedEffect = new SubscribedStateEffectLambda(subscriptionStatus, purchaseState, null);
            composer.updateRememberedValue(subscribedEffect);
        }
        EffectBlock subscribedBlock = (EffectBlock) subscribedEffect;
        composer.end(false);
        ComposeSupport.launchedEffect(composer, subscribedBlock, active);
        Painter background = Painters.painterResource(R.drawable.subscription_background, composer, 6);
        String backgroundDescription = ComposeSupport.stringResource(R.string.subscription_background, composer);
        ContentScale scale = ContentScales.COVER;
        // The image's alpha reads the transition value on each frame, so the background goes from
        // 0 in INITIAL towards 1 once the purchase state moves on.
        ImageSupport.image(background, backgroundDescription,
                AlphaModifiers.alpha(fillMaxSize, ((Number) subscribeNowAlpha.valueState.getValue()).floatValue()), null,
                scale, 0.0F, null, composer, 24584, 104);
        long transparent = ColorValue.TRANSPARENT;
        ColorValue transparentColor = new ColorValue(transparent);
        long backgroundColor = ((AppColors) composer.consume(ThemeLocals.LOCAL_COLORS)).background;
        // A vertical gradient from transparent to the theme background is laid over the image,
        // blending it into the background colour.
        BoxLayouts.box(a.a(fillMaxSize, Brushes.verticalGradient(
                Lists.listOf(new ColorValue[]{transparentColor, new ColorValue(backgroundColor)}))), composer, 0);
        // The status value is unboxed here, so the state must hold a Boolean rather than null at
        // this point; false shows the purchase layout and true the upgraded header, which animates
        // off the same transition.
        if (!(Boolean) subscriptionStatus.getValue()) {
            composer.startReplaceGroup(913137132);
            activity.Content(8, composer);
            composer.end(false);
        } else {
            composer.startReplaceGroup(913189491);
            activity.UpgradedHeader(transition, composer, 64);
            composer.end(false);
        }
        composer.end(true);
        // endRestartGroup returns a scope only when this group read state; the lambda stored in it
        // is what the runtime calls to recompose this group on its own, passing the same activity
        // and flags.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivityRestartLambda(activity, changed, 3);
        }
    }

    // Turns a period such as "P1M" into "1 month", or "3 months" when above one
    public static String formatBillingPeriod(String s) {
        // The count is the text between the leading character and the last one: for "P3M" that is
        // substring(1, 2), so "3", and the result is "3 months". A period with several units, such
        // as "P1Y2M", leaves "1Y2" here and parseInt throws NumberFormatException.
        int count = Integer.parseInt(s.substring(1, StringHelpers.lastIndex(s)));
        String unit;
        // Only the last character picks the unit; Y, W and M are matched and any other letter,
        // such as D, falls through to days.
        switch (StringHelpers.lastChar(s)) {
            case 'Y':
                unit = "year";
                break;
            case 'W':
                unit = "week";
                break;
            case 'M':
                unit = "month";
                break;
            default:
                unit = "day";
        }
        // The plural suffix is added only for counts above 1, so "P1W" gives "1 week" and "P2W"
        // gives "2 weeks".
        return count + " " + (count > 1 ? unit.concat("s") : unit);
    }

    /**
     * Purchase layout: remembers the scroll state, a menu-open flag, a price string and a trial
     * phase derived from the activity and that price, then lays out TopBar above UpgradeSection in
     * one column.
     */
    public final void Content(int changed, Composer composer) {
        composer.startRestartGroup(-938862599);
        ScrollState scrollState = ScrollSupport.rememberScrollState(composer);
        // The holder is a new object on each composition, seeded from a remembered float that
        // starts at 0; the same holder goes to the scroll effect and to the position callback
        // passed to UpgradeSection, so they share one value within a composition.
        FloatHolder scrollOffset = new FloatHolder();
        composer.startReplaceGroup(891102002);
        Object offsetHolder = composer.rememberedValue();
        EmptyMarker empty = ComposerCompanion.EMPTY;
        if (offsetHolder == empty) {
            offsetHolder = 0.0F;
            composer.updateRememberedValue(offsetHolder);
        }
        float floatValue = ((Number) offsetHolder).floatValue();
        composer.end(false);
        scrollOffset.value = floatValue;
        composer.startReplaceGroup(891103461);
        Object menuHolder = composer.rememberedValue();
        UiDefaults policy = UiDefaults.STRUCTURAL_POLICY;
        if (menuHolder == empty) {
            menuHolder = ComposeFactories.mutableStateOf(Boolean.FALSE, policy);
            composer.updateRememberedValue(menuHolder);
        }
        MutableState menuExpanded = (MutableState) menuHolder;
        Object priceHolder = ComposerHelpers.restartReplaceGroup(composer, false, 891105378);
        if (priceHolder == empty) {
            // Price state starts as an empty string; it feeds both the derived trial phase and
            // UpgradeSection, which forwards it to PlanSection for the trial text.
            priceHolder = ComposeFactories.mutableStateOf("", policy);
            composer.updateRememberedValue(priceHolder);
        }
        State price = (MutableState) priceHolder;
        Object phaseHolder = ComposerHelpers.restartReplaceGroup(composer, false, 891108203);
        if (phaseHolder == empty) {
            // derivedStateOf recomputes the phase only when a state read inside its lambda
            // changes, such as price, and notifies readers only when the computed result differs.
            phaseHolder = ComposeFactories.derivedStateOf(new DerivedStateLambda(this, 24, price));
            composer.updateRememberedValue(phaseHolder);
        }
        State trialPhase = (State) phaseHolder;
        composer.end(false);
        Object phaseValue = trialPhase.getValue();
        // Keyed on the derived phase value, so the scroll effect is cancelled and launched again
        // each time the phase changes.
        ComposeSupport.launchedEffect(composer, new ScrollEffectLambda(scrollState, scrollOffset, null), phaseValue);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.TOP, UiDefaults.START, composer, 0);
        int keyHash = composer.compoundKeyHash;
        CompositionLocalMap locals = composer.currentCompositionLocalMap();
        Modifier materialized = ModifierMaterializer.materialize(composer, modifierCompanion);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        if (!(composer.applier instanceof UiApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy);
        UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
        }
        UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
        boolean menuVisible = (Boolean) menuExpanded.getValue();
        composer.startReplaceGroup(1845830744);
        Object toggleHolder = composer.rememberedValue();
        // The toggle lambda is created once, since it only captures the remembered menu state
        // object, which keeps the same identity across recompositions.
        if (toggleHolder == empty) {
            toggleHolder = new StateToggleLambda(menuExpanded, 8);
            composer.updateRememberedValue(toggleHolder);
        }
        ValueAction toggleMenu = (ValueAction) toggleHolder;
        composer.end(false);
        // TopBar receives the current Boolean rather than the state, so Content recomposes when
        // the menu opens or closes; the back action lambda is recreated on every pass.
        TopBar(menuVisible, toggleMenu, new ActivityActionLambda(this, 1), composer, 4144);
        UpgradeSection(scrollState, new ScrollOffsetLambda(scrollOffset, 12), trialPhase, (String) price.getValue(),
                composer, 33152);
        composer.end(true);
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivityRestartLambda(this, changed, 2);
        }
    }

    /**
     * Row of a small check icon followed by a 14sp medium-weight string resource, laid out across
     * the full width of the given modifier. Bit 1 of defaults means the caller omitted the
     * modifier, and the empty modifier is then used. The dirty flags are built from the caller's
     * changed bits, or from composer.changed when the caller left them unset, and decide whether
     * the whole row can be skipped.
     */
    public final void FeatureRow(Modifier modifier, int textRes, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-268249567);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier rowModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            rowModifier = modifier;
        } else if ((changed & 0xe) == 0) {
            rowModifier = modifier;
            dirty = changed | (composer.changed(modifier) ? 4 : 2);
        } else {
            rowModifier = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composer.changed(textRes) ? 32 : 16;
        }
        // Skipping happens only when the dirty flags mark neither argument as changed and the
        // composer allows skipping; otherwise the row is emitted again.
        if ((dirty & 0x5b) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                // The default modifier is applied only on the path that emits the row, after the
                // skip decision.
                rowModifier = modifierCompanion;
            }
            Modifier fillWidth = c.c(rowModifier, 1.0F);
            VerticalAlignment centerVertically = UiDefaults.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, fillWidth);
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            if (!(composer.applier instanceof UiApplier)) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, rowPolicy);
            UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
            Modifier iconModifier = c.k(modifierCompanion, 16);
            ImageVector checkIcon = ComposeSupport.checkIcon;
            if (checkIcon == null) {
                // Builds the check mark icon once and caches it
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Check", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                int fillType = FillTypes.NON_ZERO;
                SolidColor fill = new SolidColor(ColorValue.BLACK);
                ArrayList list = new ArrayList<>(32);
                // Check mark path in a 24 by 24 viewport: starts at (9, 16.17), goes to (4.83,
                // 12), steps by (-1.42, 1.41), goes to (9, 19) and then (21, 7), steps back by
                // (-1.41, -1.41) and closes.
                list.add(new MoveTo(9.0F, 16.17F));
                list.add(new LineTo(4.83F, 12.0F));
                list.add(new RelativeLineTo(-1.42F, 1.41F));
                list.add(new LineTo(9.0F, 19.0F));
                list.add(new LineTo(21.0F, 7.0F));
                list.add(new RelativeLineTo(-1.41F, -1.41F));
                list.add(PathClose.INSTANCE);
                ImageVectorBuilder.addPath(builder, list, fill);
                checkIcon = builder.build();
                // The built vector is cached in a static field, so every later row and composition
                // reuses the same ImageVector instead of rebuilding the path.
                ComposeSupport.checkIcon = checkIcon;
            }
            CompositionLocal colorsLocal = ThemeLocals.LOCAL_COLORS;
            long iconTint = ((AppColors) composer.consume(colorsLocal)).onBackground;
            IconComposables.icon(checkIcon, ComposeSupport.stringResource(R.string.normal_icon, composer), iconModifier,
                    iconTint, composer, 384, 0);
            Modifier textModifier = androidx.compose.foundation.layout.a.n(modifierCompanion, 4, 0.0F, 0.0F, 0.0F, 14);
            String text = ComposeSupport.stringResource(textRes, composer);
            long fontSize = TextUnits.sp(14);
            FontWeights medium = FontWeights.MEDIUM;
            TextComposable.text(text, textModifier, ((AppColors) composer.consume(colorsLocal)).onBackground, fontSize,
                    null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
            composer.end(true);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the modifier actually used and the original defaults, so
            // a recomposition of this row alone repeats the same choice.
            scope.updateBlock = new FeatureRowRestartLambda(this, rowModifier, textRes, changed, defaults);
        }
    }

    /**
     * Rounded card filled with a colour resource, holding a faint banner image behind a column of
     * a bold 16sp title and three FeatureRow entries. The card box and the inner column are two
     * nested nodes, which is why two end(true) calls close them before the restart group ends.
     */
    public final void FeaturesList(int changed, Composer composer) {
        composer.startRestartGroup(1472265855);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Modifier cardModifier = a.b(ComposeWidgets.clip(c.c(androidx.compose.foundation.layout.a.n(modifierCompanion,
                0.0F, 24, 0.0F, 0.0F, 13), 1.0F), ShapeSupport.roundedCorners(4)),
                ResourceColors.colorResource(R.color.green_chorus, composer), Shapes.RECTANGLE);
        BoxMeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(UiDefaults.TOP_START, false);
        int boxKeyHash = composer.compoundKeyHash;
        CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
        Modifier boxMaterialized = ModifierMaterializer.materialize(composer, cardModifier);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        boolean validApplier = composer.applier instanceof UiApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
        UiSupport.set(composer, setMeasurePolicy, boxPolicy);
        NodeSetter setLocals = NodeSetters.SET_LOCALS;
        UiSupport.set(composer, setLocals, boxLocals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
        }
        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
        UiSupport.set(composer, setModifier, boxMaterialized);
        // The banner is drawn at 10% opacity, so it only textures the card behind the text.
        Modifier bannerModifier = AlphaModifiers.alpha(b.a.b(), 0.1F);
        ContentScale scale = ContentScales.COVER;
        Painter banner = Painters.painterResource(R.drawable.upgrade_banner_bg, composer, 6);
        String bannerDescription = ComposeSupport.stringResource(R.string.upgrade_banner_background, composer);
        long tintColor = ColorValue.BLACK;
        ColorFilter filter;
        // On API 29 and above the filter is built through BlendFilters; older versions map the
        // same blend code to a PorterDuff mode and use a PorterDuffColorFilter, so both paths tint
        // with black.
        if (Build.VERSION.SDK_INT >= 29) {
            filter = BlendFilters.INSTANCE.create(tintColor, 5);
        } else {
            int argb = ImageSupport.toArgb(tintColor);
            PorterDuff.Mode mode = ResourceColors.toPorterDuffMode(5);
            filter = new PorterDuffColorFilter(argb, mode);
        }
        // TintFilter carries the colour, the blend code and the platform filter built above, so
        // the image receives all three.
        ImageSupport.image(banner, bannerDescription, bannerModifier, null, scale, 0.0F,
                new TintFilter(tintColor, 5, filter), composer, 1597448, 40);
        Modifier columnModifier = c.c(androidx.compose.foundation.layout.a.k(modifierCompanion, 16, 18), 1.0F);
        MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.TOP, UiDefaults.START, composer, 0);
        int columnKeyHash = composer.compoundKeyHash;
        CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
        Modifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
        // The applier flag computed for the card is reused for the inner column, since both nodes
        // are emitted through the same composer.
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        UiSupport.set(composer, setMeasurePolicy, columnPolicy);
        UiSupport.set(composer, setLocals, columnLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
        }
        UiSupport.set(composer, setModifier, columnMaterialized);
        String title = ComposeSupport.stringResource(R.string.features, composer);
        long fontSize = TextUnits.sp(16);
        FontWeights bold = FontWeights.BOLD;
        TextComposable.text(title, null, ((AppColors) composer.consume(ThemeLocals.LOCAL_COLORS)).onBackground, fontSize,
                null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026);
        // Each row gets a fresh modifier and a string resource; the later two share the same
        // spacing value.
        FeatureRow(androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, 14, 0.0F, 0.0F, 13),
                R.string.ad_free_experience, composer, 566, 0);
        float rowSpacing = 8;
        FeatureRow(androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, rowSpacing, 0.0F, 0.0F, 13),
                R.string.speed_up_slow_down_songs, composer, 566, 0);
        FeatureRow(androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, rowSpacing, 0.0F, 0.0F, 13),
                R.string.transpose_chords, composer, 566, 0);
        composer.end(true);
        // The first end closes the inner column, the second closes the card box.
        composer.end(true);
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivityRestartLambda(this, changed, 4);
        }
    }

    /**
     * Column showing either a loading indicator or the plan choice. While isSubscribed() is true
     * and plans is empty only LoadingIndicator is shown; otherwise a title and the plan selector
     * are shown, followed by a free-trial line when the feature flag is on and a trial phase
     * exists.
     */
    public final void PlanSection(State trialPhase, String price, ValueAction onPositioned, Composer composer,
            int changed) {
        composer.startRestartGroup(-1134649023);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Modifier sectionModifier = androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, 22, 0.0F, 0.0F, 13)
                .then(c.c);
        MeasurePolicy sectionPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.SPACE_BETWEEN, UiDefaults.START,
                composer, 6);
        int sectionKeyHash = composer.compoundKeyHash;
        CompositionLocalMap sectionLocals = composer.currentCompositionLocalMap();
        Modifier sectionMaterialized = ModifierMaterializer.materialize(composer, sectionModifier);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        boolean validApplier = composer.applier instanceof UiApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
        UiSupport.set(composer, setMeasurePolicy, sectionPolicy);
        NodeSetter setLocals = NodeSetters.SET_LOCALS;
        UiSupport.set(composer, setLocals, sectionLocals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), sectionKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(sectionKeyHash, composer, sectionKeyHash, setKeyHash);
        }
        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
        UiSupport.set(composer, setModifier, sectionMaterialized);
        // Both conditions must hold for the loading branch; when not subscribed, an empty plan
        // list still goes to the selector branch.
        if (isSubscribed() && plans.isEmpty()) {
            composer.startReplaceGroup(559988715);
            LoadingIndicator(8, composer);
            composer.end(false);
        } else {
            composer.startReplaceGroup(560093743);
            Modifier fillWidth = c.c(modifierCompanion, 1.0F);
            HorizontalAlignment centerHorizontally = UiDefaults.CENTER_HORIZONTALLY;
            MeasurePolicy plansPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.TOP, centerHorizontally, composer,
                    48);
            int plansKeyHash = composer.compoundKeyHash;
            CompositionLocalMap plansLocals = composer.currentCompositionLocalMap();
            Modifier plansMaterialized = ModifierMaterializer.materialize(composer, fillWidth);
            if (!validApplier) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiSupport.set(composer, setMeasurePolicy, plansPolicy);
            UiSupport.set(composer, setLocals, plansLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), plansKeyHash)) {
                ComposerHelpers.updateCompoundKeyHash(plansKeyHash, composer, plansKeyHash, setKeyHash);
            }
            UiSupport.set(composer, setModifier, plansMaterialized);
            TextComposable.text(ComposeSupport.stringResource(R.string.choose_your_plan, composer), null, 0L,
                    TextUnits.sp(16), null, FontWeights.MEDIUM, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131030);
            // Plan selection is disabled whenever isSubscribed() is true, using the same state
            // that switches the upgrade button's loading flag.
            boolean selectable = !isSubscribed();
            StateList planList = plans;
            PlanComponents.planSelector(selectedPlan, null, selectable, planList, composer, 0, 2);
            composer.end(true);
            // The trial line needs both the static flag and a non-null phase; while the derived
            // phase is null nothing extra is drawn below the selector.
            if (FeatureFlags.freeTrialEnabled) {
                PricingPhase phase = (PricingPhase) trialPhase.getValue();
                if (phase != null) {
                    String billingPeriod = phase.billingPeriod;
                    // The period is formatted before insertion: with a billingPeriod of "P1W" and
                    // a price of "$4", the resource receives "1 week" and "$4" as its two
                    // arguments.
                    String trialText = ComposeSupport.formattedStringResource(R.string.start_with_free_trial,
                            new Object[]{formatBillingPeriod(billingPeriod), price}, composer);
                    long textColor = ColorValue.WHITE;
                    long fontSize = TextUnits.sp(14);
                    Modifier trialModifier = c.c(androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, 16,
                            0.0F, 0.0F, 13), 1.0F);
                    composer.startReplaceGroup(-783017045);
                    // The wrapper is rebuilt when the caller's flags mark onPositioned as changed,
                    // or when they leave it undecided and composer.changed reports a new instance;
                    // otherwise the remembered wrapper is reused.
                    boolean callbackChanged = (changed & 0x380 ^ 0x180) > 256 && composer.changed(onPositioned)
                            || (changed & 0x180) == 256;
                    Object callbackHolder = composer.rememberedValue();
                    if (callbackChanged || callbackHolder == ComposerCompanion.EMPTY) {
                        callbackHolder = new CallbackLambda(14, onPositioned);
                        composer.updateRememberedValue(callbackHolder);
                    }
                    ValueAction positionedCallback = (ValueAction) callbackHolder;
                    composer.end(false);
                    // The remembered wrapper around onPositioned is attached to the trial text's
                    // modifier, and the text is drawn in white at 14sp with a TextAlign value
                    // built from 3.
                    TextComposable.text(trialText, androidx.compose.ui.layout.a.d(trialModifier, positionedCallback),
                            textColor, fontSize, null, null, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0, null,
                            null, composer, 3456, 0, 130544);
                }
            }
            composer.end(false);
        }
        composer.end(true);
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PlanSectionRestartLambda(this, trialPhase, price, onPositioned, changed);
        }
    }

    /**
     * Centred header: a 48 circular white badge with the pro icon tinted in the theme background
     * colour, a bold 20sp title and a 16sp subtitle at 80% opacity. When bit 1 of changed is clear
     * and the composer allows skipping, the previous output is kept.
     */
    public final void ProHeader(int changed, Composer composer) {
        composer.startRestartGroup(-38171615);
        if ((changed & 1) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier fillWidth = c.c(modifierCompanion, 1.0F);
            HorizontalAlignment centerHorizontally = UiDefaults.CENTER_HORIZONTALLY;
            MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.TOP, centerHorizontally,
                    composer, 48);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, fillWidth);
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            if (!(composer.applier instanceof UiApplier)) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy);
            UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
            Modifier iconModifier = androidx.compose.foundation.layout.a.j(
                    a.b(c.k(modifierCompanion, 48), ColorValue.WHITE, ShapeSupport.CIRCLE), 12);
            ImageVector proIcon = PlanComponents.proIcon();
            CompositionLocal colorsLocal = ThemeLocals.LOCAL_COLORS;
            long iconTint = ((AppColors) composer.consume(colorsLocal)).background;
            IconComposables.icon(proIcon, ComposeSupport.stringResource(R.string.normal_icon, composer), iconModifier,
                    iconTint, composer, 0, 0);
            Modifier titleModifier = androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, 24, 0.0F, 0.0F, 13);
            String title = ComposeSupport.stringResource(R.string.activate_chord_genius_pro, composer);
            long titleSize = TextUnits.sp(20);
            FontWeights bold = FontWeights.BOLD;
            TextComposable.text(title, titleModifier, ((AppColors) composer.consume(colorsLocal)).onBackground,
                    titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0,
                    131024);
            Modifier subtitleModifier = AlphaModifiers.alpha(androidx.compose.foundation.layout.a.n(modifierCompanion,
                    0.0F, 6, 0.0F, 0.0F, 13), 0.8F);
            String subtitle = ComposeSupport.stringResource(R.string.best_of_chord_genius, composer);
            long subtitleSize = TextUnits.sp(16);
            FontWeights normal = FontWeights.NORMAL;
            TextComposable.text(subtitle, subtitleModifier, ((AppColors) composer.consume(colorsLocal)).onBackground,
                    subtitleSize, null, normal, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728,
                    0, 131024);
            composer.end(true);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivityRestartLambda(this, changed, 1);
        }
    }

    /**
     * Full-width row placed below the status bar, with the back button and the menu icon pushed to
     * opposite ends by SPACE_BETWEEN. menuExpanded decides whether the dropdown is shown;
     * onMenuToggle is wrapped twice, once for the icon click and once for dismissal, so both
     * routes go through the caller's toggle.
     */
    public final void TopBar(boolean menuExpanded, ValueAction onMenuToggle, Action onBack, Composer composer,
            int changed) {
        composer.startRestartGroup(1939372307);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Modifier barModifier = androidx.compose.foundation.layout.a.j(
                InsetsModifiers.statusBarsPadding(c.c(modifierCompanion, 1.0F)), 16);
        RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.SPACE_BETWEEN, UiDefaults.TOP, composer,
                6);
        int rowKeyHash = composer.compoundKeyHash;
        CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
        Modifier rowMaterialized = ModifierMaterializer.materialize(composer, barModifier);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        boolean validApplier = composer.applier instanceof UiApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
        UiSupport.set(composer, setMeasurePolicy, rowPolicy);
        NodeSetter setLocals = NodeSetters.SET_LOCALS;
        UiSupport.set(composer, setLocals, rowLocals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
        }
        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
        UiSupport.set(composer, setModifier, rowMaterialized);
        composer.startReplaceGroup(970465258);
        // The back wrapper is rebuilt when the caller's flags mark onBack as changed, or when they
        // leave it undecided and composer.changed reports a new instance.
        boolean backChanged = (changed & 0x380 ^ 0x180) > 256 && composer.changed(onBack) || (changed & 0x180) == 256;
        Object backHolder = composer.rememberedValue();
        EmptyMarker empty = ComposerCompanion.EMPTY;
        if (backChanged || backHolder == empty) {
            backHolder = new BackActionLambda(14, onBack);
            composer.updateRememberedValue(backHolder);
        }
        Action backAction = (Action) backHolder;
        composer.end(false);
        ComposeWidgets.backButton(null, backAction, composer, 0, 1);
        BoxMeasurePolicy boxPolicy = BoxLayouts.boxMeasurePolicy(UiDefaults.TOP_START, false);
        int boxKeyHash = composer.compoundKeyHash;
        CompositionLocalMap boxLocals = composer.currentCompositionLocalMap();
        Modifier boxMaterialized = ModifierMaterializer.materialize(composer, modifierCompanion);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        UiSupport.set(composer, setMeasurePolicy, boxPolicy);
        UiSupport.set(composer, setLocals, boxLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
        }
        UiSupport.set(composer, setModifier, boxMaterialized);
        composer.startReplaceGroup(714097222);
        // toggleFlags is computed once and reused by both the open and the dismiss checks below,
        // so both wrappers are rebuilt together when onMenuToggle changes.
        int toggleFlags = changed & 0x70 ^ 0x30;
        boolean openChanged = toggleFlags > 32 && composer.changed(onMenuToggle) || (changed & 0x30) == 32;
        Object openHolder = composer.rememberedValue();
        if (openChanged || openHolder == empty) {
            openHolder = new ToggleActionLambda(7, onMenuToggle);
            composer.updateRememberedValue(openHolder);
        }
        Action openMenu = (Action) openHolder;
        composer.end(false);
        Modifier menuButtonModifier = a.d(modifierCompanion, false, null, openMenu, 7);
        ImageVector moreVertIcon = IconCache.moreVertIcon;
        if (moreVertIcon == null) {
            // Builds the three-dot menu icon once and caches it
            ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.MoreVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                    false, 96);
            int fillType = FillTypes.NON_ZERO;
            SolidColor fill = new SolidColor(ColorValue.BLACK);
            PathBuilder path = new PathBuilder(1);
            // Three circles of radius 2 centred at (12, 6), (12, 12) and (12, 18): the first
            // starts at (12, 8) and curves by (2, -2) to (14, 6), then reflects around through
            // (12, 4) and (10, 6) back to its start.
            path.moveTo(12.0F, 8.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
            path.close();
            path.moveTo(12.0F, 10.0F);
            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
            path.close();
            path.moveTo(12.0F, 16.0F);
            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
            path.close();
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            moreVertIcon = builder.build();
            IconCache.moreVertIcon = moreVertIcon;
        }
        IconComposables.icon(moreVertIcon, ComposeSupport.stringResource(R.string.normal_icon, composer),
                menuButtonModifier, 0L, composer, 0, 8);
        composer.startReplaceGroup(714106855);
        boolean dismissChanged = toggleFlags > 32 && composer.changed(onMenuToggle) || (changed & 0x30) == 32;
        Object dismissHolder = composer.rememberedValue();
        if (dismissChanged || dismissHolder == empty) {
            dismissHolder = new ToggleActionLambda(8, onMenuToggle);
            composer.updateRememberedValue(dismissHolder);
        }
        Action dismissMenu = (Action) dismissHolder;
        composer.end(false);
        // The dropdown content is a composable lambda remembered under a fixed key, so the same
        // content instance is reused across recompositions of the bar.
        DropdownMenus.dropdownMenu(menuExpanded, dismissMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                StateSupport.composableLambda(-11404766, composer, new MenuContentLambda(this, 7)), composer,
                changed & 0xe, 48, 2044);
        // The first end closes the box that holds the menu icon and dropdown, the second closes
        // the bar row.
        composer.end(true);
        composer.end(true);
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TopBarRestartLambda(this, menuExpanded, onMenuToggle, onBack, changed);
        }
    }

    /**
     * Padded full-size column: a scrollable inner column with ProHeader, FeaturesList and
     * PlanSection, then a full-width upgrade button outside the scroll so it remains in place
     * while the content scrolls.
     */
    public final void UpgradeSection(ScrollState scrollState, ValueAction onPlanPositioned, State trialPhase,
            String price, Composer composer, int changed) {
        composer.startRestartGroup(-162189176);
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        float padding = 16;
        Modifier paddedModifier = androidx.compose.foundation.layout.a.j(modifierCompanion, padding);
        FillElement fillMaxSize = c.c;
        Modifier outerModifier = paddedModifier.then(fillMaxSize);
        VerticalArrangement top = Arrangements.TOP;
        HorizontalAlignment start = UiDefaults.START;
        MeasurePolicy outerPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 0);
        int outerKeyHash = composer.compoundKeyHash;
        CompositionLocalMap outerLocals = composer.currentCompositionLocalMap();
        Modifier outerMaterialized = ModifierMaterializer.materialize(composer, outerModifier);
        NodeFactory factory = NodeSetters.CONSTRUCTOR;
        boolean validApplier = composer.applier instanceof UiApplier;
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
        UiSupport.set(composer, setMeasurePolicy, outerPolicy);
        NodeSetter setLocals = NodeSetters.SET_LOCALS;
        UiSupport.set(composer, setLocals, outerLocals);
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), outerKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash);
        }
        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
        UiSupport.set(composer, setModifier, outerMaterialized);
        // Scrollable part above the upgrade button
        Modifier scrollModifier = ScrollSupport.verticalScroll(LayoutModifiers.expand(fillMaxSize), scrollState);
        MeasurePolicy innerPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composer, 0);
        int innerKeyHash = composer.compoundKeyHash;
        CompositionLocalMap innerLocals = composer.currentCompositionLocalMap();
        Modifier innerMaterialized = ModifierMaterializer.materialize(composer, scrollModifier);
        if (!validApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
        UiSupport.set(composer, setMeasurePolicy, innerPolicy);
        UiSupport.set(composer, setLocals, innerLocals);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), innerKeyHash)) {
            ComposerHelpers.updateCompoundKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash);
        }
        UiSupport.set(composer, setModifier, innerMaterialized);
        ProHeader(8, composer);
        FeaturesList(8, composer);
        composer.startReplaceGroup(2053550291);
        // The plan-position wrapper is rebuilt when the caller's flags mark onPlanPositioned as
        // changed, or when they leave it undecided and composer.changed reports a new instance.
        boolean callbackChanged = (changed & 0x70 ^ 0x30) > 32 && composer.changed(onPlanPositioned)
                || (changed & 0x30) == 32;
        Object callbackHolder = composer.rememberedValue();
        if (callbackChanged || callbackHolder == ComposerCompanion.EMPTY) {
            callbackHolder = new CallbackLambda(15, onPlanPositioned);
            composer.updateRememberedValue(callbackHolder);
        }
        ValueAction planCallback = (ValueAction) callbackHolder;
        composer.end(false);
        // PlanSection's changed value is built from the caller's flags shifted right by 6 bits
        // plus a fixed 0x1000; reordering either method's parameters means this arithmetic must be
        // changed to match.
        int shifted = changed >> 6;
        PlanSection(trialPhase, price, planCallback, composer, shifted & 0xe | 0x1000 | shifted & 0x70);
        // Closes the scrollable inner column, so the button below is laid out in the outer column
        // only.
        composer.end(true);
        String upgradeText = ComposeSupport.stringResource(R.string.upgrade, composer);
        // planSelected is true only when selectedPlan is not -1, and loading follows
        // isSubscribed(); both are read here, so a change to either recomposes this section.
        boolean planSelected = selectedPlan.getIntValue() != -1;
        boolean loading = isSubscribed();
        PrimaryButtons.primaryButton(c.c(androidx.compose.foundation.layout.a.n(modifierCompanion, 0.0F, padding, 0.0F,
                0.0F, 13), 1.0F), new ActivityActionLambda(this, 0), upgradeText, 0L, planSelected, loading, null,
                null, 0L, composer, 6, 456);
        composer.end(true);
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UpgradeSectionRestartLambda(this, scrollState, onPlanPositioned, trialPhase, price,
                    changed);
        }
    }

    /**
     * Centred title and subtitle animated by the transition from SubscriptionScreen. The title
     * alpha and subtitle alpha target 1 in SUBSCRIBED, the subtitle's tween using 2000 where the
     * title's uses 1000; the title scale targets 2 in PURCHASE, with 1.0F passed as its other
     * value. Skips when the transition is unchanged and the composer allows it.
     */
    public final void UpgradedHeader(Transition transition, Composer composer, int changed) {
        composer.startRestartGroup(-547910915);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(transition) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            PurchaseState subscribedState = PurchaseState.SUBSCRIBED;
            Float titleVisible = 1.0F;
            ValuePair[] titleTargets = {new ValuePair(subscribedState, titleVisible)};
            TweenSpec titleTween = ComposeFactories.tween(0, 1000, null, 5);
            // The same animation flags are passed to all three animateFloat calls, carrying the
            // transition's changed bits from dirty.
            int animationFlags = dirty & 0xe | 0x6180;
            TransitionAnimation titleAlpha = ComposeFactories.animateFloat(transition, titleTargets, 0.0F, titleTween,
                    "titleAlpha", composer, animationFlags, 0);
            Float subtitleVisible = 1.0F;
            TransitionAnimation subtitleAlpha = ComposeFactories.animateFloat(transition,
                    new ValuePair[]{new ValuePair(subscribedState, subtitleVisible)}, 0.0F,
                    ComposeFactories.tween(0, 2000, null, 5), "subtitleAlpha", composer, animationFlags, 0);
            PurchaseState purchase = PurchaseState.PURCHASE;
            Float enlarged = 2.0F;
            TransitionAnimation titleScale = ComposeFactories.animateFloat(transition,
                    new ValuePair[]{new ValuePair(purchase, enlarged)}, 1.0F, ComposeFactories.tween(0, 1000, null, 5),
                    "titleScale", composer, animationFlags, 0);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            FillElement fillMaxSize = c.c;
            MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.CENTER,
                    UiDefaults.CENTER_HORIZONTALLY, composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, fillMaxSize);
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            if (!(composer.applier instanceof UiApplier)) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy);
            UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
            String title = ComposeSupport.stringResource(R.string.account_upgraded, composer);
            long titleSize = TextUnits.sp(24);
            FontWeights bold = FontWeights.BOLD;
            long titleColor = ResourceColors.colorResource(R.color.yellow_chorus, composer);
            TextStyle titleStyle = new TextStyle(titleColor, titleSize, bold, null, 0L, 0, 0L, 16777208);
            // Scale is applied before alpha on the title modifier, and both read the animation
            // values on each frame.
            TextComposable.text(title, AlphaModifiers.alpha(ScaleModifiers.scale(modifierCompanion,
                    ((Number) titleScale.valueState.getValue()).floatValue()),
                    ((Number) titleAlpha.valueState.getValue()).floatValue()), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532);
            String subtitle = ComposeSupport.stringResource(R.string.welcome_to_chord_genius_pro, composer);
            long subtitleSize = TextUnits.sp(18);
            FontWeights medium = FontWeights.MEDIUM;
            long subtitleColor = ((AppColors) composer.consume(ThemeLocals.LOCAL_COLORS)).onBackground;
            TextStyle subtitleStyle = new TextStyle(subtitleColor, subtitleSize, medium, null, 0L, 3, 0L, 16744440);
            float horizontalPadding = 22;
            TextComposable.text(subtitle,
                    AlphaModifiers.alpha(androidx.compose.foundation.layout.a.n(modifierCompanion, horizontalPadding, 4,
                    horizontalPadding, 0.0F, 8), ((Number) subtitleAlpha.valueState.getValue()).floatValue()), 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65532);
            composer.end(true);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TransitionRestartLambda(this, transition, changed, 19);
        }
    }

    /**
     * Full-size column with centred content holding a single circular progress indicator in the
     * theme's onBackground colour; it skips when bit 1 of changed is clear and the composer allows
     * skipping.
     */
    public final void LoadingIndicator(int changed, Composer composer) {
        composer.startRestartGroup(-1126723994);
        if ((changed & 1) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            FillElement fillMaxSize = c.c;
            HorizontalAlignment centerHorizontally = UiDefaults.CENTER_HORIZONTALLY;
            MeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.CENTER, centerHorizontally,
                    composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionLocalMap locals = composer.currentCompositionLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composer, fillMaxSize);
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            if (!(composer.applier instanceof UiApplier)) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            UiSupport.set(composer, NodeSetters.SET_MEASURE_POLICY, columnPolicy);
            UiSupport.set(composer, NodeSetters.SET_LOCALS, locals);
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                ComposerHelpers.updateCompoundKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            UiSupport.set(composer, NodeSetters.SET_MODIFIER, materialized);
            float horizontalPadding = 16;
            Modifier indicatorModifier = c.k(androidx.compose.foundation.layout.a.n(modifierCompanion,
                    horizontalPadding, 8, horizontalPadding, 0.0F, 8), 36);
            ProgressIndicators.circularProgressIndicator(2, 0, 384, 24,
                    ((AppColors) composer.consume(ThemeLocals.LOCAL_COLORS)).onBackground, 0L, composer,
                    indicatorModifier);
            composer.end(true);
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActivityRestartLambda(this, changed, 0);
        }
    }

    /**
     * Unboxes the snapshot value; a composable that calls this during composition is recomposed
     * when setSubscribed writes a different value.
     */
    public final boolean isSubscribed() {
        return (Boolean) subscribed.getValue();
    }

    /**
     * Clears the subscribed flag first, then stores the code, then raises purchaseDone, so a
     * reader of purchaseDone never sees it true before the matching code.
     */
    public final void onBillingError(int code) {
        setSubscribed(false);
        errorCode.setIntValue(code);
        purchaseDone.setValue(Boolean.TRUE);
    }

    public final void setSubscribed(boolean value) {
        Boolean boxed = value;
        subscribed.setValue(boxed);
    }

    /**
     * All snapshot states exist before any composition or callback runs, so composables and
     * callbacks always share the same objects; the handler is bound to the main looper here.
     */
    public SubscriptionActivity() {
        super(3);
        Boolean initial = Boolean.FALSE;
        UiDefaults policy = UiDefaults.STRUCTURAL_POLICY;
        mainHandler = new Handler(Looper.getMainLooper());
        subscribed = ComposeFactories.mutableStateOf(initial, policy);
        selectedPlan = StateSupport.mutableIntStateOf(-1);
        purchaseDone = ComposeFactories.mutableStateOf(initial, policy);
        errorCode = StateSupport.mutableIntStateOf(0);
    }

    /**
     * The view model comes from this activity's ViewModelStore through the default factory and
     * creation extras, so a recreated activity gets the instance that is already stored. Four
     * observers are then registered with this activity as owner, on navCancel, navContinue,
     * subscriptions and selectPlan, each through a lambda that captures this activity.
     */
    @Override
    public final BaseViewModel createViewModel() {
        ClassReference modelClass = Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class);
        ViewModelStore store = getViewModelStore();
        ViewModelFactory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        SubscriptionViewModel viewModel = (SubscriptionViewModel) new ViewModelProvider(store, factory, extras)
                .get(modelClass);
        viewModel.navCancel.observe(this, new ViewModelObserverLambda(this, 0));
        viewModel.navContinue.observe(this, new ViewModelObserverLambda(this, 1));
        viewModel.subscriptions.observe(this, new ViewModelObserverLambda(this, 2));
        viewModel.selectPlan.observe(this, new ViewModelObserverLambda(this, 3));
        return viewModel;
    }

    /**
     * Back presses are ignored while isSubscribed() is true; otherwise all pending main-thread
     * work on mainHandler is dropped before the activity finishes.
     */
    @Override
    public final void onBackRequested() {
        if (!isSubscribed()) {
            mainHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /**
     * Sets up the screen in order: edge-to-edge before the base onCreate, the analytics screen, a
     * repository query, a view model coroutine, window insets handling and finally the Compose
     * content.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        screen = AnalyticsScreen.SUBSCRIPTION;
        SubscriptionViewModel viewModel = (SubscriptionViewModel) getViewModel();
        SubscriptionRepository repository = viewModel.repository;
        RepositoryQueryLambda query = new RepositoryQueryLambda(repository, null);
        // The repository query runs as an Rx single built from a coroutine with an empty context,
        // and its result goes to a callback on the view model.
        Disposable subscription = RxSupport.subscribe(CoroutineRx.rxSingle(CoroutineContexts.EMPTY, query),
                new ViewModelCallbackLambda(viewModel, 3));
        // Adding the disposable to the view model's bag is what lets onDestroy cancel the query if
        // it has not finished.
        viewModel.disposables.add(subscription);
        SubscriptionViewModel launchViewModel = (SubscriptionViewModel) getViewModel();
        // The coroutine runs in the view model's scope, so its lifetime follows the view model
        // rather than this activity instance.
        Coroutines.launch(UiSupport.scopeOf(launchViewModel), null, 0,
                new ActivityLaunchLambda(launchViewModel, this, null), 3);
        // With decor fitting turned off the content draws behind the system bars, which is why
        // TopBar adds status bar padding itself.
        WindowSupport.setDecorFitsSystemWindows(getWindow(), false);
        ScreenContentLambda content = new ScreenContentLambda(this, 2);
        ComposeActivities.setContent(this, new ComposableLambda(-567251865, true, content));
    }

    @Override
    public final void onDestroy() {
        DisposableBag disposables = ((SubscriptionViewModel) getViewModel()).disposables;
        // Releases the pending subscriptions without marking the bag as disposed
        clear: {
            // The read outside the lock skips all work when the bag is already disposed; the
            // second check inside the lock covers a dispose that happens between the two reads.
            if (!disposables.disposed) {
                ResourceSet resources;
                synchronized (disposables) {
                    if (disposables.disposed) {
                        break clear;
                    }
                    resources = (ResourceSet) disposables.resources;
                    // Taking the set and nulling the field inside the lock gives this call sole
                    // ownership of those resources; disposeAll then runs outside the lock, so
                    // their dispose code never runs while the bag is locked.
                    disposables.resources = null;
                }
                DisposableBag.disposeAll(resources);
            }
        }
        // The base onDestroy runs only after the pending disposables have been released.
        super.onDestroy();
    }
}
