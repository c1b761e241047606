/*
 * Shows a subscription screen built with Compose and starts a subscription purchase through the
 * Play Billing library. onCreate restarts the ViewModel's collection of purchase events, launches
 * a product query and sets edge-to-edge content. subscriptionScreen observes the ViewModel's
 * isSubscribed LiveData and switches from purchaseContent to subscribedContent, and both share one
 * Transition over ScreenState for their animations. The Upgrade click turns the selected plan
 * index into an offer token, marks a purchase as in progress and connects a billing client that is
 * given the flow params. purchaseInProgress hides the plans and the button and blocks back until
 * onPurchaseCompleted clears it, while productDetails and pricingPhases are read here but never
 * assigned in this class.
 */
package app.fenvezo.subscription

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.BillingRemoteDataSource
import unnamed.BillingRepository
import unnamed.CheckIcon
import unnamed.FreeTrialFlags
import unnamed.LaunchBillingFlowListener
import unnamed.MessageObserver
import unnamed.PlanPicker
import unnamed.PlaySongTracker
import unnamed.PremiumIcon
import unnamed.PrimaryButton
import unnamed.ProductsObserver
import unnamed.PurchaseStatusObserver
import unnamed.PurchaseUpdatesObserver
import unnamed.PurchaseViewModel
import unnamed.PurchaseViewModelFactory
import unnamed.QueryProductDetailsJob
import unnamed.StateFactory
import unnamed.StoreBillingClient
import unnamed.SubscriptionPriceComparator
import unnamed.SubscriptionSingletons
import unnamed.TokenSetRepository
import unnamed.UpgradeClickEvent

/**
 * The ViewModel comes from createViewModel. The class holds Compose state that its composables
 * read, so writes to these fields recompose the screen.
 */
class SubscriptionActivity : BaseViewModelActivity<PurchaseViewModel>() {
    /**
     * createViewModel reads this field, so it must be assigned before that call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsHelper: PlaySongTracker
    /**
     * When this is null, an Upgrade click collects no offer tokens and ends without starting a
     * purchase.
     */
    var productDetails: ProductDetails? = null
    /**
     * Holds one list of pricing phases per plan, indexed by selectedIndex. Being a snapshot list,
     * any change recomposes the plan section. When it is non-empty, selectedIndex must stay below
     * its size, because it is read with get.
     */
    var pricingPhases = mutableStateListOf<List<ProductDetails.PricingPhase>>()
    /**
     * This stays 0 until the first composition measures the status bar. A measured height of 0
     * leaves it at 0, so the measurement is repeated.
     */
    var topInset: Float = 0f
    /**
     * When true, purchaseContent swaps the plan picker and the Upgrade button for a spinner, and
     * onBackPressed ignores the press.
     */
    val purchaseInProgress = StateFactory.mutableStateOf(false)
    /**
     * This is the plan index used both into pricingPhases and into the filtered list of offer
     * tokens built on Upgrade.
     */
    val selectedIndex = StateFactory.mutableStateOf(0)
    /**
     * onPurchaseCompleted sets this to true, after it stores pendingIndex.
     */
    var showSubscribed = StateFactory.mutableStateOf(false)
    /**
     * This holds the index passed to onPurchaseCompleted.
     */
    val pendingIndex = StateFactory.mutableStateOf(0)
    /**
     * onBackPressed removes every pending callback and message on this handler before it leaves
     * the screen.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The message of the last failure, shown over the screen; null when there is none.
     */
    val errorStringRes = StateFactory.mutableStateOf<Int?>(null)

    /**
     * These states drive the transition in subscriptionScreen. INITIAL lasts only until the first
     * LaunchedEffect moves the screen to PURCHASE, and that change starts the background fade-in.
     */
    enum class ScreenState {
        INITIAL,
        PURCHASE,
        SUBSCRIBED
    }

