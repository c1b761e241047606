package app.fenvezo.songmodes

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.fenvezo.R
import app.fenvezo.song.SongActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.internal.consent_sdk.zzd
import com.google.android.gms.internal.consent_sdk.zzk
import java.io.File
import unnamed.AccessTokenExpiredDismiss
import app.fenvezo.songmodes.AdDismissCallback
import unnamed.AdsInitListener
import unnamed.AlbumArtBackgroundImageKt
import unnamed.AlbumIcons
import unnamed.Alignments
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt as AndroidLocals
import unnamed.AppThemes
import androidx.compose.runtime.Applier
import androidx.compose.foundation.layout.Arrangement
import unnamed.BaseViewModelActivity
import androidx.compose.foundation.layout.BoxKt as BoxLayout
import unnamed.ButtonColorDefaults
import unnamed.Buttons
import unnamed.CancelSpotifyDialogClick
import unnamed.ChoiceDialogs
import unnamed.ChordRemoteDataSource
import androidx.compose.ui.graphics.Color
import unnamed.ColorContrast
import unnamed.ColorConversion
import unnamed.ColorStore
import unnamed.ColorUtils
import androidx.compose.foundation.layout.ColumnKt as ColumnLayout
import unnamed.CommonUtils
import unnamed.ComposeSupport
import unnamed.ComposeValues
import unnamed.Composer
import unnamed.ComposerEnds
import unnamed.ComposerGroups
import unnamed.ComposerStrings
import androidx.compose.ui.platform.CompositionLocalsKt as CompositionLocals
import unnamed.ConsentDebugSettings
import unnamed.ConsentRequestParameters
import unnamed.ContentAlphas
import unnamed.ContentPadding
import androidx.compose.ui.layout.ContentScale
import unnamed.ContentSetter
import androidx.compose.ui.unit.Density
import unnamed.DialogButton
import unnamed.DialogIcons
import unnamed.DominantColorCallback
import unnamed.ErrorDialogs
import androidx.compose.ui.text.font.FontWeight
import unnamed.FreeTrialFlags
import unnamed.HeaderButtonClick
import unnamed.HeaderButtonContent
import unnamed.IconButtons
import unnamed.IconComposables
import unnamed.ImageExecuteCallback
import unnamed.ImageLoaderLocals
import unnamed.ImageLoaderProvider
import unnamed.ImagePainters
import coil.request.ImageRequest
import unnamed.Images
import unnamed.InstallSpotifyClick
import app.fenvezo.domain.model.Instrument
import androidx.compose.ui.unit.LayoutDirection
import unnamed.LayoutMaterializer
import unnamed.LibraryViewModel
import unnamed.ModeSelectionHandler
import androidx.compose.ui.Modifier
import unnamed.ModifierHelpers
import unnamed.NodePropertiesUpdater
import androidx.compose.runtime.Updater as NodeUpdater
import unnamed.ObservableStateProvider
import unnamed.PickerPagerComposable
import unnamed.PickerState
import app.fenvezo.domain.model.PlayMode
import unnamed.PlaySongTracker
import unnamed.ProgressIndicators
import unnamed.RetryClick
import unnamed.RowLayout
import unnamed.ScreenModifiers
import unnamed.Shapes
import androidx.compose.foundation.layout.SizeKt as SizeModifiers
import unnamed.SoloIcons
import unnamed.SoloModeClick
import app.fenvezo.domain.model.Song
import unnamed.SongModesDismissAction
import unnamed.SongModesDismissAction2
import unnamed.SongModesRefresher
import unnamed.SongModesScreenRestart
import unnamed.SongRepository
import unnamed.Spacers
import unnamed.SpotifyDialogDismiss
import unnamed.SpotifyModeClick
import unnamed.SpotifyRepository
import unnamed.StateFactory
import unnamed.SystemBarColors
import unnamed.SystemUiControllers
import unnamed.TextAlignments
import unnamed.TextComposables
import androidx.compose.ui.text.TextStyle
import unnamed.ThemeLocals
import unnamed.ThemeValues
import unnamed.TokenSetRepository
import unnamed.TypedAction
import unnamed.UiHelpers
import unnamed.UiNode
import app.fenvezo.domain.model.User
import unnamed.VectorIcon
import androidx.compose.ui.platform.ViewConfiguration
import unnamed.ViewConfigurationUpdater
import unnamed.ViewModelProviderFactory
import unnamed.WindowInsetsHelper
import unnamed.YouTubeModeClick

/**
 * Screen where the user picks a play mode (YouTube, Solo, Spotify) and an instrument for one song
 * before SongActivity opens. Picking a mode calls playSong directly when FreeTrialFlags is
 * enabled; otherwise it calls requestConsentInfo first.
 */
