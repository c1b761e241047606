package app.fenvezo.subscription

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.fenvezo.R
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt as AndroidLocals
import unnamed.AppTheme
import unnamed.Arrangements
import unnamed.BaseViewModel
import unnamed.BaseViewModelActivity
import unnamed.BillingRemoteDataSource
import unnamed.BillingRepository
import androidx.compose.foundation.layout.BoxKt as BoxLayout
import unnamed.Cards
import unnamed.CheckIcon
import unnamed.ColorResources
import unnamed.ColorValue
import androidx.compose.foundation.layout.ColumnKt as ColumnLayout
import unnamed.ComponentActivityCompose
import unnamed.ComposeGroups
import unnamed.ComposeHelpers
import unnamed.ComposeResources
import unnamed.ComposeSupport
import androidx.compose.ui.node.ComposeUiNode
import unnamed.Composer
import androidx.compose.ui.platform.CompositionLocalsKt as CompositionLocals
import unnamed.ContentGroups
import unnamed.ContentScaling
import unnamed.CoroutineLauncher
import unnamed.DpHelpers
import androidx.compose.runtime.EffectsKt as Effects
import unnamed.FlowAdapter
import unnamed.FlowUtils
import unnamed.FontWeights
import unnamed.FreeTrialFlags
import unnamed.IconButtons
import unnamed.IconViews
import unnamed.ImageVectorBuilder
import unnamed.Images
import unnamed.InsetsHolder
import unnamed.IntroTransitionEffect
import unnamed.JobUtils
import unnamed.LaunchBillingFlowListener
import unnamed.LayoutAlignment
import unnamed.LayoutMaterializer
import unnamed.LayoutWeight
import unnamed.LinearGradientBrush
import unnamed.LiveDataStateObserver
import unnamed.MessageObserver
import unnamed.ModifierExtras
import unnamed.MutableValueState
import unnamed.NodeApplier
import unnamed.NodeSetup
import androidx.compose.runtime.Updater as NodeUpdater
import unnamed.NodeUpdates
import unnamed.ObservableList
import androidx.compose.ui.graphics.vector.PathBuilder
import unnamed.PlanPicker
import unnamed.PlaySongTracker
import unnamed.PremiumIcon
import unnamed.PrimaryButtons
import unnamed.ProductParams
import unnamed.ProductsObserver
import unnamed.ProgressIndicators
import unnamed.PurchaseFlowParams
import unnamed.PurchaseStatusObserver
import unnamed.PurchaseUpdatesObserver
import unnamed.PurchaseViewModel
import unnamed.PurchaseViewModelFactory
import unnamed.QueryProductsBlock
import unnamed.RowLayout
import androidx.compose.foundation.ScrollKt as Scrolling
import unnamed.ShapeValues
import androidx.compose.foundation.layout.SizeKt as SizeModifiers
import androidx.compose.runtime.snapshots.SnapshotMutableState
import unnamed.SolidColorBrush
import unnamed.StateFactory
import unnamed.StateTransition
import unnamed.StoreBillingClient
import unnamed.SubscribedTransitionEffect
import unnamed.SubscriptionProduct
import unnamed.SubscriptionSingletons
import unnamed.SubscriptionUpdate
import unnamed.SystemBars
import unnamed.SystemUi
import unnamed.TextAlignment
import unnamed.TextStyleSpec
import unnamed.TextUnits
import unnamed.TextViews
import unnamed.ThemeLocals
import unnamed.TransitionAnimations
import unnamed.Transitions
import androidx.compose.ui.Modifier as UiModifier
import unnamed.UserRepository
import unnamed.ViewModelProviderCompat
import unnamed.WindowCompatUtils

class SubscriptionActivity : BaseViewModelActivity() {
    lateinit var analyticsHelper: PlaySongTracker
    var productDetails: SubscriptionProduct? = null
    /**
     * This holds one list of pricing phases per plan, in the order the plan picker shows them, and
     * selectedIndex indexes into it.
     */
    var pricingPhases: ObservableList<List<SubscriptionProduct.PricingPhase>> = ObservableList()
    /**
     * This is in dp, and 0 means the status bar has not been measured yet.
     */
    var topInset: Float = 0f
    /**
     * Holding this in snapshot state makes the plan section and the upgrade button recompose when
     * it flips.
     */
    val purchaseInProgress = StateFactory.mutableStateOf(false) as SnapshotMutableState<Boolean>
    val selectedIndex = StateFactory.mutableStateOf(0) as SnapshotMutableState<Int>
    var showSubscribed = StateFactory.mutableStateOf(false) as SnapshotMutableState<Boolean>
    val pendingIndex = StateFactory.mutableStateOf(0) as SnapshotMutableState<Int>
    /**
     * Anything posted here is cleared when the user leaves with back.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The screen starts in INITIAL and is moved to PURCHASE or SUBSCRIBED by the effects launched
     * in subscriptionScreen. The animations are keyed on these values.
     */
    enum class ScreenState {
        INITIAL,
        PURCHASE,
        SUBSCRIBED
    }