    /**
     * This draws one check mark with a label.
     */
    @Composable
    fun featureRow(modifier: Modifier, textRes: Int) {
        val rowModifier = modifier
        val fillModifier = rowModifier.fillMaxWidth()
        val verticalAlignment = Alignment.CenterVertically
        Row(fillModifier, Arrangement.Start, verticalAlignment) {
            val baseModifier = Modifier
            val iconModifier = baseModifier.size(16.dp)
            // Check mark vector, built once and cached
            var checkIcon = CheckIcon.cached
            // The cache lives outside this instance, so the vector is built on the first call and
            // every later row and screen reuses it.
            if (checkIcon == null) {
                // The vector has a 24 by 24 viewport at 24 dp. iconModifier draws it at 16 dp, so
                // it is scaled down.
                val builder = ImageVector.Builder("Filled.Check", 24.dp, 24.dp, 24f, 24f)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                path.moveTo(9.0f, 16.17f)
                path.lineTo(4.83f, 12.0f)
                path.lineToRelative(-1.42f, 1.41f)
                path.lineTo(9.0f, 19.0f)
                path.lineTo(21.0f, 7.0f)
                path.lineToRelative(-1.41f, -1.41f)
                path.close()
                // The black fill does not show, because Icon tints the vector with iconTint.
                builder.addPath(path.nodes, fill = fill)
                checkIcon = builder.build()
                CheckIcon.cached = checkIcon
            }
            val iconTint = MaterialTheme.colors.onBackground
            Icon(checkIcon, stringResource(R.string.normal_icon), iconModifier, iconTint)
            val textModifier = baseModifier.padding(start = 4.dp)
            val text = stringResource(textRes)
            val fontSize = 14.sp
            val fontWeight = FontWeight.Medium
            Text(text, textModifier, MaterialTheme.colors.onBackground, fontSize, fontWeight = fontWeight)
        }
    }

    /**
     * Lays out the full screen: the background image, a gradient over it, then either the purchase
     * or the subscribed content. screenState goes from INITIAL to PURCHASE after the first
     * composition and to SUBSCRIBED once isSubscribed turns true, and it never goes back.
     */
    @Composable
    fun subscriptionScreen() {
        val initialState = ScreenState.INITIAL
        val subscribedData = viewModel.isSubscribed
        // Observe the subscription LiveData as composition state
        val lifecycleOwner = LocalLifecycleOwner.current
        // The state is created only on the first composition and reused afterwards.
        val isSubscribed = remember { StateFactory.mutableStateOf(false) }
        // The effect is keyed on both the LiveData and the owner, so it registers again if either
        // changes. onDispose removes the observer, so a restart never leaves two observers writing
        // the same state.
        DisposableEffect(subscribedData, lifecycleOwner) {
            val observer = Observer<Boolean> { isSubscribed.value = it }
            subscribedData.observe(lifecycleOwner, observer)
            onDispose { subscribedData.removeObserver(observer) }
        }
        // The state is remembered, so it starts at INITIAL only when the screen enters
        // composition.
        val screenState = remember { StateFactory.mutableStateOf(initialState) }
        // The transition follows screenState. Its animated values start at the targets for the
        // current state and animate on each later change.
        val transition = updateTransition(screenState.value, null)
        // The background is hidden in INITIAL and fully visible in PURCHASE and SUBSCRIBED.
        val alphaTargets = arrayOf(
            initialState to 0.0f,
            ScreenState.PURCHASE to 1.0f,
            ScreenState.SUBSCRIBED to 1.0f
        )
        // tween(600, 500) is 600 ms long after a 500 ms delay. On the INITIAL to PURCHASE change,
        // the background fades from 0 to 1 between 500 and 1100 ms. The ?: 0.0f fallback applies
        // only to a state missing from alphaTargets, and all three are listed.
        val backgroundAlpha = transition.animateFloat({ tween(600, 500) }, "subscribeNowAlpha") { state ->
            alphaTargets.firstOrNull { it.first == state }?.second ?: 0.0f
        }
        val modifier = Modifier
        val boxModifier = modifier.fillMaxSize()
        Box(boxModifier, Alignment.TopStart) {
            // With the Unit key, this runs once per entry into composition. The guard means it
            // only moves the screen forward from INITIAL and never overwrites SUBSCRIBED.
            LaunchedEffect(Unit) {
                if (screenState.value == ScreenState.INITIAL) screenState.value = ScreenState.PURCHASE
            }
            val subscribedKey = isSubscribed.value
            // The effect restarts each time isSubscribed changes. It sets SUBSCRIBED only when the
            // value is true, so a later false does not return the screen to PURCHASE.
            LaunchedEffect(subscribedKey) {
                if (isSubscribed.value) screenState.value = ScreenState.SUBSCRIBED
            }
            val backgroundPainter = painterResource(R.drawable.subscription_background)
            val backgroundDescription = stringResource(R.string.subscription_background)
            val contentScale = ContentScale.Crop
            // This is the alpha animated by backgroundAlpha. It is 0 on the first frame and
            // reaches 1 after the delayed tween.
            Image(backgroundPainter, backgroundDescription, modifier.fillMaxSize().alpha(backgroundAlpha.value), contentScale = contentScale)
            val gradientModifier = modifier.fillMaxSize()
            val gradientColors = listOf(
                Color.Transparent,
                MaterialTheme.colors.background
            )
            val gradientStart = Offset(0.0f, 0.0f)
            // An infinite end y makes linearGradient stretch to the full height drawn. The top
            // stays transparent and the bottom blends into the theme background.
            val gradientEnd = Offset(0.0f, Float.POSITIVE_INFINITY)
            Box(gradientModifier.background(Brush.linearGradient(gradientColors, gradientStart, gradientEnd)))
            // The two branches are different subtrees, so switching from purchase to subscribed
            // content replaces one subtree with the other instead of reusing its nodes.
            if (!isSubscribed.value) {
                purchaseContent()
            } else {
                // Passing the same transition keeps the title and welcome animations on the clock
                // that changed to SUBSCRIBED.
                subscribedContent(transition)
            }
        }
    }