class SongModesActivity : BaseViewModelActivity<LibraryViewModel>() {
    /**
     * Read in playSong and in the rewarded ad's onAdLoaded, so it must be assigned before either
     * runs. Reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var mUser: User
    /**
     * Read in createViewModel, so it must be assigned before the view model is created.
     */
    lateinit var analyticsHelper: PlaySongTracker
    lateinit var song: Song
    /**
     * Set only in playSong's premium path. While it is null after auto start, SongModesScreen
     * shows the Retry button.
     */
    @JvmField
    var lrcFile: File? = null
    /**
     * Both flags feed the Retry condition in SongModesScreen: after auto start, either one being
     * false shows Retry.
     */
    @JvmField
    var isSetupComplete = false
    @JvmField
    var isConsentChecked = false
    @JvmField
    var playMode: PlayMode? = null
    @JvmField
    var nextSong: Song? = null
    /**
     * Holds whatever zzd.zza(this).zzb() returned in requestConsentInfo. It is null when that call
     * gives null.
     */
    @JvmField
    var consentForm: zzk? = null
    @JvmField
    val accessTokenExpired = StateFactory.mutableStateOf(false)
    @JvmField
    val adLoading = StateFactory.mutableStateOf(false)
    /**
     * Stays true until playSong runs. The mode pickers are visible only while this is true and no
     * ad load has failed.
     */
    @JvmField
    var isAutoStartPending = true
    /**
     * Order matters. selectedInstrumentIndex indexes this list, the picker pages over it, and
     * onCreate looks up Instrument.serializedName in it. For example, index 1 sends "Ukulele" as
     * the INSTRUMENT extra and logs "ukulele".
     */
    @JvmField
    var instrumentList = arrayListOf("Guitar", "Ukulele")
    /**
     * Index into instrumentList. The default 0 selects "Guitar".
     */
    @JvmField
    val selectedInstrumentIndex = StateFactory.mutableStateOf(0)
    /**
     * ARGB color int that all button and background colors on this screen are derived from.
     */
    @JvmField
    val dominantColor = StateFactory.mutableStateOf(0)
    @JvmField
    val spotifyNotInstalled = StateFactory.mutableStateOf(false)
    @JvmField
    val adLoadFailed = StateFactory.mutableStateOf(false)
    /**
     * Set to 4 after a successful load or reset, and to 1 after a failed load.
     */
    @JvmField
    var adMode: Int = 4

    /**
     * Needs analyticsHelper to be set already. Each LiveData below is observed with this activity
     * as owner, so the callbacks follow its lifecycle.
     */
    override fun createViewModel(): LibraryViewModel {
        val viewModelFactory = ObservableStateProvider.instance()
        val spotifyRepository = SpotifyRepository.instance()
        val songRemoteDataSource = ChordRemoteDataSource.instance()
        val songRepository = SongRepository.instance()
        val tokenSetRepository = TokenSetRepository.instance()
        val selectionHandler = ModeSelectionHandler(
            viewModelFactory,
            spotifyRepository,
            songRemoteDataSource,
            songRepository,
            tokenSetRepository,
            analyticsHelper,
        )
        val viewModel = ViewModelProviderFactory(this, selectionHandler).get(LibraryViewModel::class.java)

        viewModel.songUiState.observe(this, SongModesDismissAction(this))

        viewModel.chordsState.observe(this, SongModesRefresher(this))

        viewModel.playbackState.observe(this, SongModesDismissAction2(this))

        viewModel.editState.observe(this, AdDismissCallback(this))

        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageName = "Song Playback"
        // Starts from default_song_modes_background_color, so the color math in ActionButton and
        // SongModesScreen has a value on the first composition.
        dominantColor.value = ColorStore.Compat.getColor(this,
            R.color.default_song_modes_background_color)
        // The SONG extra is required: the `!!` throws NullPointerException if it is missing.
        song = intent.getParcelableExtra<Song>("SONG")!!
        // An absent extra gives null. A name that matches no PlayMode constant makes valueOf throw
        // IllegalArgumentException.
        val playMode = intent.getStringExtra("PLAY_MODE")?.let(PlayMode::valueOf)
        // The extra is uppercased before valueOf, so its case does not matter. A name with no
        // matching constant still throws.
        val selectedInstrument = intent
            .getStringExtra("SELECTED_INSTRUMENT")
            ?.uppercase()
            ?.let(Instrument::valueOf)
        val isAutoPlay = intent.getBooleanExtra("IS_AUTOPLAY", false)

        // Auto start needs all three extras. If any is missing, the screen waits for the user to
        // pick.
        if (isAutoPlay && playMode != null && selectedInstrument != null) {
            // A mode needs a source on this song. SongModesScreen uses the same rule to decide
            // which mode buttons it shows.
            val isPlayModeAvailable = when (playMode) {
                PlayMode.SPOTIFY -> song.spotifySource != null
                PlayMode.YOUTUBE -> song.youTubeSource != null
                PlayMode.SOLO -> true
                else -> false
            }

            // indexOf returns -1 when serializedName is not in instrumentList. In that case auto
            // start is skipped.
            val instrumentIndex = instrumentList.indexOf(selectedInstrument.serializedName)

            if (isPlayModeAvailable && instrumentIndex != -1) {
                // The index is set before selectPlayMode because that call reads
                // instrumentList[selectedInstrumentIndex.value] for logging and playback.
                selectedInstrumentIndex.value = instrumentIndex
                selectPlayMode(playMode)
            }
        }

        // Lets content draw behind the system bars. The composition below makes the bars
        // transparent.
        WindowInsetsHelper.setDecorFitsSystemWindows(window, false)
        MobileAds.initialize(this, AdsInitListener.INSTANCE)

        ContentSetter.setContent(this, ComposeSupport.composableLambdaInstance(-985535555, true) { composer: Composer, changed: Int ->
            if ((changed and 0xb xor 2) == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val controller = SystemUiControllers.remember(composer)
                SystemBarColors.setSystemBarsColor(controller, Color.transparent, false, null, 6, null)
                AppThemes.appTheme(
                    false,
                    ComposeSupport.composableLambda(composer, -819888652, SongModesContent(this@SongModesActivity)),
                    composer,
                    48,
                    1,
                )
            }
        })
    }

