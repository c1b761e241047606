/*
 * Shows a song's album art, title and artists, and lets the user pick an instrument and a play
 * mode: YouTube, Solo or Spotify. Choosing a mode logs it and checks that Spotify is installed. It
 * then either plays the song directly or goes through a consent update, an optional consent form
 * and a rewarded ad. Mutable state holders for ad loading, ad failure, token expiry and a missing
 * Spotify app are set by these steps and read by SongModesScreen. Those reads decide whether the
 * pickers, the "setting up" spinner, the error section or a dialog shows. When the view model's
 * playback state leaves Loading, SongActivity opens with the chosen mode and instrument, and this
 * screen finishes.
 */
package app.fenvezo.songmodes

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Album
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.fenvezo.R
import app.fenvezo.song.SongActivity
import coil.compose.rememberImagePainter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.installations.FirebaseInstallations
import coil.request.ImageRequest
import java.io.File
import unnamed.AlbumArtBackgroundImage
import unnamed.AppTheme
import unnamed.BackPressAction
import unnamed.BaseViewModelActivity
import unnamed.ChordRemoteDataSource
import unnamed.ChordRepository
import unnamed.CloseSongModesAction
import unnamed.ColorUtils
import unnamed.FreeTrialFlags
import app.fenvezo.domain.model.Instrument
import unnamed.LibraryViewModel
import unnamed.LoadState
import unnamed.ModeSelectionHandler
import unnamed.OpenYouTubeAction
import unnamed.PickerPagerComposable
import app.fenvezo.domain.model.PlayMode
import unnamed.PlaySongTracker
import app.fenvezo.domain.model.Song
import unnamed.SongModesDismissAction
import unnamed.SongModesDismissAction2
import unnamed.SongModesRefresher
import unnamed.SongRepository
import unnamed.SpotifyLoginAction
import unnamed.SpotifyRepository
import unnamed.StateFactory
import unnamed.TokenSetRepository
import app.fenvezo.domain.model.User
import unnamed.UserRepository

/**
 * createViewModel below supplies the LibraryViewModel and registers the observers that move on to
 * SongActivity.
 */
class SongModesActivity : BaseViewModelActivity<LibraryViewModel>() {
    /**
     * lateinit: playSong and a loaded rewarded ad both read it, and a read before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    /**
     * Passed into LibraryViewModel by createViewModel, so it must be assigned before that factory
     * runs.
     */
    lateinit var analyticsHelper: PlaySongTracker
    /**
     * Taken from the "SONG" extra with !! in onCreate, so launching without that extra throws.
     */
    lateinit var song: Song
    @JvmField
    var lrcFile: File? = null
    @JvmField
    var isSetupComplete = false
    @JvmField
    var isConsentChecked = false
    @JvmField
    var playMode: PlayMode? = null
    @JvmField
    var nextSong: Song? = null
    /**
     * Holds whatever UserMessagingPlatform.getConsentInformation(this) returned in
     * requestConsentInfo.
     */
    @JvmField
    var consentForm: ConsentInformation? = null
    @JvmField
    val accessTokenExpired = StateFactory.mutableStateOf(false)
    @JvmField
    val adLoading = StateFactory.mutableStateOf(false)
    @JvmField
    var isAutoStartPending = true
    @JvmField
    var instrumentList = arrayListOf("Guitar", "Ukulele")
    @JvmField
    val selectedInstrumentIndex = StateFactory.mutableStateOf(0)
    @JvmField
    val dominantColor = StateFactory.mutableStateOf(0)
    @JvmField
    val spotifyNotInstalled = StateFactory.mutableStateOf(false)
    @JvmField
    val adLoadFailed = StateFactory.mutableStateOf(false)
    @JvmField
    var adMode: Int = 4