    /**
     * ViewModelProvider returns the instance that already exists for this activity's store, or
     * builds one through the factory. The four observers use this activity as lifecycle owner, so
     * they are removed when it is destroyed, and each recreation registers fresh ones.
     */
    override fun createViewModel(): PurchaseViewModel {
        val userRepository = TokenSetRepository.getInstance()
        val billingRepository = BillingRepository.getInstance()
        val tracker = analyticsHelper
        val factory = PurchaseViewModelFactory(userRepository, billingRepository, tracker)
        val purchaseViewModel = ViewModelProvider(this, factory).get(PurchaseViewModel::class.java)
        purchaseViewModel.productsState.observe(this, ProductsObserver(this, 10))
        purchaseViewModel.purchaseUpdates.observe(this, PurchaseUpdatesObserver(this, 8))
        purchaseViewModel.messageEvents.observe(this, MessageObserver(this, 12))
        purchaseViewModel.purchaseStatus.observe(this, PurchaseStatusObserver(this, 11))
        return purchaseViewModel
    }

    /**
     * While a purchase is in progress the press is dropped completely, so the screen cannot be
     * left mid-flow by back or by the on-screen back button, which calls this method.
     */
    override fun onBackPressed() {
        if (!isPurchaseInProgress()) {
            mainHandler.removeCallbacksAndMessages(null)
            super.onBackPressed()
        }
    }