    /**
     * Round 48-wide icon button above a 12sp label, colored from the dominant color. Bit 4 of
     * defaults drops customIcon and bit 8 drops icon. Callers pass 4 for the painter-icon buttons
     * and 8 for Solo, so at most one icon is drawn.
     */
    fun ActionButton(
        text: String,
        onClick: () -> Unit,
        customIcon: VectorIcon?,
        icon: TypedAction?,
        parentComposer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-1623722968)
        // For example, defaults = 4 makes vectorIcon null even if a customIcon was passed.
        val vectorIcon = if ((defaults and 4) != 0) null else customIcon
        val painterIcon = if ((defaults and 8) != 0) null else icon
        val isDark = ColorUtils.isDark(getDominantColor())
        // adjustedColor is used only for the contrast test below. Lightness goes to 0.4 for dark
        // colors and 0.6 for light ones.
        val adjustedColor = ColorUtils.adjustLightness(getDominantColor(), if (isDark) 0.4f else 0.6f)
        var backgroundColor = getDominantColor()
        // Darken the button background when it does not stand out enough
        if (!(ColorContrast.contrastRatio(backgroundColor, adjustedColor) > 1.5)) {
            // Any ratio not above 1.5 is darkened, including exactly 1.5.
            backgroundColor = ColorUtils.darken(backgroundColor, 0.6f)
        }
        // contentColor tints only the icon. The label text below is always white.
        val contentColor = ColorUtils.contrastingColor(backgroundColor)
        val modifier = Modifier.Companion
        val columnModifier = ModifierHelpers.paddingSymmetric(modifier, 16f, 0f, 2)
        val centerHorizontally = Alignments.centerHorizontally
        // Every startReplaceableGroup, startReusableNode and node below must be closed in reverse
        // order (the ends start after the text call). An unbalanced group corrupts the composer's
        // slot table.
        composer.startReplaceableGroup(-483455358)
        val policy = ColumnLayout.columnMeasurePolicy(Arrangement.top, centerHorizontally, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(CompositionLocals.localDensity) as Density
        val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirection
        val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration) as ViewConfiguration
        val nodeFactory = UiNode.nodeFactory
        val materializer = LayoutMaterializer.materializerOf(columnModifier)
        // Checked before creating or reusing the layout node that this column's measure policy,
        // density, direction and view configuration are written into.
        if (composer.applier() !is Applier) {
            UiHelpers.invalidApplier()
        }
        composer.startReusableNode()
        // The first composition creates the node. Later passes reuse the existing one, and
        // NodeUpdater.set only writes values that changed.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, policy, UiNode.setMeasurePolicy)
        NodeUpdater.set(composer, density, UiNode.setDensity)
        NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection)
        val updater = ViewConfigurationUpdater.apply(composer, viewConfiguration, UiNode.setViewConfiguration, composer)
        materializer(updater, composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-1163856341)
        // Flags come from changed. For changed = 36864: 36864 shr 3 = 4608, and 0xe = 0, or 0x6000
        // = 24576.
        IconButtons.iconButton(
            onClick,
            SizeModifiers.size(
                ComposeSupport.background(
                    ModifierHelpers.paddingEach(modifier, 0f, 0f, 0f, 8f, 7),
                    ColorConversion.fromArgb(backgroundColor),
                    Shapes.circle,
                ),
                48f,
            ),
            false,
            null,
            ComposeSupport.composableLambda(composer, -819904789, ButtonIconContent(vectorIcon, contentColor, changed, painterIcon)),
            composer,
            changed shr 3 and 0xe or 0x6000,
            12,
        )
        TextComposables.text(
            text, null, Color.white, ComposeValues.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
            composer, changed and 0xe or 0xd80, 0, 65522,
        )
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // On restart the already resolved icons are passed back with the same defaults, so the
        // same masking applies again. Bit 0 of changed is set.
        composer.endRestartGroup()?.updateScope { restartComposer: Composer, _: Int ->
            ActionButton(text, onClick, vectorIcon, painterIcon, restartComposer, changed or 1, defaults)
        }
    }

    /**
     * Registers two callbacks on zzd.zza(this).zzc(). The same callback classes also observe
     * songUiState and chordsState in createViewModel.
     */
    fun setLoginStateSubscription() {
        val onLoaded = SongModesDismissAction(this)
        val onFailed = SongModesRefresher(this)
        zzd.zza(this)
            .zzc()
            .zza(onLoaded, onFailed)
    }

    /**
     * Hands the chosen song, the next song, the mode, the instrument name and the dominant color
     * to SongActivity, then finishes.
     */
    fun openSongActivity() {
        playMode?.ordinal
        val intent = Intent(this, SongActivity::class.java).apply {
            putExtra("SONG", song)
            putExtra("NEXT_SONG", nextSong)
            // A null playMode is sent as the text "null".
            putExtra("PLAY_MODE", playMode.toString())
            // Sends the display name from instrumentList, such as "Guitar", not an Instrument
            // constant.
            putExtra("INSTRUMENT", instrumentList[selectedInstrumentIndex.value])
            putExtra("ALBUM_DOMINANT_COLOR", getDominantColor())
        }

        startActivity(intent)
        // Finishing removes this screen, so going back from SongActivity skips it.
        finish()
    }

    /**
     * Stores the mode, logs the choice and checks that Spotify is installed when needed. It then
     * plays directly under FreeTrialFlags, or requests consent first.
     */
    fun selectPlayMode(mode: PlayMode) {
        playMode = mode

        // Logged values are lowercased, for example mode "solo" and instrument "guitar".
        logEvent(40) { bundle: Bundle ->
            bundle.putString("mode", playMode.toString().lowercase())
            bundle.putString("instrument", instrumentList[selectedInstrumentIndex.value].lowercase())
        }

        if (mode == PlayMode.SPOTIFY) {
            val manager = packageManager
            var isInstalled = false
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. Only
                // that outcome matters here.
                manager.getPackageInfo("com.spotify.music", 0)
                isInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // When Spotify is missing, the dialog is shown and nothing else starts. playMode stays
            // SPOTIFY.
            if (!isInstalled) {
                spotifyNotInstalled.value = true
                return
            }
        }

        if (FreeTrialFlags.isEnabled()) playSong() else requestConsentInfo()
    }

    /**
     * A failure keeps the caller's mode and a success always resets to 4. For example,
     * setAdState(true, 1) gives 1 and setAdState(false, 1) gives 4.
     */
    fun setAdState(isLoadFailed: Boolean, mode: Int) {
        adLoadFailed.value = isLoadFailed
        adMode = if (!isLoadFailed) 4 else mode
    }

    fun setAdLoading(isLoading: Boolean) {
        adLoading.value = isLoading
    }

    /**
     * Loads a rewarded ad and shows it as soon as it loads. adLoading is true while the request is
     * in flight.
     */
    fun loadRewardedAd() {
        // A null initialization status stops the spinner and records a failed load with mode 1. No
        // request is sent.
        val status = MobileAds.getInitializationStatus() ?: return setAdLoading(false).also {
            setAdState(isLoadFailed = true, 1)
        }

        // Defaults to true when the preference was never written.
        val isPersonalized = getSharedPreferences("USER", Context.MODE_PRIVATE)
            .getBoolean("IS_ADS_PERSONALIZED", true)

        val adRequest = when {
            !isPersonalized -> {
                // With the "npa" extra set to "1" on AdMobAdapter, AdMob serves non-personalized
                // ads.
                val args: Bundle = Bundle().apply { putString("npa", "1") }

                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    args,
                ).build()
            }
            else -> AdRequest.Builder().build()
        }

        // The spinner is set before the asynchronous load. The failure callback clears it.
        setAdLoading(true)
        RewardedAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    setAdLoading(false)
                    setAdState(isLoadFailed = true, mode = 1)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    // Clears any earlier failure. adLoading is not reset here.
                    setAdState(isLoadFailed = false, 4)

                    // The user id and song id travel with the reward, as user id and custom data,
                    // to the server-side verification callback.
                    val options = ServerSideVerificationOptions.Builder()
                        .setUserId(mUser.id)
                        .setCustomData(song.id)
                        .build()

                    ad.setServerSideVerificationOptions(options)

                    // AdDismissCallback is passed as the listener for the earned reward.
                    ad.show(
                        this@SongModesActivity,
                        AdDismissCallback(this@SongModesActivity),
                    )

                    ad.fullScreenContentCallback = RewardedAdContentCallback(this@SongModesActivity)
                }
            }
        )
    }

    /**
     * Premium users with a local lrc file load the song right away. Everyone else goes through the
     * task from CommonUtils.get().id.
     */
    fun playSong() {
        // Cleared first so SongModesScreen switches from the pickers to the setup or Retry view.
        isAutoStartPending = false
        // The subscription is compared against the enum constant's string form. Both conditions
        // must hold to skip the ad path.
        if (mUser.subscription == User.SubscriptionTier.PREMIUM.toString() && song.isLrcFileExist(this)) {
            lrcFile = File(song.getLrcDirectoryPath(this), song.lrcFilename)
            setAdLoading(false)
            // Passes the instrument display name from instrumentList.
            mViewModel.launchSongLoad(song.id, instrumentList[selectedInstrumentIndex.value])
        } else {
            val tokens = CommonUtils.get().id
            // The task's result is handled by SongModesRefresher.
            tokens.addOnCompleteListener(SongModesRefresher(this))
        }
    }

    fun getDominantColor(): Int = dominantColor.value

    /**
     * Turns the spinner on and asks for a consent info update, with SongModesDismissAction2 and
     * AdDismissCallback as its two callbacks.
     */
    fun requestConsentInfo() {
        setAdLoading(true)

        // Debug settings are built without any options.
        val debugSettings = ConsentDebugSettings.Builder(this).build()
        val paramsBuilder = ConsentRequestParameters.Builder()
        paramsBuilder.consentDebugSettings = debugSettings
        val params = ConsentRequestParameters(paramsBuilder)

        // If zzb() gives null, no request is made and adLoading stays true. The screen then keeps
        // showing the setting-up indicator.
        consentForm = zzd.zza(this).zzb()?.also { form ->
            form.requestConsentInfoUpdate(
                this,
                params,
                SongModesDismissAction2(this),
                AdDismissCallback(this),
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun isAdLoadFailed() = adLoadFailed.value

    fun isAdLoading() = adLoading.value

    fun isAccessTokenExpired() = accessTokenExpired.value

    fun isSpotifyNotInstalled() = spotifyNotInstalled.value

    companion object {
        const val PLACEHOLDER = 0

        @JvmStatic
        fun SongModesScreen(activity: SongModesActivity, parentComposer: Composer, changed: Int) {
            val composer = parentComposer.startRestartGroup(-1254626842)
            val instrumentCount = activity.instrumentList.size
            val pageCount = activity.instrumentList.size
            // Instrument count and page count both come from instrumentList.size, so adding an
            // instrument there adds a picker page.
            val pickerState = PickerState(instrumentCount, 0, pageCount, 20)
            val modifier = Modifier.Companion
            val rootModifier = SizeModifiers.fillMaxSize(modifier)
            // Every layout below follows the same pattern: open its groups, create or reuse a
            // node, then open content groups. The end calls close them in exact reverse, and
            // changing one side alone breaks composition.
            composer.startReplaceableGroup(733328855)
            val topStart = Alignments.topStart
            val rootPolicy = BoxLayout.rememberBoxMeasurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val localDensity = CompositionLocals.localDensity
            val rootDensity = composer.consume(localDensity) as Density
            val localLayoutDirection = CompositionLocals.localLayoutDirection
            val rootLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val localViewConfiguration = CompositionLocals.localViewConfiguration
            val rootViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val nodeFactory = UiNode.nodeFactory
            val rootMaterializer = LayoutMaterializer.materializerOf(rootModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            val setMeasurePolicy = UiNode.setMeasurePolicy
            NodeUpdater.set(composer, rootPolicy, setMeasurePolicy)
            val setDensity = UiNode.setDensity
            NodeUpdater.set(composer, rootDensity, setDensity)
            val setLayoutDirection = UiNode.setLayoutDirection
            NodeUpdater.set(composer, rootLayoutDirection, setLayoutDirection)
            val setViewConfiguration = UiNode.setViewConfiguration
            val rootUpdater = ViewConfigurationUpdater.apply(composer, rootViewConfiguration, setViewConfiguration, composer)
            rootMaterializer(rootUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            // AlbumArtBackgroundImage is given a DominantColorCallback bound to this activity.
            AlbumArtBackgroundImageKt.AlbumArtBackgroundImage(
                SizeModifiers.fillMaxSize(modifier),
                activity.song.album.art,
                DominantColorCallback(activity),
                composer,
                6,
                0,
            )

            // Main content column
            val screenModifier = ScreenModifiers.screenModifier()
            val largePadding = 16f
            val contentModifier = SizeModifiers.fillMaxSize(ModifierHelpers.paddingSymmetric(screenModifier, largePadding, 0f, 2))
            val centerArrangement = Arrangement.center
            composer.startReplaceableGroup(-483455358)
            val start = Alignments.start
            val contentPolicy = ColumnLayout.columnMeasurePolicy(centerArrangement, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val contentDensity = composer.consume(localDensity) as Density
            val contentLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val contentViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val contentMaterializer = LayoutMaterializer.materializerOf(contentModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val contentUpdater = NodePropertiesUpdater.apply(
                composer, composer, contentPolicy, setMeasurePolicy, composer, contentDensity, setDensity,
                composer, contentLayoutDirection, setLayoutDirection, composer, contentViewConfiguration,
                setViewConfiguration, composer,
            )
            contentMaterializer(contentUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)

            // Header column
            val headerModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            composer.startReplaceableGroup(-483455358)
            val topArrangement = Arrangement.top
            val headerPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerDensity = composer.consume(localDensity) as Density
            val headerLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val headerViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val headerMaterializer = LayoutMaterializer.materializerOf(headerModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val headerUpdater = NodePropertiesUpdater.apply(
                composer, composer, headerPolicy, setMeasurePolicy, composer, headerDensity, setDensity,
                composer, headerLayoutDirection, setLayoutDirection, composer, headerViewConfiguration,
                setViewConfiguration, composer,
            )
            headerMaterializer(headerUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val isDark = ColorUtils.isDark(activity.getDominantColor())
            // The header button color blends the lightness-adjusted dominant color with the
            // dominant color itself. For legibility, the content color is derived from that blend.
            val buttonColor = ColorUtils.blend(
                ColorUtils.adjustLightness(activity.getDominantColor(), if (isDark) 0.4f else 0.6f),
                activity.getDominantColor(),
            )
            val buttonContentColor = ColorUtils.contrastingColor(buttonColor)
            val smallPadding = 8f
            val buttonPadding = ContentPadding(smallPadding, smallPadding, smallPadding, smallPadding)
            val buttonColors = ButtonColorDefaults.colors(
                ColorConversion.fromArgb(buttonColor), 0L, 0L, 0L, composer, 32768, 14,
            )
            val headerButtonModifier = ModifierHelpers.paddingEach(modifier, 0f, 0f, 0f, largePadding, 7)
            Buttons.button(
                HeaderButtonClick(activity), headerButtonModifier, false, null, null, null, null, buttonColors, null,
                buttonPadding,
                ComposeSupport.composableLambda(composer, -819903889, HeaderButtonContent(buttonContentColor)),
                composer, 806879280, 6, 316,
            )

            // Album column
            val albumModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            val centerHorizontally = Alignments.centerHorizontally
            composer.startReplaceableGroup(-483455358)
            val albumPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val albumDensity = composer.consume(localDensity) as Density
            val albumLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val albumViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val albumMaterializer = LayoutMaterializer.materializerOf(albumModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val albumUpdater = NodePropertiesUpdater.apply(
                composer, composer, albumPolicy, setMeasurePolicy, composer, albumDensity, setDensity,
                composer, albumLayoutDirection, setLayoutDirection, composer, albumViewConfiguration,
                setViewConfiguration, composer,
            )
            albumMaterializer(albumUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            // An empty art string shows the placeholder vector icon instead of loading an image.
            if (activity.song.album.art.length > 0) {
                composer.startReplaceableGroup(197995502)
                val art = activity.song.album.art
                val executeCallback = ImageExecuteCallback.defaultCallback
                composer.startReplaceableGroup(604400049)
                val imageLoader = ImageLoaderProvider.current(ImageLoaderLocals.localImageLoader, composer)
                composer.startReplaceableGroup(604401818)
                val requestBuilder = ImageRequest.Builder(composer.consume(AndroidLocals.localContext) as Context)
                requestBuilder.data = art
                val painter = ImagePainters.rememberImagePainter(requestBuilder.build(), imageLoader, executeCallback, composer)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val crop = ContentScale.crop
                Images.image(
                    painter,
                    UiHelpers.stringResource(R.string.album_image, composer),
                    ComposeSupport.clip(
                        SizeModifiers.size(modifier, 150f),
                        (composer.consume(ThemeLocals.localTheme) as ThemeValues).albumShape(),
                    ),
                    null, crop, 0f, null, composer, 24576, 104,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(197996190)
                val placeholder = AlbumIcons.placeholder()
                val localTheme = ThemeLocals.localTheme
                val placeholderTint = (composer.consume(localTheme) as ThemeValues).iconColor()
                IconComposables.vectorIcon(
                    placeholder,
                    UiHelpers.stringResource(R.string.album_image, composer),
                    ModifierHelpers.paddingAll(
                        ComposeSupport.clip(
                            SizeModifiers.size(modifier, 150f),
                            (composer.consume(localTheme) as ThemeValues).albumShape(),
                        ),
                        4f,
                    ),
                    placeholderTint, composer, 0, 0,
                )
                composer.endReplaceableGroup()
            }
            val title = activity.song.title
            val titleSize = ComposeValues.sp(20)
            val bold = FontWeight.bold
            TextComposables.text(
                title, ModifierHelpers.paddingEach(modifier, 0f, 32f, 0f, 4f, 5), 0L, titleSize, null, bold, null, 0L,
                null, TextAlignments.center(), 0L, 0, false, 0, null, null, composer, 199728, 0, 64980,
            )
            val artistsText = activity.song.artistsText
            TextComposables.text(
                artistsText, null,
                Color.copyWithAlpha(
                    (composer.consume(TextComposables.localTextStyle) as TextStyle).color(),
                    ContentAlphas.medium(composer, 8),
                ),
                ComposeValues.sp(14), null, null, null, 0L, null, TextAlignments.center(), 0L, 0, false, 0, null, null,
                composer, 3072, 0, 65010,
            )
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

            // Actions box
            val actionsModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            val center = Alignments.center
            composer.startReplaceableGroup(733328855)
            val actionsPolicy = BoxLayout.rememberBoxMeasurePolicy(center, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val actionsDensity = composer.consume(localDensity) as Density
            val actionsLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val actionsViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val actionsMaterializer = LayoutMaterializer.materializerOf(actionsModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val actionsUpdater = NodePropertiesUpdater.apply(
                composer, composer, actionsPolicy, setMeasurePolicy, composer, actionsDensity, setDensity,
                composer, actionsLayoutDirection, setLayoutDirection, composer, actionsViewConfiguration,
                setViewConfiguration, composer,
            )
            actionsMaterializer(actionsUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)
            // `&&` binds tighter than `||`, so this is (not loading and not expired) or failed.
            // For example, loading = true with failed = true still gives true.
            val canChooseMode = !activity.isAdLoading() && !activity.isAccessTokenExpired() || activity.isAdLoadFailed()
            // Equals !isAutoStartPending || isAdLoadFailed(). For example, pending = true and
            // failed = false give false, so the pickers can show.
            val isPastAutoStart = !(activity.isAutoStartPending && !activity.isAdLoadFailed())
            // The mode pickers stay laid out but are hidden while they cannot be used
            val modesModifier = UiHelpers.alpha(
                modifier,
                if (canChooseMode && !isPastAutoStart && !activity.isAccessTokenExpired()) 1f else 0f,
            )
            composer.startReplaceableGroup(-483455358)
            val modesPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer)
            composer.startReplaceableGroup(-1323940314)
            val modesDensity = composer.consume(localDensity) as Density
            val modesLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val modesViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val modesMaterializer = LayoutMaterializer.materializerOf(modesModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val modesUpdater = NodePropertiesUpdater.apply(
                composer, composer, modesPolicy, setMeasurePolicy, composer, modesDensity, setDensity,
                composer, modesLayoutDirection, setLayoutDirection, composer, modesViewConfiguration,
                setViewConfiguration, composer,
            )
            modesMaterializer(modesUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            val spacerHeight = 64f
            Spacers.spacer(SizeModifiers.height(modifier, spacerHeight), composer, 6)

            // "Play with" column
            val playWithModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            composer.startReplaceableGroup(-483455358)
            val playWithPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val playWithDensity = composer.consume(localDensity) as Density
            val playWithLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val playWithViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val playWithMaterializer = LayoutMaterializer.materializerOf(playWithModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val playWithUpdater = NodePropertiesUpdater.apply(
                composer, composer, playWithPolicy, setMeasurePolicy, composer, playWithDensity, setDensity,
                composer, playWithLayoutDirection, setLayoutDirection, composer, playWithViewConfiguration,
                setViewConfiguration, composer,
            )
            playWithMaterializer(playWithUpdater, composer, 0)
            val playWithText = ComposerStrings.startScopeAndGetString(
                composer, 2058660585, -1163856341, R.string.play_with, composer,
            )
            val playWithSize = ComposeValues.sp(14)
            TextComposables.text(
                playWithText, ModifierHelpers.paddingEach(modifier, 0f, 0f, 0f, largePadding, 7), 0L, playWithSize,
                null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3120, 0, 65524,
            )

            // Play mode buttons row
            val modeButtonsModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            composer.startReplaceableGroup(693286680)
            val modeButtonsPolicy = RowLayout.rowMeasurePolicy(centerArrangement, Alignments.top, composer)
            composer.startReplaceableGroup(-1323940314)
            val modeButtonsDensity = composer.consume(localDensity) as Density
            val modeButtonsLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val modeButtonsViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val modeButtonsMaterializer = LayoutMaterializer.materializerOf(modeButtonsModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val modeButtonsUpdater = NodePropertiesUpdater.apply(
                composer, composer, modeButtonsPolicy, setMeasurePolicy, composer, modeButtonsDensity, setDensity,
                composer, modeButtonsLayoutDirection, setLayoutDirection, composer, modeButtonsViewConfiguration,
                setViewConfiguration, composer,
            )
            modeButtonsMaterializer(modeButtonsUpdater, composer, 0)
            ComposerGroups.startGroups(composer, 2058660585, -678309503, 1974622968)
            // Shown only when the song has a YouTube source, the same rule onCreate uses for auto
            // start.
            if (activity.song.youTubeSource != null) {
                val youTubeText = UiHelpers.stringResource(R.string.youtube, composer)
                val youTubeIcon = ModifierHelpers.painterResource(R.drawable.ic_youtube_mono, composer)
                // Defaults 4 drops customIcon, so only the painter icon is drawn.
                activity.ActionButton(youTubeText, YouTubeModeClick(activity, pickerState), null, youTubeIcon, composer, 36864, 4)
            }
            composer.endReplaceableGroup()
            val soloText = UiHelpers.stringResource(R.string.solo, composer)
            val soloIcon = SoloIcons.icon()
            // Solo is always offered. Defaults 8 drops the painter icon, so only SoloIcons is
            // drawn.
            activity.ActionButton(soloText, SoloModeClick(activity, pickerState), soloIcon, null, composer, 32768, 8)
            composer.startReplaceableGroup(197999730)
            if (activity.song.spotifySource != null) {
                val spotifyText = UiHelpers.stringResource(R.string.spotify, composer)
                val spotifyIcon = ModifierHelpers.painterResource(R.drawable.spotify_icon, composer)
                activity.ActionButton(spotifyText, SpotifyModeClick(activity, pickerState), null, spotifyIcon, composer, 36864, 4)
            }
            composer.endReplaceableGroup()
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
            Spacers.spacer(SizeModifiers.height(modifier, spacerHeight), composer, 6)

            // Instrument column
            val instrumentModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
            composer.startReplaceableGroup(-483455358)
            val instrumentPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val instrumentDensity = composer.consume(localDensity) as Density
            val instrumentLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val instrumentViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val instrumentMaterializer = LayoutMaterializer.materializerOf(instrumentModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val instrumentUpdater = NodePropertiesUpdater.apply(
                composer, composer, instrumentPolicy, setMeasurePolicy, composer, instrumentDensity, setDensity,
                composer, instrumentLayoutDirection, setLayoutDirection, composer, instrumentViewConfiguration,
                setViewConfiguration, composer,
            )
            instrumentMaterializer(instrumentUpdater, composer, 0)
            val instrumentText = ComposerStrings.startScopeAndGetString(
                composer, 2058660585, -1163856341, R.string.your_instrument, composer,
            )
            val instrumentTextSize = ComposeValues.sp(14)
            TextComposables.text(
                instrumentText, ModifierHelpers.paddingEach(modifier, 0f, 0f, 0f, largePadding, 7), 0L,
                instrumentTextSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3120, 0,
                65524,
            )
            val iconSize = 24f
            val instrumentRowModifier = ModifierHelpers.paddingEach(modifier, 0f, 0f, iconSize, 0f, 11)
            val centerVertically = Alignments.centerVertically
            composer.startReplaceableGroup(693286680)
            val instrumentRowPolicy = RowLayout.rowMeasurePolicy(Arrangement.start, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val instrumentRowDensity = composer.consume(localDensity) as Density
            val instrumentRowLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
            val instrumentRowViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
            val instrumentRowMaterializer = LayoutMaterializer.materializerOf(instrumentRowModifier)
            if (composer.applier() !is Applier) {
                UiHelpers.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val instrumentRowUpdater = NodePropertiesUpdater.apply(
                composer, composer, instrumentRowPolicy, setMeasurePolicy, composer, instrumentRowDensity, setDensity,
                composer, instrumentRowLayoutDirection, setLayoutDirection, composer, instrumentRowViewConfiguration,
                setViewConfiguration, composer,
            )
            instrumentRowMaterializer(instrumentRowUpdater, composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-678309503)
            IconComposables.vectorIcon(
                ComposeValues.instrumentIcon(), "", SizeModifiers.size(modifier, iconSize), 0L, composer, 432, 8,
            )
            PickerPagerComposable.pickerPager(pickerState, activity.instrumentList, false, 0f, composer, 64, 12)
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
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // When a mode can be chosen, the Retry button may appear. Otherwise a "setting up"
            // spinner takes its place.
            if (canChooseMode) {
                composer.startReplaceableGroup(655406252)
                // Retry appears after auto start when any step is incomplete: no lrc file, setup
                // not complete, consent not checked, or a failed ad load.
                if (isPastAutoStart && (activity.lrcFile == null || !activity.isSetupComplete || !activity.isConsentChecked || activity.isAdLoadFailed())) {
                    val retryModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
                    composer.startReplaceableGroup(-483455358)
                    val retryPolicy = ColumnLayout.columnMeasurePolicy(centerArrangement, centerHorizontally, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val retryDensity = composer.consume(localDensity) as Density
                    val retryLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
                    val retryViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
                    val retryMaterializer = LayoutMaterializer.materializerOf(retryModifier)
                    if (composer.applier() !is Applier) {
                        UiHelpers.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val retryUpdater = NodePropertiesUpdater.apply(
                        composer, composer, retryPolicy, setMeasurePolicy, composer, retryDensity, setDensity,
                        composer, retryLayoutDirection, setLayoutDirection, composer, retryViewConfiguration,
                        setViewConfiguration, composer,
                    )
                    retryMaterializer(retryUpdater, composer, 0)
                    val retryText = ComposerStrings.startScopeAndGetString(
                        composer, 2058660585, -1163856341, R.string.retry, composer,
                    )
                    val retryTextSize = ComposeValues.sp(14)
                    val retryColors = ButtonColorDefaults.colors(
                        Color.copyWithAlpha(Color.black, 0.3f), 0L, 0L, 0L, composer, 32774, 14,
                    )
                    Buttons.labeledButton(
                        RetryClick(activity), null, false, null, null, null, null, retryColors, null, null, retryText,
                        true, retryTextSize, null, null, null, composer, 0, 432, 58238,
                    )
                    ComposerEnds.endColumn(composer)
                }
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(655409113)
                val settingUpModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
                composer.startReplaceableGroup(-483455358)
                val settingUpPolicy = ColumnLayout.columnMeasurePolicy(centerArrangement, centerHorizontally, composer)
                composer.startReplaceableGroup(-1323940314)
                val settingUpDensity = composer.consume(localDensity) as Density
                val settingUpLayoutDirection = composer.consume(localLayoutDirection) as LayoutDirection
                val settingUpViewConfiguration = composer.consume(localViewConfiguration) as ViewConfiguration
                val settingUpMaterializer = LayoutMaterializer.materializerOf(settingUpModifier)
                if (composer.applier() !is Applier) {
                    UiHelpers.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val settingUpUpdater = NodePropertiesUpdater.apply(
                    composer, composer, settingUpPolicy, setMeasurePolicy, composer, settingUpDensity, setDensity,
                    composer, settingUpLayoutDirection, setLayoutDirection, composer, settingUpViewConfiguration,
                    setViewConfiguration, composer,
                )
                settingUpMaterializer(settingUpUpdater, composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                ProgressIndicators.circular(
                    SizeModifiers.size(ModifierHelpers.paddingEach(modifier, 0f, 0f, 0f, largePadding, 7), 18f),
                    0L, 2f, composer, 390, 2,
                )
                TextComposables.text(
                    UiHelpers.stringResource(R.string.setting_up, composer), null, 0L, ComposeValues.sp(14), null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 0, 65526,
                )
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
            composer.startReplaceableGroup(-1501010188)
            // While the access token is marked expired, this dialog stays up and the mode pickers
            // are hidden.
            if (activity.isAccessTokenExpired()) {
                ErrorDialogs.errorDialog(
                    null, R.string.access_token_expired, AccessTokenExpiredDismiss(activity), null, composer, 0, 9,
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Opened by selectPlayMode when Spotify is missing. It offers Install and Cancel.
            if (activity.isSpotifyNotInstalled()) {
                ChoiceDialogs.choiceDialog(
                    UiHelpers.stringResource(R.string.spotify_not_installed, composer),
                    UiHelpers.stringResource(R.string.spotify_not_installed_desc, composer),
                    DialogIcons.alert(),
                    arrayOf(
                        DialogButton(R.string.install, 1, InstallSpotifyClick(activity)),
                        DialogButton(R.string.cancel, 2, CancelSpotifyDialogClick(activity)),
                    ),
                    SpotifyDialogDismiss(activity),
                    composer,
                    4096,
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // The restart lambda recomposes this screen for the same activity and changed flags.
            composer.endRestartGroup()?.updateScope(SongModesScreenRestart(activity, changed))
        }

        @JvmStatic
        fun showAccessTokenExpired(activity: SongModesActivity) {
            activity.accessTokenExpired.value = true
        }
    }
}