    override fun createViewModel(): LibraryViewModel {
        val userRepository = UserRepository.getInstance()
        val spotifyRepository = SpotifyRepository.getInstance()
        // The as cast throws ClassCastException if the repository's remote data source is not a
        // ChordRemoteDataSource.
        val songRemoteDataSource = ChordRepository.getInstance().remoteDataSource as ChordRemoteDataSource
        val songRepository = SongRepository.getInstance()
        val tokenSetRepository = TokenSetRepository.getInstance()
        // The initializer runs only when the provider holds no LibraryViewModel for this activity
        // yet. A retained instance keeps the dependencies it was first built with.
        val selectionHandler = viewModelFactory {
            initializer {
                LibraryViewModel(
                    userRepository,
                    spotifyRepository,
                    songRemoteDataSource,
                    songRepository,
                    tokenSetRepository,
                    analyticsHelper,
                )
            }
        }
        val viewModel = ViewModelProvider(this, selectionHandler).get(LibraryViewModel::class.java)

        // The chords for the chosen instrument, and the lyrics file downloaded for this device.
        viewModel.chordsState.observe(this, SongModesRefresher(this))

        // The same refresher type observes edits, with a fresh instance bound to this activity.
        viewModel.editState.observe(this, SongModesRefresher(this))
        // Any state other than Loading opens SongActivity, so a non-Loaded result still leaves
        // this screen, with nextSong set to null.
        viewModel.playbackState.observe(this) { state ->
            if (state !is LoadState.Loading) {
                nextSong = (state as? LoadState.Loaded)?.data
                openSongActivity()
            }
        }

        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageName = "Song Playback"
        dominantColor.value = ContextCompat.getColor(this,
            R.color.default_song_modes_background_color)
        // Everything below reads song, so this must run first.
        song = intent.getParcelableExtra<Song>("SONG")!!
        // An absent extra gives null. A string that names no PlayMode constant makes valueOf throw
        // IllegalArgumentException.
        val playMode = intent.getStringExtra("PLAY_MODE")?.let(PlayMode::valueOf)
        val selectedInstrument = intent
            .getStringExtra("SELECTED_INSTRUMENT")
            ?.uppercase()
            ?.let(Instrument::valueOf)
        val isAutoPlay = intent.getBooleanExtra("IS_AUTOPLAY", false)

        // Auto play needs all three extras. Without any one of them, the user picks by hand.
        if (isAutoPlay && playMode != null && selectedInstrument != null) {
            // A mode counts as available only when the song has a source for it. Solo needs none,
            // and any other mode is never auto-started.
            val isPlayModeAvailable = when (playMode) {
                PlayMode.SPOTIFY -> song.spotifySource != null
                PlayMode.YOUTUBE -> song.youTubeSource != null
                PlayMode.SOLO -> true
                else -> false
            }

            // indexOf returns -1 when the instrument's serializedName is not "Guitar" or
            // "Ukulele", which skips auto start below.
            val instrumentIndex = instrumentList.indexOf(selectedInstrument.serializedName)

            if (isPlayModeAvailable && instrumentIndex != -1) {
                selectedInstrumentIndex.value = instrumentIndex
                // Runs before setContent, so the Spotify check, playback or consent request begins
                // before the screen is first drawn.
                selectPlayMode(playMode)
            }
        }

        // Content draws behind the system bars. SongModesScreen's statusBarsPadding keeps its
        // column below the status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // The completion callback is empty. loadRewardedAd instead checks getInitializationStatus
        // and records a failed load when it is null.
        MobileAds.initialize(this) {}

        // The content comes from SongModesHeader bound to this activity.
        setContent {
            AppTheme {
                SongModesHeader(this@SongModesActivity)()
            }
        }
    }

    @Composable
    fun Greeting() {
        // Renders the companion's SongModesScreen for this activity.
        SongModesScreen(this)
    }