    /**
     * This draws one check mark with a label. Each parameter has its own bit group in dirty, and
     * when neither the modifier nor textRes has changed, the whole row is skipped.
     */
    fun featureRow(modifier: UiModifier, textRes: Int, parentComposer: Composer, changed: Int, defaults: Int) {
        val composer = parentComposer.startRestartGroup(2038906975)
        val modifierDefault = defaults and 1
        var dirty: Int
        var rowModifier: UiModifier
        // An omitted modifier counts as static, so it never forces this row to recompose.
        if (modifierDefault != 0) {
            dirty = changed or 6
            rowModifier = modifier
        } else if ((changed and 0xe) == 0) {
            rowModifier = modifier
            dirty = changed or (if (composer.changed(modifier)) 4 else 2)
        } else {
            rowModifier = modifier
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(textRes)) 32 else 16)
        }
        // The row is skipped only when both parameters are known to be unchanged and the composer
        // allows skipping.
        if (((dirty and 0x5b) xor 0x12) == 0 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                // The default modifier is filled in only after the skip check, because a skipped
                // row draws nothing.
                rowModifier = UiModifier.Companion
            }
            val fillModifier = SizeModifiers.fillMaxWidth(rowModifier)
            val verticalAlignment = LayoutAlignment.centerVertically
            composer.startReplaceableGroup(693286680)
            val measurePolicy = RowLayout.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(CompositionLocals.localDensity)
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection)
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration)
            val nodeFactory = ComposeUiNode.nodeFactory
            val materializer = LayoutMaterializer.materializerOf(fillModifier)
            if (composer.applier() !is NodeApplier) {
                ComposeResources.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.setMeasurePolicy)
            NodeUpdater.set(composer, density, ComposeUiNode.setDensity)
            NodeUpdater.set(composer, layoutDirection, ComposeUiNode.setLayoutDirection)
            val updater = NodeUpdates.finishNodeUpdate(composer, viewConfiguration, ComposeUiNode.setViewConfiguration, composer)
            materializer(updater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            val baseModifier = UiModifier.Companion
            val iconModifier = SizeModifiers.size(baseModifier, 16f)
            // Check mark vector, built once and cached
            var checkIcon = CheckIcon.cached
            // The vector is built on first use and shared by every row afterwards.
            if (checkIcon == null) {
                val builder = ImageVectorBuilder("Filled.Check")
                val fill = SolidColorBrush(ColorValue.black)
                val path = PathBuilder(1)
                path.moveTo(9.0f, 16.17f)
                path.lineTo(4.83f, 12.0f)
                path.lineToRelative(-1.42f, 1.41f)
                path.lineTo(9.0f, 19.0f)
                path.lineTo(21.0f, 7.0f)
                path.lineToRelative(-1.41f, -1.41f)
                path.close()
                ImageVectorBuilder.addPath(builder, path.nodes, fill)
                checkIcon = builder.build()
                CheckIcon.cached = checkIcon
            }
            val localColors = ThemeLocals.localColors
            val iconTint = composer.consume(localColors).contentColor()
            IconViews.icon(checkIcon, ComposeResources.stringResource(R.string.normal_icon, composer), iconModifier, iconTint, composer, 384, 0)
            val textModifier = ComposeSupport.padding(baseModifier, 4f, 0.0f, 0.0f, 0.0f, 14)
            val text = ComposeResources.stringResource(textRes, composer)
            val fontSize = TextUnits.sp(14)
            val fontWeight = FontWeights.medium
            TextViews.text(text, textModifier, composer.consume(localColors).contentColor(), fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                199728, 0, 65488)
            ContentGroups.endContent(composer)
        }
        // The restart lambda captures the resolved modifier, so a later recomposition redraws the
        // row with the same arguments.
        val finalModifier = rowModifier
        composer.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
            featureRow(finalModifier, textRes, restartComposer, changed or 1, defaults)
        }
    }

    fun subscriptionScreen(parentComposer: Composer, changed: Int) {
        val initialState = ScreenState.INITIAL
        val composer = parentComposer.startRestartGroup(-1960901055)
        val subscribedData = (currentViewModel() as PurchaseViewModel).isSubscribed
        // Observe the subscription LiveData as composition state
        composer.startReplaceableGroup(-2027639486)
        val lifecycleOwner = composer.consume(AndroidLocals.localLifecycleOwner)
        composer.startReplaceableGroup(-3687241)
        var subscribedHolder = composer.rememberedValue()
        val empty = Composer.empty
        // Composer.empty is the marker for "nothing remembered yet", so the state is created only
        // on the first composition of this group and reused afterwards.
        if (subscribedHolder === empty) {
            subscribedHolder = StateFactory.mutableStateOf(false)
            composer.updateRememberedValue(subscribedHolder)
        }
        composer.endReplaceableGroup()
        val isSubscribed = subscribedHolder as MutableValueState<Boolean>
        // The effect is keyed on the LiveData and the lifecycle owner. If either changes, the old
        // observer is removed and a new one copies values into isSubscribed.
        Effects.disposableEffect(subscribedData, lifecycleOwner, LiveDataStateObserver(subscribedData, lifecycleOwner, isSubscribed), composer)
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-492369756)
        var screenStateHolder = composer.rememberedValue()
        // The screen starts in INITIAL, and its state survives recomposition in this remembered
        // holder.
        if (screenStateHolder === empty) {
            screenStateHolder = StateFactory.mutableStateOf(initialState)
            composer.updateRememberedValue(screenStateHolder)
        }
        composer.endReplaceableGroup()
        val screenState = screenStateHolder as MutableValueState<ScreenState>
        val transition = Transitions.updateTransition(screenState.value, null, composer, 48, 0)
        val alphaTargets = arrayOf(
            initialState to 0.0f,
            ScreenState.PURCHASE to 1.0f,
            ScreenState.SUBSCRIBED to 1.0f
        )
        // The background stays invisible in INITIAL and fades in once the state moves to PURCHASE
        // or SUBSCRIBED.
        val backgroundAlpha = TransitionAnimations.animateFloatForStates(transition, alphaTargets, 0.0f,
            TransitionAnimations.tweenSpec(600, 500, null, 4), "subscribeNowAlpha", composer, 24640, 2)
        val modifier = UiModifier.Companion
        val boxModifier = SizeModifiers.fillMaxSize(modifier)
        composer.startReplaceableGroup(733328855)
        val measurePolicy = BoxLayout.boxMeasurePolicy(LayoutAlignment.topStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(CompositionLocals.localDensity)
        val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection)
        val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration)
        val nodeFactory = ComposeUiNode.nodeFactory
        val materializer = LayoutMaterializer.materializerOf(boxModifier)
        if (composer.applier() !is NodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, measurePolicy, ComposeUiNode.setMeasurePolicy)
        NodeUpdater.set(composer, density, ComposeUiNode.setDensity)
        NodeUpdater.set(composer, layoutDirection, ComposeUiNode.setLayoutDirection)
        val updater = NodeUpdates.finishNodeUpdate(composer, viewConfiguration, ComposeUiNode.setViewConfiguration, composer)
        materializer(updater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-2137368960)
        composer.startReplaceableGroup(1157296644)
        val stateChanged = composer.changed(screenState)
        var introEffect = composer.rememberedValue()
        // The intro effect is rebuilt only when the state holder itself changes, not when its
        // value changes.
        if (stateChanged || introEffect === empty) {
            introEffect = IntroTransitionEffect(screenState, null)
            composer.updateRememberedValue(introEffect)
        }
        composer.endReplaceableGroup()
        // Keyed on Unit, so the intro effect launches once when this screen enters composition and
        // is not restarted by recomposition.
        Effects.launchedEffect(Unit, introEffect as Function2<*, *, *>, composer)
        val subscribedKey = isSubscribed.value
        composer.startReplaceableGroup(511388516)
        val effectInputsChanged = composer.changed(isSubscribed) or composer.changed(screenState)
        var subscribedEffect = composer.rememberedValue()
        if (effectInputsChanged || subscribedEffect === empty) {
            subscribedEffect = SubscribedTransitionEffect(isSubscribed, screenState, null)
            composer.updateRememberedValue(subscribedEffect)
        }
        composer.endReplaceableGroup()
        // Keyed on the current subscribed value, so the effect is cancelled and relaunched each
        // time the subscription flag flips.
        Effects.launchedEffect(subscribedKey, subscribedEffect as Function2<*, *, *>, composer)
        val backgroundPainter = ComposeSupport.painterResource(R.drawable.subscription_background, composer)
        val backgroundDescription = ComposeResources.stringResource(R.string.subscription_background, composer)
        val contentScale = ContentScaling.crop
        Images.image(backgroundPainter, backgroundDescription, ComposeResources.alpha(SizeModifiers.fillMaxSize(modifier), backgroundAlpha.value), null, contentScale, 0.0f, null, composer, 24584,
            104)
        val gradientModifier = SizeModifiers.fillMaxSize(modifier)
        val gradientColors = listOf(
            ColorValue(ColorValue.transparent),
            ColorValue(composer.consume(ThemeLocals.localColors).backgroundColor())
        )
        val gradientStart = ComposeSupport.offset(0.0f, 0.0f)
        // An infinite end y stretches the gradient over the full height of the box: transparent at
        // the top, theme background at the bottom.
        val gradientEnd = ComposeSupport.offset(0.0f, Float.POSITIVE_INFINITY)
        BoxLayout.box(ComposeHelpers.backgroundBrush(gradientModifier, LinearGradientBrush(gradientColors, null, gradientStart, gradientEnd, 0, null)), composer, 0)
        // The two branches use different group keys, so switching from purchase to subscribed
        // content replaces one subtree with the other instead of reusing its nodes.
        if (!isSubscribed.value) {
            composer.startReplaceableGroup(-964493678)
            purchaseContent(composer, 8)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-964493626)
            subscribedContent(transition, composer, 64)
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
            subscriptionScreen(restartComposer, changed or 1)
        }
    }

    override fun createViewModel(): BaseViewModel {
        val userRepository = UserRepository.getInstance()
        val billingRepository = BillingRepository.getInstance()
        // analyticsHelper is lateinit and must already be set when this runs, or reading it
        // throws.
        val tracker = analyticsHelper
        val factory = PurchaseViewModelFactory(userRepository, billingRepository, tracker)
        val purchaseViewModel = ViewModelProviderCompat(this, factory).get(PurchaseViewModel::class.java)
        // Observers are registered with this activity as lifecycle owner, so they stop receiving
        // updates when it is destroyed.
        purchaseViewModel.productsState.observe(this, ProductsObserver(this, 10))
        purchaseViewModel.purchaseUpdates.observe(this, PurchaseUpdatesObserver(this, 8))
        purchaseViewModel.messageEvents.observe(this, MessageObserver(this, 12))
        purchaseViewModel.purchaseStatus.observe(this, PurchaseStatusObserver(this, 11))
        return purchaseViewModel
    }

    override fun onBackPressed() {
        // Back is swallowed while a purchase is in progress, so the user can't leave mid-flow.
        // Otherwise, callbacks still queued on mainHandler are dropped so they can't run after the
        // screen is gone.
        if (!isPurchaseInProgress()) {
            mainHandler.removeCallbacksAndMessages(null)
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        screenName = "Subscription"
        val purchaseViewModel = currentViewModel() as PurchaseViewModel
        val currentJob = purchaseViewModel.purchaseUpdatesJob
        // An earlier collection job still running would push every purchase event into
        // purchaseUpdates a second time. It is cancelled before a new collector is attached, and a
        // job that has already completed is left alone.
        if (currentJob != null && !currentJob.isCompleted()) {
            val runningJob = purchaseViewModel.purchaseUpdatesJob
            if (runningJob != null) {
                JobUtils.cancel(runningJob)
            }
        }
        val dataSource = purchaseViewModel.subscriptionManager.remoteDataSource as BillingRemoteDataSource
        val purchaseFlow = dataSource.purchaseEvents.stream()
        // The new job is stored on the view model so the next onCreate can find and cancel it.
        purchaseViewModel.purchaseUpdatesJob = FlowUtils.collectInto(FlowAdapter(purchaseFlow), purchaseViewModel.purchaseUpdates)
        val queryViewModel = currentViewModel() as PurchaseViewModel
        // The product query runs in the view model's scope, so it is tied to the view model rather
        // than to this activity instance.
        CoroutineLauncher.launch(ComposeSupport.viewModelScope(queryViewModel), null, 0, QueryProductsBlock(queryViewModel, this, null), 3)
        // Content is drawn behind the system bars. This is why the status bar height is measured
        // and insets padding is applied to the back button.
        WindowCompatUtils.setDecorFitsSystemWindows(window, false)
        ComponentActivityCompose.setContent(this, ComposeHelpers.composableLambdaInstance(-985538385, true) { contentComposer: Composer, flags: Int ->
            if (((flags and 0xb) xor 2) == 0 && contentComposer.skipping()) {
                contentComposer.skipToGroupEnd()
            } else {
                contentComposer.startReplaceableGroup(-2002351801)
                // Measure the status bar height only once
                if (DpHelpers.dpEquals(topInset, 0f)) {
                    contentComposer.startReplaceableGroup(-282936756)
                    val statusBars = InsetsHolder.current(contentComposer).statusBars
                    contentComposer.endReplaceableGroup()
                    val density = contentComposer.consume(CompositionLocals.localDensity)
                    // The inset is read in pixels and stored in dp.
                    topInset = density.toDp(statusBars.top(density))
                }
                contentComposer.endReplaceableGroup()
                val systemUiController = SystemUi.rememberController(contentComposer)
                // Transparent bars let the background image and gradient show through at the
                // edges.
                SystemBars.setSystemBarsColor(systemUiController, ColorValue.transparent, false, null, 6, null)
                AppTheme.theme(false, ComposeHelpers.composableLambda(contentComposer, -819890810, SubscriptionScreenContent(this)), contentComposer, 48, 1)
            }
        })
    }

    fun purchaseContent(parentComposer: Composer, changed: Int) {
        val composer = parentComposer.startRestartGroup(2036246112)
        composer.startReplaceableGroup(-483455358)
        val modifier = UiModifier.Companion
        val columnArrangement = Arrangements.top
        val startAlignment = LayoutAlignment.start
        val rootPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, startAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val localDensity = CompositionLocals.localDensity
        val rootDensity = composer.consume(localDensity)
        val localLayoutDirection = CompositionLocals.localLayoutDirection
        val rootLayoutDirection = composer.consume(localLayoutDirection)
        val localViewConfiguration = CompositionLocals.localViewConfiguration
        val rootViewConfiguration = composer.consume(localViewConfiguration)
        val nodeFactory = ComposeUiNode.nodeFactory
        val rootMaterializer = LayoutMaterializer.materializerOf(modifier)
        val hasNodeApplier = composer.applier() is NodeApplier
        var freeTrialPhase: SubscriptionProduct.PricingPhase? = null
        if (!hasNodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val setMeasurePolicy = ComposeUiNode.setMeasurePolicy
        NodeUpdater.set(composer, rootPolicy, setMeasurePolicy)
        val setDensity = ComposeUiNode.setDensity
        NodeUpdater.set(composer, rootDensity, setDensity)
        val setLayoutDirection = ComposeUiNode.setLayoutDirection
        NodeUpdater.set(composer, rootLayoutDirection, setLayoutDirection)
        val setViewConfiguration = ComposeUiNode.setViewConfiguration
        val rootUpdater = NodeUpdates.finishNodeUpdate(composer, rootViewConfiguration, setViewConfiguration, composer)
        rootMaterializer(rootUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // Routing through onBackPressed keeps the in-progress guard for the on-screen back button
        // too.
        val onBack: () -> Unit = {
            onBackPressed()
        }
        // Insets padding keeps the back button clear of the status bar, since the window draws
        // behind it.
        val insetModifier = ModifierExtras.insetsPadding(modifier)
        val mediumSpacing = 16f
        val backButtonPadding = ComposeSupport.padding(insetModifier, mediumSpacing, mediumSpacing, 0.0f, 0.0f, 12)
        val largeSpacing = 24f
        val backButtonModifier = SizeModifiers.size(backButtonPadding, largeSpacing)
        IconButtons.iconButton(onBack, backButtonModifier, false, null, SubscriptionSingletons.backButtonContent, composer, 24576, 12)
        val contentModifier = SizeModifiers.fillMaxSize(ComposeSupport.paddingAll(modifier, mediumSpacing))
        composer.startReplaceableGroup(-483455358)
        val contentPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, startAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val contentDensity = composer.consume(localDensity)
        val contentLayoutDirection = composer.consume(localLayoutDirection)
        val contentViewConfiguration = composer.consume(localViewConfiguration)
        val contentMaterializer = LayoutMaterializer.materializerOf(contentModifier)
        if (composer.applier() !is NodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val contentUpdater = NodeSetup.applyNodeProperties(composer, composer, contentPolicy, setMeasurePolicy, composer, contentDensity, setDensity, composer, contentLayoutDirection, setLayoutDirection, composer, contentViewConfiguration, setViewConfiguration, composer)
        contentMaterializer(contentUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        val scrollBase = SizeModifiers.fillMaxSize(modifier)
        require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
        // With weight 1 and fill, the scrolling area takes all the height the upgrade button below
        // it doesn't need, so the button stays in view however long the content is.
        val scrollModifier = Scrolling.verticalScroll(scrollBase.then(LayoutWeight(1.0f, true)), Scrolling.rememberScrollState(composer, 1))
        composer.startReplaceableGroup(-483455358)
        val scrollPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, startAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val scrollDensity = composer.consume(localDensity)
        val scrollLayoutDirection = composer.consume(localLayoutDirection)
        val scrollViewConfiguration = composer.consume(localViewConfiguration)
        val scrollMaterializer = LayoutMaterializer.materializerOf(scrollModifier)
        if (composer.applier() !is NodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val scrollUpdater = NodeSetup.applyNodeProperties(composer, composer, scrollPolicy, setMeasurePolicy, composer, scrollDensity, setDensity, composer, scrollLayoutDirection, setLayoutDirection, composer, scrollViewConfiguration, setViewConfiguration, composer)
        scrollMaterializer(scrollUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        val smallSpacing = 8f
        val headerModifier = SizeModifiers.fillMaxWidth(ComposeSupport.padding(modifier, 0.0f, smallSpacing, 0.0f, 0.0f, 13))
        val centerAlignment = LayoutAlignment.centerHorizontally
        composer.startReplaceableGroup(-483455358)
        val headerPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, centerAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val headerDensity = composer.consume(localDensity)
        val headerLayoutDirection = composer.consume(localLayoutDirection)
        val headerViewConfiguration = composer.consume(localViewConfiguration)
        val headerMaterializer = LayoutMaterializer.materializerOf(headerModifier)
        if (composer.applier() !is NodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val headerUpdater = NodeSetup.applyNodeProperties(composer, composer, headerPolicy, setMeasurePolicy, composer, headerDensity, setDensity, composer, headerLayoutDirection, setLayoutDirection, composer, headerViewConfiguration, setViewConfiguration, composer)
        headerMaterializer(headerUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        val headerIconSize = SizeModifiers.size(modifier, 48f)
        val headerIconModifier = ComposeSupport.paddingAll(ComposeHelpers.backgroundColor(headerIconSize, ColorValue.gray, ShapeValues.circle), 12f)
        val headerIcon = PremiumIcon.imageVector()
        val localColors = ThemeLocals.localColors
        val headerIconTint = composer.consume(localColors).backgroundColor()
        IconViews.icon(headerIcon, ComposeResources.stringResource(R.string.normal_icon, composer), headerIconModifier, headerIconTint, composer, 0, 0)
        val titleModifier = ComposeSupport.padding(modifier, 0.0f, largeSpacing, 0.0f, 0.0f, 13)
        val title = ComposeResources.stringResource(R.string.activate_chord_genius_pro, composer)
        val titleSize = TextUnits.sp(20)
        val titleWeight = FontWeights.bold
        TextViews.text(title, titleModifier, composer.consume(localColors).contentColor(), titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
            199728, 0, 65488)
        val subtitleModifier = ComposeResources.alpha(ComposeSupport.padding(modifier, 0.0f, 6f, 0.0f, 0.0f, 13), 0.8f)
        val subtitle = ComposeResources.stringResource(R.string.best_of_chord_genius, composer)
        val subtitleSize = TextUnits.sp(16)
        val subtitleWeight = FontWeights.regular
        TextViews.text(subtitle, subtitleModifier, composer.consume(localColors).contentColor(), subtitleSize, null, subtitleWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
            199728, 0, 65488)
        ContentGroups.endContent(composer)
        Cards.card(SizeModifiers.fillMaxWidth(ComposeSupport.padding(modifier, 0.0f, largeSpacing, 0.0f, 0.0f, 13)), 0L, 0L,
            ComposeHelpers.composableLambda(composer, -819904499) { cardComposer: Composer, flags: Int ->
                if (((flags and 0xb) xor 2) == 0 && cardComposer.skipping()) {
                    cardComposer.skipToGroupEnd()
                } else {
                    val cardModifier = UiModifier.Companion
                    val featuresModifier = SizeModifiers.fillMaxWidth(ComposeSupport.paddingSymmetric(cardModifier, 16f, 18f))
                    cardComposer.startReplaceableGroup(-483455358)
                    val featuresPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, LayoutAlignment.start, cardComposer)
                    cardComposer.startReplaceableGroup(-1323940314)
                    val featuresDensity = cardComposer.consume(CompositionLocals.localDensity)
                    val featuresLayoutDirection = cardComposer.consume(CompositionLocals.localLayoutDirection)
                    val featuresViewConfiguration = cardComposer.consume(CompositionLocals.localViewConfiguration)
                    val featuresNodeFactory = ComposeUiNode.nodeFactory
                    val featuresMaterializer = LayoutMaterializer.materializerOf(featuresModifier)
                    if (cardComposer.applier() !is NodeApplier) {
                        ComposeResources.invalidApplier()
                    }
                    cardComposer.startReusableNode()
                    if (cardComposer.inserting()) {
                        cardComposer.createNode(featuresNodeFactory)
                    } else {
                        cardComposer.useNode()
                    }
                    cardComposer.disableReusing()
                    NodeUpdater.set(cardComposer, featuresPolicy, ComposeUiNode.setMeasurePolicy)
                    NodeUpdater.set(cardComposer, featuresDensity, ComposeUiNode.setDensity)
                    NodeUpdater.set(cardComposer, featuresLayoutDirection, ComposeUiNode.setLayoutDirection)
                    val featuresUpdater = NodeUpdates.finishNodeUpdate(cardComposer, featuresViewConfiguration, ComposeUiNode.setViewConfiguration, cardComposer)
                    featuresMaterializer(featuresUpdater, cardComposer, 0)
                    val featuresTitle = ComposeGroups.beginContentWithString(cardComposer, 2058660585, -1163856341, R.string.features, cardComposer)
                    val featuresTitleSize = TextUnits.sp(16)
                    val featuresTitleWeight = FontWeights.bold
                    TextViews.text(featuresTitle, null, cardComposer.consume(ThemeLocals.localColors).contentColor(), featuresTitleSize, null, featuresTitleWeight, null, 0L, null, null, 0L, 0, false, 0, null,
                        null, cardComposer, 199680, 0, 65490)
                    featureRow(ComposeSupport.padding(cardModifier, 0.0f, 14f, 0.0f, 0.0f, 13),
                        R.string.ad_free_experience, cardComposer, 518, 0)
                    val itemSpacing = 8f
                    featureRow(ComposeSupport.padding(cardModifier, 0.0f, itemSpacing, 0.0f, 0.0f, 13),
                        R.string.offline_use, cardComposer, 518, 0)
                    featureRow(ComposeSupport.padding(cardModifier, 0.0f, itemSpacing, 0.0f, 0.0f, 13),
                        R.string.speed_up_slow_down_songs, cardComposer, 518, 0)
                    featureRow(ComposeSupport.padding(cardModifier, 0.0f, itemSpacing, 0.0f, 0.0f, 13),
                        R.string.transpose_chords, cardComposer, 518, 0)
                    ContentGroups.endContent(cardComposer)
                }
            }, composer, 3078, 6)
        val planSectionModifier = SizeModifiers.fillMaxSize(ComposeSupport.padding(modifier, 0.0f, 22f, 0.0f, 0.0f, 13))
        // Bottom arrangement pushes the plan picker and trial line to the bottom of the space left
        // under the features card.
        val planSectionArrangement = Arrangements.bottom
        composer.startReplaceableGroup(-483455358)
        val planSectionPolicy = ColumnLayout.columnMeasurePolicy(planSectionArrangement, startAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val planSectionDensity = composer.consume(localDensity)
        val planSectionLayoutDirection = composer.consume(localLayoutDirection)
        val planSectionViewConfiguration = composer.consume(localViewConfiguration)
        val planSectionMaterializer = LayoutMaterializer.materializerOf(planSectionModifier)
        if (composer.applier() !is NodeApplier) {
            ComposeResources.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val planSectionUpdater = NodeSetup.applyNodeProperties(composer, composer, planSectionPolicy, setMeasurePolicy, composer, planSectionDensity, setDensity, composer, planSectionLayoutDirection, setLayoutDirection, composer, planSectionViewConfiguration, setViewConfiguration, composer)
        planSectionMaterializer(planSectionUpdater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // While a purchase is in progress, the plans are replaced by a spinner. The upgrade button
        // below is hidden by the same condition.
        if (!isPurchaseInProgress()) {
            composer.startReplaceableGroup(148250463)
            val plansModifier = SizeModifiers.fillMaxWidthFraction(modifier, 1.0f)
            composer.startReplaceableGroup(-483455358)
            val plansPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, centerAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val plansDensity = composer.consume(localDensity)
            val plansLayoutDirection = composer.consume(localLayoutDirection)
            val plansViewConfiguration = composer.consume(localViewConfiguration)
            val plansMaterializer = LayoutMaterializer.materializerOf(plansModifier)
            if (composer.applier() !is NodeApplier) {
                ComposeResources.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val plansUpdater = NodeSetup.applyNodeProperties(composer, composer, plansPolicy, setMeasurePolicy, composer, plansDensity, setDensity, composer, plansLayoutDirection, setLayoutDirection, composer, plansViewConfiguration, setViewConfiguration, composer)
            plansMaterializer(plansUpdater, composer, 0)
            TextViews.text(ComposeGroups.beginContentWithString(composer, 2058660585, -1163856341, R.string.choose_your_plan, composer), null, 0L,
                TextUnits.sp(16), null, FontWeights.medium, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 199680, 0, 65494)
            // The picker writes the user's choice into selectedIndex, and that choice drives both
            // the trial line and the offer token picked on upgrade.
            PlanPicker.planPicker(selectedIndex, null, pricingPhases, composer, 0, 2)
            ContentGroups.endContent(composer)
            // A pricing phase with a zero price marks the free trial of the selected plan
            if (!pricingPhases.isEmpty()) {
                // This is guarded only against an empty list. When pricingPhases is non-empty,
                // selectedIndex must be a valid index into it, or get throws. Only the first
                // zero-price phase is used.
                freeTrialPhase = pricingPhases.get(selectedIndex.value).firstOrNull { it.priceAmountMicros == 0L }
            }
            // The trial line appears only when the flag is on and the selected plan actually has a
            // zero-price phase. Switching plans can make it appear or disappear.
            if (FreeTrialFlags.freeTrialEnabled && freeTrialPhase != null) {
                val trialPeriod = formatBillingPeriod(freeTrialPhase.billingPeriod)
                val trialText = ComposeResources.stringResourceWithArgs(R.string.start_with_free_trial, arrayOf<Any>(trialPeriod), composer)
                val trialColor = ColorValue.gray
                val trialSize = TextUnits.sp(14)
                TextViews.text(trialText, SizeModifiers.fillMaxWidth(ComposeSupport.padding(UiModifier.Companion, 0.0f, mediumSpacing, 0.0f, 0.0f, 13)), trialColor, trialSize, null, null, null, 0L, null, TextAlignment.center(),
                    0L, 0, false, 0, null, null, composer, 3504, 0, 65008)
            }
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(148252289)
            val loadingModifier = SizeModifiers.fillMaxSize(modifier)
            val centerArrangement = Arrangements.center
            composer.startReplaceableGroup(-483455358)
            val loadingPolicy = ColumnLayout.columnMeasurePolicy(centerArrangement, centerAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val loadingDensity = composer.consume(localDensity)
            val loadingLayoutDirection = composer.consume(localLayoutDirection)
            val loadingViewConfiguration = composer.consume(localViewConfiguration)
            val loadingMaterializer = LayoutMaterializer.materializerOf(loadingModifier)
            if (composer.applier() !is NodeApplier) {
                ComposeResources.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val loadingUpdater = NodeSetup.applyNodeProperties(composer, composer, loadingPolicy, setMeasurePolicy, composer, loadingDensity, setDensity, composer, loadingLayoutDirection, setLayoutDirection, composer, loadingViewConfiguration, setViewConfiguration, composer)
            loadingMaterializer(loadingUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            ProgressIndicators.circular(SizeModifiers.size(ComposeSupport.padding(modifier, mediumSpacing, smallSpacing, mediumSpacing, 0.0f, 8), 36f), composer.consume(localColors).contentColor(), 2f, composer, 384, 0)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // The button is omitted while a purchase runs, so the flow can't be launched twice.
        if (!isPurchaseInProgress()) {
            val upgradeText = ComposeResources.stringResource(R.string.upgrade, composer)
            val onUpgrade: () -> Unit = {
                val paidPhase = pricingPhases.get(selectedIndex.value).firstOrNull { it.priceAmountMicros != 0L }
                if (paidPhase != null) {
                    // The event carries the first non-zero-price phase of the selected plan. A
                    // plan made only of free phases is not logged, but the purchase still goes
                    // ahead.
                    logEvent(55, UpgradeClickEvent(paidPhase))
                }
                val planIndex = selectedIndex.value
                val offerTokens = ArrayList<String>()
                val product = productDetails
                if (product != null) {
                    // Without product details there are no tokens, so the click ends with
                    // offerToken null.
                    val offers = product.offerDetails
                    if (offers != null) {
                        // Unless exactly three offers exist, only offers with several pricing phases count
                        val multiPhaseOnly = offers.size != 3
                        for (offer in offers) {
                            if (multiPhaseOnly) {
                                if (offer.pricingPhases.size > 1) {
                                    offerTokens.add(offer.offerToken)
                                }
                                continue
                            }
                            offerTokens.add(offer.offerToken)
                        }
                    }
                }
                val offerToken: String?
                if (!offerTokens.isEmpty() && planIndex < offerTokens.size) {
                    // Plan index N picks the Nth token left after the filter above, not the Nth
                    // entry of offerDetails. The filtered tokens must therefore be in the same
                    // order as the plans in pricingPhases. Example: four offers, of which only the
                    // second and fourth have several phases, give two tokens; index 1 picks the
                    // fourth offer, and index 2 falls through to null.
                    offerToken = offerTokens[planIndex]
                } else {
                    // With no token for the chosen plan, the click does nothing: no purchase
                    // starts and the in-progress flag stays false.
                    offerToken = null
                }
                if (offerToken != null) {
                    if (productDetails != null) {
                        // This is set before the billing connection starts. It hides the plan
                        // picker and the upgrade button and shows the spinner, so a second tap
                        // can't launch another flow, and back presses are ignored.
                        // onPurchaseCompleted is what clears it again.
                        setPurchaseInProgress(true)
                        val purchaseViewModel = currentViewModel() as PurchaseViewModel
                        val selectedProduct = productDetails!!
                        val dataSource = purchaseViewModel.subscriptionManager.remoteDataSource as BillingRemoteDataSource
                        if (selectedProduct.offerDetails != null) {
                            val builder = ProductParams.Builder()
                            builder.productDetails = selectedProduct
                            if (selectedProduct.oneTimeOffer() != null) {
                                builder.offerToken = selectedProduct.oneTimeOffer()!!.offerToken
                            }
                            builder.offerToken = offerToken
                            zzm.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
                            zzm.zzc(builder.offerToken, "offerToken is required for constructing ProductDetailsParams.")
                            val paramsList = ArrayList(listOf(ProductParams(builder)))
                            val hasProducts = !paramsList.isEmpty()
                            if (!hasProducts) {
                                throw IllegalArgumentException("Details of the products must be provided.")
                            }
                            val firstParams = paramsList[0]
                            for (index in 0 until paramsList.size) {
                                val params = paramsList[index]
                                if (params == null) {
                                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                                }
                                // Index 0 is the reference, so it is not compared with itself.
                                // Products of type "play_pass_subs" are exempt from the same-type
                                // rule.
                                if (index != 0 && params.productDetails.productType != firstParams.productDetails.productType && params.productDetails.productType != "play_pass_subs") {
                                    throw IllegalArgumentException("All products should have same ProductType.")
                                }
                            }
                            val packageName = firstParams.productDetails.packageName()
                            for (params in paramsList) {
                                // The same-package rule is skipped if either the first product or
                                // the one being checked is "play_pass_subs".
                                if (firstParams.productDetails.productType != "play_pass_subs" && params.productDetails.productType != "play_pass_subs"
                                    && packageName != params.productDetails.packageName()) {
                                    throw IllegalArgumentException("All products must have the same package name.")
                                }
                            }
                            val flowParams = PurchaseFlowParams()
                            // This is true only when the first product reports a non-empty package
                            // name.
                            flowParams.hasPackageName = hasProducts && !paramsList[0].productDetails.packageName().isEmpty()
                            flowParams.accountId = null
                            flowParams.profileId = null
                            // No old purchase token and no external transaction id are supplied,
                            // and TextUtils.isEmpty treats null as empty. So both flags are off
                            // and this is a fresh purchase, not a replacement.
                            val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                            val hasExternalTransaction = !TextUtils.isEmpty(null)
                            if (hasOldPurchase != 0 && hasExternalTransaction) {
                                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                            }
                            val subscriptionUpdate = SubscriptionUpdate()
                            // A null old token together with replacement mode 0 keeps this request
                            // from being tied to an existing subscription.
                            subscriptionUpdate.oldPurchaseToken = null
                            subscriptionUpdate.replacementMode = 0
                            flowParams.subscriptionUpdate = subscriptionUpdate
                            flowParams.legacyDetails = ArrayList()
                            flowParams.alternativeFlow = false
                            flowParams.productParamsList = zzu.zzk(paramsList)
                            dataSource.prepareClient()
                            // An existing client is reused, and one is created only when the data
                            // source has none.
                            if (dataSource.billingClient == null) {
                                dataSource.billingClient = StoreBillingClient(true, this, dataSource)
                            }
                            val billingClient = dataSource.billingClient
                            if (billingClient != null) {
                                // The billing flow itself is started by the connection listener,
                                // so nothing is shown until the connection to the store is set up.
                                billingClient.startConnection(LaunchBillingFlowListener(dataSource, this, flowParams))
                            }
                        }
                    }
                }
            }
            PrimaryButtons.primaryButton(SizeModifiers.fillMaxWidth(ComposeSupport.padding(UiModifier.Companion, 0.0f, mediumSpacing, 0.0f, 0.0f, 13)), onUpgrade, upgradeText, 0L, false, null, null, composer, 6, 120)
        }
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
            purchaseContent(restartComposer, changed or 1)
        }
    }

    fun subscribedContent(transition: StateTransition<ScreenState>, parentComposer: Composer, changed: Int) {
        var dirty = changed
        val composer = parentComposer.startRestartGroup(-1701556314)
        // The transition gets its own dirty bits, and the content is skipped only when it is known
        // to be unchanged.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(transition)) 4 else 2) or changed
        }
        if ((2 xor (dirty and 0xb)) == 0 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            // Title and subtitle alpha stay 0 in every state but SUBSCRIBED, so this content fades
            // in only after the switch.
            val titleAlphaTargets = arrayOf(ScreenState.SUBSCRIBED to 1.0f)
            val titleAlphaSpec = TransitionAnimations.tweenSpec(0, 1000, null, 5)
            val animationChanged = (dirty and 0xe) or 0x61c0
            val titleAlpha = TransitionAnimations.animateFloatForStates(transition, titleAlphaTargets, 0.0f, titleAlphaSpec, "titleAlpha", composer, animationChanged, 0)
            val subtitleAlphaTargets = arrayOf(ScreenState.SUBSCRIBED to 1.0f)
            // The subtitle's tween uses 2000 where the title's uses 1000, so it comes in after the
            // title.
            val subtitleAlpha = TransitionAnimations.animateFloatForStates(transition, subtitleAlphaTargets, 0.0f, TransitionAnimations.tweenSpec(0, 2000, null, 5), "subtitleAlpha", composer, animationChanged, 0)
            // In PURCHASE the title scale is 2, and in every other state it is 1, so coming from
            // PURCHASE the title shrinks to normal size as it fades in.
            val titleScaleTargets = arrayOf(ScreenState.PURCHASE to 2.0f)
            val titleScale = TransitionAnimations.animateFloatForStates(transition, titleScaleTargets, 1.0f, TransitionAnimations.tweenSpec(0, 1000, null, 5), "titleScale", composer, animationChanged, 0)
            val modifier = UiModifier.Companion
            val columnModifier = SizeModifiers.fillMaxSize(modifier)
            val centerArrangement = Arrangements.center
            val centerAlignment = LayoutAlignment.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnLayout.columnMeasurePolicy(centerArrangement, centerAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(CompositionLocals.localDensity)
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection)
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration)
            val nodeFactory = ComposeUiNode.nodeFactory
            val materializer = LayoutMaterializer.materializerOf(columnModifier)
            if (composer.applier() !is NodeApplier) {
                ComposeResources.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.setMeasurePolicy)
            NodeUpdater.set(composer, density, ComposeUiNode.setDensity)
            NodeUpdater.set(composer, layoutDirection, ComposeUiNode.setLayoutDirection)
            val updater = NodeUpdates.finishNodeUpdate(composer, viewConfiguration, ComposeUiNode.setViewConfiguration, composer)
            materializer(updater, composer, 0)
            val upgradedText = ComposeGroups.beginContentWithString(composer, 2058660585, -1163856341, R.string.account_upgraded, composer)
            val titleSize = TextUnits.sp(24)
            val titleWeight = FontWeights.bold
            val titleColor = ColorResources.colorResource(R.color.yellow_chorus, composer)
            val titleStyle = TextStyleSpec(titleColor, titleSize, titleWeight, null, null, 0L, null, null, 0L, 262136)
            TextViews.text(upgradedText, ComposeResources.alpha(ModifierExtras.scale(modifier, titleScale.value),
                titleAlpha.value), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, titleStyle, composer, 0, 0, 32764)
            val welcomeText = ComposeResources.stringResource(R.string.welcome_to_chord_genius_pro, composer)
            val welcomeSize = TextUnits.sp(18)
            val welcomeWeight = FontWeights.medium
            val welcomeColor = composer.consume(ThemeLocals.localColors).contentColor()
            val welcomeStyle = TextStyleSpec(welcomeColor, welcomeSize, welcomeWeight, null, null, 0L, null, TextAlignment(3), 0L, 245752)
            val sidePadding = 22f
            TextViews.text(welcomeText, ComposeResources.alpha(ComposeSupport.padding(modifier, sidePadding, 4f, sidePadding, 0.0f, 8), subtitleAlpha.value), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, welcomeStyle, composer, 0, 0, 32764)
            ContentGroups.endContent(composer)
        }
        composer.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
            subscribedContent(transition, restartComposer, changed or 1)
        }
    }

    fun isPurchaseInProgress(): Boolean {
        return purchaseInProgress.value
    }

    // Turns an ISO 8601 period such as "P1W" into readable text such as "1 week"
    fun formatBillingPeriod(period: String): String {
        // This expects exactly one number between the leading letter and the final unit letter.
        // "P1W" gives "1" and "P12M" gives "12". A combined period such as "P1Y2M", or a string
        // with no digits, makes toInt throw. A string shorter than two characters makes substring
        // throw.
        val count = period.substring(1, period.lastIndex).toInt()
        // An unrecognised unit letter is reported as days rather than rejected.
        val unit = when (period.last().toString()) {
            "D" -> "day"
            "M" -> "month"
            "W" -> "week"
            "Y" -> "year"
            else -> "day"
        }
        // The plural is used only above one: "1 week", "3 days", "12 months". A count of 0 reads
        // "0 day".
        return "$count ${if (count > 1) unit + "s" else unit}"
    }

    fun setPurchaseInProgress(inProgress: Boolean) {
        purchaseInProgress.value = inProgress
    }

    fun onPurchaseCompleted(index: Int) {
        // The in-progress flag is cleared first so the purchase controls come back. Then the index
        // is stored and the subscribed view is requested.
        setPurchaseInProgress(false)
        pendingIndex.value = index
        showSubscribed.value = true
    }
}