    /**
     * The order here matters. The event collector is replaced before products are queried, and the
     * content is set last, after the window is made edge-to-edge.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pageName = "Subscription"
        val purchaseViewModel = viewModel
        val currentJob = purchaseViewModel.purchaseUpdatesJob
        // The ViewModel outlives a recreated activity, so a job from an earlier onCreate may still
        // be collecting. Cancelling it keeps a single collector writing purchaseUpdates.
        if (currentJob != null && !currentJob.isCompleted) {
            val runningJob = purchaseViewModel.purchaseUpdatesJob
            if (runningJob != null) {
                runningJob.cancel()
            }
        }
        // The cast throws ClassCastException if the manager holds a data source of another type.
        val dataSource = purchaseViewModel.subscriptionManager.remoteDataSource as BillingRemoteDataSource
        val purchaseFlow = dataSource.purchaseEvents.stream()
        // Collection runs in viewModelScope, so it keeps going across activity recreation. It
        // stops only when the ViewModel is cleared or the next onCreate cancels it.
        purchaseViewModel.purchaseUpdatesJob = purchaseFlow.onEach { purchaseViewModel.purchaseUpdates.value = it }.launchIn(purchaseViewModel.viewModelScope)
        val queryViewModel = viewModel
        // The query runs in viewModelScope, not in a lifecycle scope of this activity, and it
        // receives this activity as an argument.
        queryViewModel.viewModelScope.launch { QueryProductDetailsJob(queryViewModel, this@SubscriptionActivity).invokeSuspendBody(Unit) }
        // Content now draws behind the system bars. That is why the back button adds
        // statusBarsPadding and the bars are made transparent below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Measure the status bar height only once
            if (topInset == 0f) {
                val statusBars = WindowInsets.statusBars
                val density = LocalDensity.current
                // getTop returns pixels, toDp converts them and value drops the unit. For example,
                // 72 px at density 3 gives 24.
                topInset = with(density) { statusBars.getTop(density).toDp().value }
            }
            val systemUiController = rememberSystemUiController()
            // Passing false for dark icons keeps the bar icons light over the transparent bars.
            systemUiController.setSystemBarsColor(Color.Transparent, false)
            // AppTheme wraps the screen, so every MaterialTheme.colors read inside it resolves to
            // that theme.
            AppTheme { SubscriptionScreenLambda(this)() }
        }
    }

    /**
     * Builds the back button, a scrolling column with the header, feature card and plan section,
     * and below it the Upgrade button. It does not scroll and stays pinned at the bottom.
     * Everything that starts a purchase is hidden while purchaseInProgress is true.
     */
    @Composable
    fun purchaseContent() {
        val modifier = Modifier
        val columnArrangement = Arrangement.Top
        val startAlignment = Alignment.Start
        // This is a plain local, worked out again on each composition. It stays null when there
        // are no plans or the selected plan has no free phase.
        var freeTrialPhase: ProductDetails.PricingPhase? = null
        Column(modifier, columnArrangement, startAlignment) {
            val onBack: () -> Unit = {
                onBackPressed()
            }
            val insetModifier = modifier.statusBarsPadding()
            val mediumSpacing = 16f
            val backButtonPadding = insetModifier.padding(start = mediumSpacing.dp, top = mediumSpacing.dp)
            val largeSpacing = 24f
            val backButtonModifier = backButtonPadding.size(largeSpacing.dp)
            IconButton(onBack, backButtonModifier, content = SubscriptionSingletons.backButtonContent)
            val contentModifier = modifier.padding(mediumSpacing.dp).fillMaxSize()
            Column(contentModifier, columnArrangement, startAlignment) {
                val scrollBase = modifier.fillMaxSize()
                // The weight with fill true gives the scrolling column all height left over after
                // the Upgrade button, which keeps the button at the bottom. verticalScroll lets
                // taller content scroll inside that space.
                val scrollModifier = scrollBase.weight(1.0f, true).verticalScroll(rememberScrollState())
                Column(scrollModifier, columnArrangement, startAlignment) {
                    val smallSpacing = 8f
                    val headerModifier = modifier.padding(top = smallSpacing.dp).fillMaxWidth()
                    val centerAlignment = Alignment.CenterHorizontally
                    Column(headerModifier, columnArrangement, centerAlignment) {
                        val headerIconSize = modifier.size(48.dp)
                        // The modifier order gives a 48 dp gray circle with 12 dp padding inside,
                        // so the icon draws at 24 dp.
                        val headerIconModifier = headerIconSize.background(Color.Gray, CircleShape).padding(12.dp)
                        val headerIcon = PremiumIcon.imageVector()
                        val headerIconTint = MaterialTheme.colors.background
                        Icon(headerIcon, stringResource(R.string.normal_icon), headerIconModifier, headerIconTint)
                        val titleModifier = modifier.padding(top = largeSpacing.dp)
                        val title = stringResource(R.string.activate_chord_genius_pro)
                        val titleSize = 20.sp
                        val titleWeight = FontWeight.Bold
                        Text(title, titleModifier, MaterialTheme.colors.onBackground, titleSize, fontWeight = titleWeight)
                        val subtitleModifier = modifier.padding(top = 6.dp).alpha(0.8f)
                        val subtitle = stringResource(R.string.best_of_chord_genius)
                        val subtitleSize = 16.sp
                        val subtitleWeight = FontWeight.Normal
                        Text(subtitle, subtitleModifier, MaterialTheme.colors.onBackground, subtitleSize, fontWeight = subtitleWeight)
                    }
                    Card(modifier.padding(top = largeSpacing.dp).fillMaxWidth()) {
                        val cardModifier = Modifier
                        val featuresModifier = cardModifier.padding(horizontal = 16.dp, vertical = 18.dp).fillMaxWidth()
                        Column(featuresModifier, Arrangement.Top, Alignment.Start) {
                            val featuresTitle = stringResource(R.string.features)
                            val featuresTitleSize = 16.sp
                            val featuresTitleWeight = FontWeight.Bold
                            Text(featuresTitle, color = MaterialTheme.colors.onBackground, fontSize = featuresTitleSize, fontWeight = featuresTitleWeight)
                            featureRow(cardModifier.padding(top = 14.dp), R.string.ad_free_experience)
                            val itemSpacing = 8f
                            featureRow(cardModifier.padding(top = itemSpacing.dp), R.string.offline_use)
                            featureRow(cardModifier.padding(top = itemSpacing.dp), R.string.speed_up_slow_down_songs)
                            featureRow(cardModifier.padding(top = itemSpacing.dp), R.string.transpose_chords)
                        }
                    }
                    val planSectionModifier = modifier.padding(top = 22.dp).fillMaxSize()
                    val planSectionArrangement = Arrangement.Bottom
                    Column(planSectionModifier, planSectionArrangement, startAlignment) {
                        // While a purchase runs, the plan section shows only a spinner, so the
                        // plan choice cannot change mid-flow.
                        if (!isPurchaseInProgress()) {
                            val plansModifier = modifier.fillMaxWidth(1.0f)
                            Column(plansModifier, columnArrangement, centerAlignment) {
                                Text(stringResource(R.string.choose_your_plan), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                                // The picker receives the selectedIndex state object itself, not
                                // its current value.
                                PlanPicker.planPicker(selectedIndex, pricingPhases)
                            }
                            // A pricing phase with a zero price marks the free trial of the selected plan
                            if (!pricingPhases.isEmpty()) {
                                // Example: for phases of 0 micros over P1W, then a paid P1M, the
                                // trial phase is P1W, and the text reads "1 week". A plan with no
                                // zero-price phase leaves freeTrialPhase null.
                                freeTrialPhase = pricingPhases.get(selectedIndex.value).firstOrNull { it.priceAmountMicros == 0L }
                            }
                            val trialPhase = freeTrialPhase
                            // The trial line needs both the global flag and a free phase on the
                            // selected plan.
                            if (FreeTrialFlags.freeTrialEnabled && trialPhase != null) {
                                val trialPeriod = formatBillingPeriod(trialPhase.billingPeriod)
                                val trialText = stringResource(R.string.start_with_free_trial, trialPeriod)
                                val trialColor = Color.Gray
                                val trialSize = 14.sp
                                Text(trialText, Modifier.padding(top = mediumSpacing.dp).fillMaxWidth(), trialColor, trialSize, textAlign = TextAlign.Center)
                            }
                        } else {
                            val loadingModifier = modifier.fillMaxSize()
                            val centerArrangement = Arrangement.Center
                            Column(loadingModifier, centerArrangement, centerAlignment) {
                                CircularProgressIndicator(modifier.padding(start = mediumSpacing.dp, top = smallSpacing.dp, end = mediumSpacing.dp).size(36.dp), MaterialTheme.colors.onBackground, 2.dp)
                            }
                        }
                    }
                }
                // Hiding the button during a purchase keeps a second click from starting another
                // billing connection.
                if (!isPurchaseInProgress()) {
                    val upgradeText = stringResource(R.string.upgrade)
                    // Reads selectedIndex when clicked, not when composed, so the latest choice is
                    // used.
                    val onUpgrade: () -> Unit = {
                        val paidPhase = pricingPhases.get(selectedIndex.value).firstOrNull { it.priceAmountMicros != 0L }
                        if (paidPhase != null) {
                            // The event is logged only when the selected plan has a paid phase,
                            // and it is logged before any offer token is checked.
                            logEvent(55, UpgradeClickEvent(paidPhase))
                        }
                        val planIndex = selectedIndex.value
                        val offerTokens = ArrayList<String>()
                        val product = productDetails
                        if (product != null) {
                            // Without product details there are no tokens, so the click ends with
                            // offerToken null. The offers are sorted by price, as the plans are listed.
                            val offers = product.subscriptionOfferDetails?.sortedWith(SubscriptionPriceComparator())
                            if (offers != null) {
                                // Unless exactly three offers exist, only offers with several pricing phases count
                                val multiPhaseOnly = offers.size != 3
                                for (offer in offers) {
                                    if (multiPhaseOnly) {
                                        if (offer.pricingPhases.pricingPhaseList.size > 1) {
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
                            // sorted offer; the filter keeps the tokens in the order of the plans in
                            // pricingPhases. Example: four offers, of which only the
                            // second and fourth have several phases, give two tokens; index 1 picks the
                            // fourth offer, and index 2 falls through to null.
                            offerToken = offerTokens[planIndex]
                        } else {
                            offerToken = null
                        }
                        if (offerToken != null) {
                            // productDetails is read again at this point, not taken from the
                            // product local above.
                            if (productDetails != null) {
                                // The flag is set before the client connects, so the screen
                                // switches to the spinner at once. onPurchaseCompleted clears it.
                                setPurchaseInProgress(true)
                                val purchaseViewModel = viewModel
                                val selectedProduct = productDetails!!
                                val dataSource = purchaseViewModel.subscriptionManager.remoteDataSource as BillingRemoteDataSource
                                if (selectedProduct.subscriptionOfferDetails != null) {
                                    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    builder.setProductDetails(selectedProduct)
                                    builder.setOfferToken(offerToken)
                                    val paramsList = ArrayList(listOf(builder.build()))
                                    // No old purchase token is supplied, so this is a fresh purchase, not a
                                    // replacement.
                                    val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build()
                                    dataSource.prepareClient()
                                    // The client is created on first use and stored on the data
                                    // source, so later clicks and later activities reuse that
                                    // instance.
                                    if (dataSource.billingClient == null) {
                                        dataSource.billingClient = StoreBillingClient(true, this@SubscriptionActivity, dataSource)
                                    }
                                    val billingClient = dataSource.billingClient
                                    if (billingClient != null) {
                                        // The flow params are given to the connection listener.
                                        // This lambda does not launch the billing flow itself.
                                        billingClient.startConnection(LaunchBillingFlowListener(dataSource, this@SubscriptionActivity, flowParams))
                                    }
                                }
                            }
                        }
                    }
                    PrimaryButton(Modifier.padding(top = mediumSpacing.dp).fillMaxWidth(), onUpgrade, upgradeText)
                }
            }
        }
    }

    /**
     * Animates the confirmation on the shared transition. Both alphas go from 0 in other states to
     * 1 in SUBSCRIBED. The title scale is 2 in PURCHASE and 1 otherwise, so after a purchase the
     * title shrinks from 2x while it fades in.
     */
    @Composable
    fun subscribedContent(transition: Transition<ScreenState>) {
        val titleAlpha = transition.animateFloat({ tween(delayMillis = 1000) }, "titleAlpha") { if (it == ScreenState.SUBSCRIBED) 1.0f else 0.0f }
        // tween's default length is 300 ms. On the change to SUBSCRIBED, the title fades in from
        // 1000 to 1300 ms and the welcome text from 2000 to 2300 ms.
        val subtitleAlpha = transition.animateFloat({ tween(delayMillis = 2000) }, "subtitleAlpha") { if (it == ScreenState.SUBSCRIBED) 1.0f else 0.0f }
        val titleScale = transition.animateFloat({ tween(delayMillis = 1000) }, "titleScale") { if (it == ScreenState.PURCHASE) 2.0f else 1.0f }
        val modifier = Modifier
        val columnModifier = modifier.fillMaxSize()
        val centerArrangement = Arrangement.Center
        val centerAlignment = Alignment.CenterHorizontally
        Column(columnModifier, centerArrangement, centerAlignment) {
            val upgradedText = stringResource(R.string.account_upgraded)
            val titleSize = 24.sp
            val titleWeight = FontWeight.Bold
            val titleColor = colorResource(R.color.yellow_chorus)
            val titleStyle = TextStyle(color = titleColor, fontSize = titleSize, fontWeight = titleWeight)
            Text(upgradedText, modifier.scale(titleScale.value).alpha(titleAlpha.value), style = titleStyle)
            val welcomeText = stringResource(R.string.welcome_to_chord_genius_pro)
            val welcomeSize = 18.sp
            val welcomeWeight = FontWeight.Medium
            val welcomeColor = MaterialTheme.colors.onBackground
            val welcomeStyle = TextStyle(color = welcomeColor, fontSize = welcomeSize, fontWeight = welcomeWeight, textAlign = TextAlign.Center)
            val sidePadding = 22f
            Text(welcomeText, modifier.padding(start = sidePadding.dp, top = 4.dp, end = sidePadding.dp).alpha(subtitleAlpha.value), style = welcomeStyle)
        }
    }

    /**
     * Reading value inside a composable subscribes that scope, so setPurchaseInProgress recomposes
     * every place that checks this.
     */
    fun isPurchaseInProgress(): Boolean {
        return purchaseInProgress.value
    }

    // Turns an ISO 8601 period such as "P1W" into readable text such as "1 week"
    fun formatBillingPeriod(period: String): String {
        // This takes the characters between the leading P and the unit letter: "P1W" gives 1. It
        // expects one number and one unit, because a period such as P1Y2M makes toInt throw
        // NumberFormatException.
        val count = period.substring(1, period.lastIndex).toInt()
        // Any unit letter not listed falls back to day.
        val unit = when (period.last().toString()) {
            "D" -> "day"
            "M" -> "month"
            "W" -> "week"
            "Y" -> "year"
            else -> "day"
        }
        // An s is added only when count is above 1: 3 with D gives "3 days", 1 with W gives "1
        // week", and 0 keeps "0 day".
        return "$count ${if (count > 1) unit + "s" else unit}"
    }

    fun setPurchaseInProgress(inProgress: Boolean) {
        purchaseInProgress.value = inProgress
    }

    /** Shows the message of a failure over the screen. */
    fun showSuccess(res: Int) {
        // Only the resource id is stored, and the reader of errorStringRes resolves the text.
        errorStringRes.value = res
    }

    /**
     * Clearing the in-progress flag first brings back the plans and the Upgrade button and lets
     * back work again. Then it records the index and raises showSubscribed.
     */
    fun onPurchaseCompleted(index: Int) {
        setPurchaseInProgress(false)
        pendingIndex.value = index
        showSubscribed.value = true
    }
}