    /**
     * Round 48-wide icon button above a 12sp label, colored from the dominant color. Callers pass
     * a painter icon for YouTube and Spotify and a vector icon for Solo, so at most one icon is
     * drawn.
     */
    @Composable
    fun ActionButton(
        text: String,
        onClick: () -> Unit,
        customIcon: ImageVector?,
        icon: Painter?,
    ) {
        // The lightness factor is 0.4 for a dark dominant color and 0.6 otherwise. adjustedColor
        // serves only as the contrast reference below.
        val isDark = ColorUtils.isDark(getDominantColor())
        val adjustedColor = ColorUtils.adjustLightness(getDominantColor(), if (isDark) 0.4f else 0.6f)
        var backgroundColor = getDominantColor()
        // Darken the button background when it does not stand out enough
        if (!(ColorUtils.contrastRatio(backgroundColor, adjustedColor) > 1.5)) {
            // A ratio of exactly 1.5 also darkens, since only ratios above 1.5 keep the dominant
            // color as the background.
            backgroundColor = ColorUtils.darken(backgroundColor, 0.6f)
        }
        // Derived from the final background, so a darkened background gets its own contrasting
        // icon tint.
        val contentColor = ColorUtils.contrastingColor(backgroundColor)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .background(Color(backgroundColor), CircleShape)
                    .size(48.dp),
            ) {
                ButtonIconContent(customIcon, contentColor, icon)()
            }
            // The label stays white whatever the background color is.
            Text(text, color = Color.White, fontSize = 12.sp)
        }
    }

    /**
     * Loads and shows the consent form; the rewarded ad is loaded once the form is dismissed. A
     * form that fails to load stops the spinner, so the Try again button shows.
     */
    fun setLoginStateSubscription() {
        // show's callback receives a FormError, or null when the form closed without error. Only
        // the null case moves on to the rewarded ad.
        val onLoaded = { form: com.google.android.ump.ConsentForm ->
            form.show(this) { error -> if (error != null) consentFailed() else loadRewardedAd() }
        }
        // The FormError itself is ignored, and every load failure takes the same path.
        val onFailed = { _: com.google.android.ump.FormError -> consentFailed() }
        UserMessagingPlatform.loadConsentForm(this, onLoaded, onFailed)
    }

    /**
     * With isConsentChecked false and the spinner off, canChooseMode holds and the error section's
     * condition is met once auto start is over, so Try again appears.
     */
    fun consentFailed() {
        isConsentChecked = false
        setAdLoading(false)
    }

    /**
     * Hands every choice made here to SongActivity through intent extras, then finishes.
     */
    fun openSongActivity() {
        playMode?.ordinal
        val intent = Intent(this, SongActivity::class.java).apply {
            putExtra("SONG", song)
            putExtra("NEXT_SONG", nextSong)
            putExtra("PLAY_MODE", playMode.toString())
            // selectedInstrumentIndex must be within instrumentList here, or the lookup throws
            // IndexOutOfBoundsException.
            putExtra("INSTRUMENT", instrumentList[selectedInstrumentIndex.value])
            putExtra("ALBUM_DOMINANT_COLOR", getDominantColor())
        }

        startActivity(intent)
        // Finishing removes this screen, so going back from SongActivity does not return here.
        finish()
    }

    /**
     * Order matters: the mode is stored and logged first, then a Spotify install check may stop
     * the flow, and only then does playback or the consent request start.
     */
    fun selectPlayMode(mode: PlayMode) {
        playMode = mode

        // The event carries the mode and instrument lowercased. For example, SOLO with index 0
        // logs "solo" and "guitar". It is logged even when the Spotify check below stops the flow.
        logEvent(40) { bundle: Bundle ->
            bundle.putString("mode", playMode.toString().lowercase())
            bundle.putString("instrument", instrumentList[selectedInstrumentIndex.value].lowercase())
        }

        if (mode == PlayMode.SPOTIFY) {
            val manager = packageManager
            var isInstalled = false
            try {
                // getPackageInfo throws NameNotFoundException when the package is not found,
                // leaving isInstalled false.
                manager.getPackageInfo("com.spotify.music", 0)
                isInstalled = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (!isInstalled) {
                spotifyNotInstalled.value = true
                // playMode stays SPOTIFY, but nothing starts. The flag only shows the install
                // dialog.
                return
            }
        }

        // With the free trial flag on, consent and the rewarded ad are skipped and the song is
        // played directly.
        if (FreeTrialFlags.isEnabled()) playSong() else requestConsentInfo()
    }

    /**
     * Example: (true, 1) marks a failure with adMode 1. (false, 7) clears the failure and sets
     * adMode to 4, ignoring the 7.
     */
    fun setAdState(isLoadFailed: Boolean, mode: Int) {
        adLoadFailed.value = isLoadFailed
        adMode = if (!isLoadFailed) 4 else mode
    }

    fun setAdLoading(isLoading: Boolean) {
        adLoading.value = isLoading
    }

    fun loadRewardedAd() {
        // The elvis branch turns off the spinner, records a failed load with mode 1 and returns.
        // No request is made before initialization status exists.
        val status = MobileAds.getInitializationStatus() ?: return setAdLoading(false).also {
            setAdState(isLoadFailed = true, 1)
        }

        // When the preference was never written, it defaults to true and a plain request is built.
        val isPersonalized = getSharedPreferences("USER", Context.MODE_PRIVATE)
            .getBoolean("IS_ADS_PERSONALIZED", true)

        val adRequest = when {
            !isPersonalized -> {
                // The "npa" extra set to "1" is the AdMob network extra that asks for
                // non-personalized ads.
                val args: Bundle = Bundle().apply { putString("npa", "1") }

                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    args,
                ).build()
            }
            else -> AdRequest.Builder().build()
        }

        // The spinner is turned on before the asynchronous load. Each callback below then updates
        // the ad state.
        setAdLoading(true)
        RewardedAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    setAdLoading(false)
                    // The failure sets canChooseMode in the screen even while other steps are
                    // pending, and shows the error section.
                    setAdState(isLoadFailed = true, mode = 1)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    setAdState(isLoadFailed = false, 4)

                    // The server-side verification options carry the user's id and the song's id.
                    // This reads the lateinit user.
                    val options = ServerSideVerificationOptions.Builder()
                        .setUserId(user.id)
                        .setCustomData(song.id)
                        .build()

                    ad.setServerSideVerificationOptions(options)

                    // AdDismissCallback starts playback when the ad closes; the reward itself is
                    // verified by the server.
                    ad.fullScreenContentCallback = AdDismissCallback(this@SongModesActivity)

                    // The reward listener is empty. What happens after the ad depends only on the
                    // full-screen callback set above.
                    ad.show(this@SongModesActivity) {}
                }
            }
        )
    }

    /**
     * Premium users with a local lrc file load the song right away. Everyone else first gets the
     * installation id, which the encrypted lrc file is downloaded for.
     */
    fun playSong() {
        // The first call ends the auto-start phase. The screen's isPastAutoStart becomes true from
        // here on.
        isAutoStartPending = false
        // The subscription is stored as a string and is compared with the enum constant's
        // toString.
        if (user.subscription == User.Subscription.PREMIUM.toString() && song.isLrcFileExist(this)) {
            lrcFile = File(song.getLrcDirectoryPath(this), song.lrcFilename)
            setAdLoading(false)
            // The spinner is already off. The load result arrives through the observers registered
            // in createViewModel, and a non-loading playback state opens SongActivity.
            viewModel.launchSongLoad(song.id, instrumentList[selectedInstrumentIndex.value])
        } else {
            setAdLoading(true)
            val tokens = FirebaseInstallations.getInstance().id
            // The spinner stays on while the installation id task runs. Its completion goes to a
            // SongModesRefresher bound to this activity.
            tokens.addOnCompleteListener(SongModesRefresher(this))
        }
    }

    fun getDominantColor(): Int = dominantColor.value

    /**
     * Turns the spinner on and asks for a consent info update. When it succeeds, the consent form
     * is shown if one is available, then the rewarded ad is loaded.
     */
    fun requestConsentInfo() {
        setAdLoading(true)

        // Built with no test device ids or debug geography, so the update request carries default
        // debug settings.
        val debugSettings = ConsentDebugSettings.Builder(this).build()
        val paramsBuilder = ConsentRequestParameters.Builder()
        paramsBuilder.setConsentDebugSettings(debugSettings)
        val params = paramsBuilder.build()

        // The ConsentInformation is kept in consentForm, and the same instance issues the update.
        consentForm = UserMessagingPlatform.getConsentInformation(this).also { form ->
            form.requestConsentInfoUpdate(
                this,
                params,
                {
                    // Set on every successful update. A later form error clears it again through
                    // consentFailed.
                    isConsentChecked = true
                    // Only REQUIRED shows the form. Every other status goes straight to the
                    // rewarded ad.
                    if (form.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) setLoginStateSubscription() else loadRewardedAd()
                },
                { consentFailed() },
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * These getters are what SongModesScreen reads to choose between pickers, spinner, error
     * section and dialogs.
     */
    fun isAdLoadFailed() = adLoadFailed.value

    fun isAdLoading() = adLoading.value

    fun isAccessTokenExpired() = accessTokenExpired.value

    fun isSpotifyNotInstalled() = spotifyNotInstalled.value

    fun closeActivity() = finish()

    fun installSpotify() {
        // The flag is cleared before leaving, so the dialog is gone if the user comes back.
        spotifyNotInstalled.value = false
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.spotify.music")))
    }

    companion object {
        const val PLACEHOLDER = 0

        @Composable
        @JvmStatic
        fun SongModesScreen(activity: SongModesActivity) {
            // The page count is the size of instrumentList, and page 0 is the first instrument, so
            // page index and instrument index match.
            val pickerState = rememberPagerState(0) { activity.instrumentList.size }
            val modifier = Modifier
            Box(modifier.fillMaxSize()) {
                // AlbumArtBackgroundImage is given a ModeSelectionHandler bound to this activity.
                AlbumArtBackgroundImage(
                    modifier.fillMaxSize(),
                    activity.song.album.art,
                    ModeSelectionHandler(activity),
                )

                // Main content column
                val largePadding = 16.dp
                Column(
                    modifier.statusBarsPadding().padding(horizontal = largePadding).fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Header column
                    Column(modifier.fillMaxWidth()) {
                        // The close button's color blends the dominant color with its
                        // lightness-adjusted form, and the icon takes a tint that contrasts with
                        // the result.
                        val isDark = ColorUtils.isDark(activity.getDominantColor())
                        val buttonColor = ColorUtils.blend(
                            ColorUtils.adjustLightness(activity.getDominantColor(), if (isDark) 0.4f else 0.6f),
                            activity.getDominantColor(),
                        )
                        val buttonContentColor = ColorUtils.contrastingColor(buttonColor)
                        val smallPadding = 8.dp
                        Button(
                            BackPressAction(activity),
                            modifier.padding(bottom = largePadding),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(buttonColor)),
                            contentPadding = PaddingValues(smallPadding),
                        ) {
                            Icon(Icons.Filled.Close, null, tint = Color(buttonContentColor))
                        }

                        // Album column
                        Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            // An empty art string skips the image request and draws the album
                            // vector icon at the same 150dp size.
                            if (activity.song.album.art.length > 0) {
                                val request = ImageRequest.Builder(LocalContext.current)
                                    .data(activity.song.album.art)
                                    .build()
                                Image(
                                    rememberImagePainter(request),
                                    stringResource(R.string.album_image),
                                    modifier.size(150.dp).clip(MaterialTheme.shapes.medium),
                                    contentScale = ContentScale.Crop,
                                )
                            } else {
                                Icon(
                                    Icons.Filled.Album,
                                    stringResource(R.string.album_image),
                                    modifier.size(150.dp).clip(MaterialTheme.shapes.medium).padding(4.dp),
                                    tint = MaterialTheme.colors.onSurface,
                                )
                            }
                            Text(
                                activity.song.title,
                                modifier.padding(top = 32.dp, bottom = 4.dp),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            )
                            Text(
                                activity.song.artistsText,
                                color = LocalTextStyle.current.color.copy(alpha = ContentAlpha.medium),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                    // Actions box
                    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        // && binds tighter than ||, so this reads (not loading and not expired) or
                        // ad failed. For example, loading with a failed ad still gives true.
                        val canChooseMode = !activity.isAdLoading() && !activity.isAccessTokenExpired() || activity.isAdLoadFailed()
                        // This equals !isAutoStartPending || adLoadFailed. For example, pending
                        // with no failure gives false, and a failure always gives true.
                        val isPastAutoStart = !(activity.isAutoStartPending && !activity.isAdLoadFailed())
                        // The mode pickers stay laid out but are hidden while they cannot be used
                        val modesModifier = modifier.alpha(
                            if (canChooseMode && !isPastAutoStart && !activity.isAccessTokenExpired()) 1f else 0f,
                        )
                        Column(modesModifier) {
                            val spacerHeight = 64.dp
                            Spacer(modifier.height(spacerHeight))

                            // "Play with" column
                            Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    stringResource(R.string.play_with),
                                    modifier.padding(bottom = largePadding),
                                    fontSize = 14.sp,
                                )

                                // Play mode buttons row
                                Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                                    // The YouTube and Spotify buttons appear only when the song
                                    // has that source. Their actions receive pickerState so they
                                    // can read the chosen instrument.
                                    if (activity.song.youTubeSource != null) {
                                        activity.ActionButton(
                                            stringResource(R.string.youtube),
                                            OpenYouTubeAction(activity, pickerState),
                                            null,
                                            painterResource(R.drawable.ic_youtube_mono),
                                        )
                                    }
                                    // Solo is always offered, with a vector icon.
                                    activity.ActionButton(
                                        stringResource(R.string.solo),
                                        {
                                            // The visible pager page is copied before selecting
                                            // Solo, so logging and SongActivity get the instrument
                                            // on screen.
                                            activity.selectedInstrumentIndex.value = pickerState.currentPage
                                            activity.selectPlayMode(PlayMode.SOLO)
                                        },
                                        Icons.Filled.Person,
                                        null,
                                    )
                                    if (activity.song.spotifySource != null) {
                                        activity.ActionButton(
                                            stringResource(R.string.spotify),
                                            SpotifyLoginAction(activity, pickerState),
                                            null,
                                            painterResource(R.drawable.spotify_icon),
                                        )
                                    }
                                }
                            }
                            Spacer(modifier.height(spacerHeight))

                            // Instrument column
                            Column(modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    stringResource(R.string.your_instrument),
                                    modifier.padding(bottom = largePadding),
                                    fontSize = 14.sp,
                                )
                                val iconSize = 24.dp
                                // The end padding matches the leading note icon's width, which
                                // balances the row around the pager.
                                Row(modifier.padding(end = iconSize), verticalAlignment = Alignment.CenterVertically) {
                                    Icon(Icons.Filled.MusicNote, "", modifier.size(iconSize))
                                    PickerPagerComposable.PickerPager(pickerState, activity.instrumentList)
                                }
                            }
                        }
                        // When a mode can be chosen, the load-error section may appear. Otherwise a
                        // "setting up" spinner takes its place.
                        if (canChooseMode) {
                            // The error section appears after auto start when any step is
                            // incomplete: no lrc file, setup not complete, consent not checked, or
                            // a failed ad load.
                            if (isPastAutoStart && (activity.lrcFile == null || !activity.isSetupComplete || !activity.isConsentChecked || activity.isAdLoadFailed())) {
                                // Example: a free user whose ad failed to load has canChooseMode
                                // true through adLoadFailed and isPastAutoStart true, so this
                                // section shows.
                                Column(
                                    modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(32.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Text(
                                        stringResource(R.string.unable_to_load_this_song),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center,
                                    )
                                    // Try again runs the song load once more.
                                    OutlinedButton({ activity.playSong() }) {
                                        Text(stringResource(R.string.try_again), fontSize = 14.sp)
                                    }
                                }
                            }
                        } else {
                            // Shown whenever canChooseMode is false, such as while the ad is
                            // loading without a failure, or once the token has expired without an
                            // ad failure.
                            Column(
                                modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator(
                                    modifier.padding(bottom = largePadding).size(18.dp),
                                    strokeWidth = 2.dp,
                                )
                                Text(stringResource(R.string.setting_up), fontSize = 14.sp)
                            }
                        }
                    }
                }
                // Dismissing the dialog and pressing OK both use CloseSongModesAction.
                if (activity.isAccessTokenExpired()) {
                    AlertDialog(
                        onDismissRequest = CloseSongModesAction(activity),
                        text = { Text(stringResource(R.string.access_token_expired)) },
                        confirmButton = {
                            TextButton(CloseSongModesAction(activity)) { Text(stringResource(android.R.string.ok)) }
                        },
                    )
                }
            }
            // This dialog sits outside the Box, so it can stack with the token dialog. Install and
            // cancel take different paths: installSpotify clears the flag and opens the store
            // listing.
            if (activity.isSpotifyNotInstalled()) {
                AlertDialog(
                    onDismissRequest = SongModesDismissAction(activity),
                    title = { Text(stringResource(R.string.spotify_not_installed)) },
                    text = { Text(stringResource(R.string.spotify_not_installed_desc)) },
                    confirmButton = {
                        TextButton({ activity.installSpotify() }) { Text(stringResource(R.string.install)) }
                    },
                    dismissButton = {
                        TextButton(SongModesDismissAction2(activity)) { Text(stringResource(R.string.cancel)) }
                    },
                )
            }
        }

        @JvmStatic
        fun showAccessTokenExpired(activity: SongModesActivity) {
            // Setting the flag hides the pickers and shows the close dialog on the next read of
            // the screen's state.
            activity.accessTokenExpired.value = true
        }

        @JvmStatic
        fun markAccessTokenExpired(activity: SongModesActivity) = showAccessTokenExpired(activity)
    }
}
