/*
 * Drives the song screen from the extras it is opened with. onCreate builds the LyricsAdapter and
 * one FretboardView per chord before the Compose SongScreen is added, because that screen only
 * shows objects that already exist. The settings, report, song-end and error sheets all replace
 * the content of binding.composeView, so only one of them shows at a time. Transposition takes a
 * round trip: closeSettings asks the view model, songResult delivers the new chords, and
 * applyTransposedChords swaps the names in the lyrics and the diagrams. Playback is coordinated by
 * setPlaying, the YouTube callbacks, the Spotify connection with playbackState, and the EventBus
 * events ChordActiveEvent and SeekStartEvent.
 */
package app.fenvezo.song

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fenvezo.R
import app.fenvezo.domain.model.Instrument
import app.fenvezo.domain.model.PlayMode
import app.fenvezo.domain.model.User
import app.fenvezo.songmodes.SongModesActivity
import app.fenvezo.subscription.SubscriptionActivity
import com.google.accompanist.pager.PagerState
import com.google.android.material.snackbar.Snackbar
import com.spotify.android.appremote.api.ConnectionParams
import com.spotify.android.appremote.api.Connector
import com.spotify.android.appremote.api.SpotifyAppRemote
import com.spotify.protocol.types.PlayerState
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import dagger.android.DispatchingAndroidInjector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityCallback
import unnamed.ActivitySongBinding
import unnamed.AnalyticsHelper
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.ChordActiveEvent
import unnamed.ChordRemoteDataSource
import unnamed.ChordRepository
import unnamed.SpotifyAccount
import com.spotify.protocol.client.CallResult
import com.spotify.protocol.client.Subscription
import com.spotify.protocol.types.Empty
import unnamed.FretboardView
import unnamed.LoadState
import unnamed.LyricsAdapter
import unnamed.LyricsPlayerBase
import unnamed.SeekStartEvent
import app.fenvezo.domain.model.Song
import unnamed.SongErrorHandler
import unnamed.SongRepository
import unnamed.SongSelectionContent
import unnamed.SongViewModel
import unnamed.SongViewModelFactory
import unnamed.SpotifyCallbackHandler
import unnamed.SongActivityErrorAction
import unnamed.SongActivityRefresher
import unnamed.storeSpotifyAccount
import unnamed.SpotifyPlayer
import unnamed.SpotifyRepository
import unnamed.TokenSetRepository
import unnamed.YouTubePlayerBridge

/**
 * Plays one song (SONG) in the mode picked on the song modes screen (PLAY_MODE: solo, YouTube or
 * Spotify) for the picked instrument (INSTRUMENT): the lyrics with their chords scroll in time and
 * the chord diagrams follow. Sheets (settings, report, the next song, errors) are drawn in the
 * layout's compose_view over the screen; an empty content there closes them.
 */
class SongActivity : BaseViewModelActivity<SongViewModel>() {
    /**
     * Passed to SongViewModelFactory in createViewModel, so it must be set before the view model
     * is first created.
     */
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Any>
    /**
     * Read by addPlayCount in onCreate and by isPremium. As a lateinit it must be assigned before
     * either runs, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    /**
     * Set in onCreate before any view is touched; every later method reaches the layout through
     * it.
     */
    lateinit var binding: ActivitySongBinding
    /**
     * Required: onCreate reads it from the SONG extra with !!, so opening the screen without that
     * extra throws.
     */
    lateinit var mSong: Song
    /**
     * Parsed with valueOf from the PLAY_MODE extra, so a missing extra or an unknown name throws
     * in onCreate.
     */
    lateinit var playerMode: PlayMode
    /**
     * The INSTRUMENT extra is upper-cased before valueOf, so a lower-case name still matches an
     * upper-case enum constant.
     */
    lateinit var instrument: Instrument

    /** The song that plays next (NEXT_SONG); the sheet at the end of the song offers it. */
    @JvmField
    var song: Song? = null
    /**
     * The ALBUM_DOMINANT_COLOR extra, or the default song modes colour when the extra is absent.
     * SongScreen darkens it for the background, and accentColor exposes it.
     */
    @JvmField
    var themeColor = 0
    /**
     * 0 starting, 1 stopped, 2 playing, 3 stopping, 4 prepared, 5 restarting: the Spotify
     * player's events move it on (SpotifyCallbackHandler).
     */
    @JvmField
    var playbackState = 1
    /**
     * Nullable, but it is always set in onCreate. setPlaying returns early while it is null; other
     * methods dereference it with !!.
     */
    @JvmField
    var lyricsAdapter: LyricsAdapter? = null
    /**
     * The play button's state is read by comparing its drawable to this exact instance (see the
     * click listener in onCreate), so the button must always be given these two objects and never
     * copies of them.
     */
    lateinit var playDrawable: Drawable
    lateinit var pauseDrawable: Drawable
    /**
     * While true, setPlaying leaves the play button's icon as it is.
     */
    @JvmField
    var suppressPlayIcon = false
    @JvmField
    var suppressUpdates = false
    @JvmField
    var skipAutoScroll = false
    /**
     * Null until the Spotify app connects. The ?. calls on it in setPlaying and
     * onPlaybackRestarted do nothing before that.
     */
    @JvmField
    var spotifyPlayer: SpotifyPlayer? = null
    /**
     * onCreate posts its current value into spotifyAccountResult in Spotify mode.
     */
    @JvmField
    var spotifyAccount: SpotifyAccount? = null
    @JvmField
    var audioManager: AudioManager? = null
    /**
     * The STREAM_MUSIC volume as read in onCreate.
     */
    @JvmField
    var savedVolume = 0
    /**
     * Holds the authorization code from Spotify's login until SongActivityRefresher runs.
     */
    @JvmField
    var spotifyLoginRequest = ""
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started. launchSpotifyLogin uses it.
     */
    lateinit var spotifyLauncher: ActivityResultLauncher<Intent>
    /**
     * Only created in YouTube mode; SongScreen draws it only when it is not null.
     */
    var webView: WebView? = null
    var youTubePlayer: YouTubePlayerBridge? = null

    /** Playback speed and transposition (semitones) in force. */
    @JvmField
    var speed = 1.0
    /**
     * Ranges over -6..6 and is derived as transposePager.currentPage - 6.
     */
    @JvmField
    var step = 0
    /**
     * The step in force before the last change. applyTransposedChords maps chord names from that
     * step's set to the new one.
     */
    private var previousStep = 0

    /**
     * closeSettings strips the x and parses the rest, for example "1.25x" becomes 1.25. Index 2 is
     * "1x", which matches speed 1.0 and speedPager's first page.
     */
    val speedOptions = arrayListOf("0.5x", "0.75x", "1x", "1.25x", "1.5x")
    /**
     * Thirteen labels, "-6" to "+6", with zero shown as "0"; page i stands for step i - 6.
     */
    val transposeOptions = ArrayList((-6..6).map { if (it > 0) "+$it" else "$it" })
    /**
     * Starts on page 2 ("1x") so the picker agrees with speed = 1.0.
     */
    val speedPager = PagerState(2)
    /**
     * Starts on page 6 ("0") so the picker agrees with step = 0.
     */
    val transposePager = PagerState(6)
    /**
     * Read and written by the settings sheet through the companion's setSpeedUpgradeShown and
     * setTransposeUpgradeShown.
     */
    val showSpeedUpgrade = mutableStateOf(false)
    val showTransposeUpgrade = mutableStateOf(false)
    /**
     * These two only reach the diagrams when closeSettings runs; toggling them inside the sheet
     * changes nothing on screen until it closes.
     */
    val fingerPositionOn = mutableStateOf(false)
    val leftHandedOn = mutableStateOf(false)
    /**
     * One view per step-0 chord, in the order chordNames returns. applyTransposedChords relies on
     * view i matching name i of every transposed set.
     */
    val fretboards = ArrayList<FretboardView>()

    /** Report sheet: the description typed, and whether the report is on its way, failed or sent. */
    @JvmField
    val reportDescription = mutableStateOf("")
    var reportFailed by mutableStateOf(false)
    /**
     * Private; the report sheet reads it through the companion's isReportSending, as it reads
     * reportSubmitted through isReportSubmitted.
     */
    private var reportSending by mutableStateOf(false)
    private var reportSubmitted by mutableStateOf(false)
    /**
     * String resource ids. submitReport sends the resource entry name (for example
     * report_wrong_chords) rather than the translated text, so the value does not depend on the
     * device language.
     */
    val reportReasons = arrayListOf(R.string.report_wrong_chords, R.string.report_wrong_lyrics,
        R.string.report_out_of_sync, R.string.report_other)

    val player: LyricsAdapter?
        get() = lyricsAdapter
    val accentColor: Int
        get() = themeColor
    /**
     * Returns the same MutableState as reportDescription, so an edit through inputText, titleState
     * or reportDescription is seen through all three.
     */
    val inputText: MutableState<String>
        get() = reportDescription
    val titleState: MutableState<String>
        get() = reportDescription

    /**
     * ChordRepository's dataSource is cast to ChordRemoteDataSource, which throws
     * ClassCastException if it holds another type.
     */
    override fun createViewModel(): SongViewModel = ViewModelProvider(
        this,
        SongViewModelFactory(ChordRepository.getInstance().dataSource as ChordRemoteDataSource, SongRepository.getInstance(),
            TokenSetRepository.getInstance(), SpotifyRepository.getInstance(), analyticsHelper)
    )[SongViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Song"
        // BaseViewModelActivity registers with EventBus in onStart and unregisters in onStop.
        eventBusEnabled = true
        binding = ActivitySongBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mSong = intent.getParcelableExtra("SONG")!!
        // Optional: when there is no NEXT_SONG extra this stays null and playNextSong does
        // nothing.
        song = intent.getParcelableExtra("NEXT_SONG")
        playerMode = PlayMode.valueOf(intent.getStringExtra("PLAY_MODE")!!)
        instrument = Instrument.valueOf(intent.getStringExtra("INSTRUMENT")!!.uppercase())
        themeColor = intent.getIntExtra("ALBUM_DOMINANT_COLOR", getColor(R.color.default_song_modes_background_color))
        playDrawable = getDrawable(android.R.drawable.ic_media_play)!!
        pauseDrawable = getDrawable(android.R.drawable.ic_media_pause)!!
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The music stream's volume at the moment the screen opens.
        savedVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The progress listener is empty, so the adapter's progress reports have no effect here.
        lyricsAdapter = LyricsAdapter(mSong.getLyrics(this), LyricsPlayerBase.ProgressListener { })
        // Diagrams are built once, from the untransposed names. Inside apply, a plain instrument
        // would mean the FretboardView's own property, so the activity's instrument is named
        // explicitly.
        for (name in chordNames(0)) {
            fretboards.add(FretboardView(this).apply {
                chord = mSong.getChord(name, null, this@SongActivity.instrument, 0, true)
                instrument = this@SongActivity.instrument
                // 72×96 dp turned into pixels by dp(); at density 2.0 that is 144×192 px.
                layoutParams = LinearLayout.LayoutParams(dp(72), dp(96))
            })
        }
        // Must run before SongScreen is composed, because SongScreen only draws webView when it is
        // already non-null. The !! calls require the song to have a YouTube source in this mode.
        if (playerMode == PlayMode.YOUTUBE) {
            webView = WebView(this)
            youTubePlayer = YouTubePlayerBridge(this, this, webView!!)
            youTubePlayer!!.load(mSong.youTubeSource!!.videoId)
        }
        // Solo mode has no source, so no offset applies. A missing or non-numeric offset also
        // leaves the lyrics unshifted; "1500" is passed on as 1500.
        val source = if (playerMode == PlayMode.YOUTUBE) mSong.youTubeSource else if (playerMode == PlayMode.SPOTIFY) mSong.spotifySource else null
        source?.offset?.toLongOrNull()?.let { lyricsAdapter!!.setSongOffset(it) }
        // Added at index 0, so it comes first in drawing order and the layout's play button and
        // sheet compose_view draw over it.
        binding.root.addView(ComposeView(this).apply { setContent { AppTheme { SongScreen() } } }, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.playButton.setImageDrawable(playDrawable)
        // The icon decides the action: while it shows playDrawable a tap starts playback,
        // otherwise it stops it. This works because setPlaying swaps the drawable.
        binding.playButton.setOnClickListener { setPlaying(binding.playButton.drawable == playDrawable) }
        // Only solo mode can start at once. YouTube enables the button on its ready event (3 in
        // onPlayerEvent), Spotify when the app connects.
        binding.playButton.isEnabled = playerMode == PlayMode.SOLO

        // previousStep is read when the result arrives, and closeSettings set it just before
        // asking. On failure, SongErrorHandler handles the error, with a snackbar as the fallback.
        viewModel.songResult.observe(this) { state ->
            if (state is LoadState.Loaded) applyTransposedChords(state.data, previousStep)
            else if (state is LoadState.Failed) handleError(state.error, true, SongErrorHandler(this), { showError(false, R.color.color_error, getErrorStringRes(it)) }, null)
        }
        // Every emission resets all three flags together, so at most one of them is true at a
        // time.
        viewModel.reportResult.observe(this) { state ->
            reportSending = state is LoadState.Loading
            reportFailed = state is LoadState.Failed
            reportSubmitted = state is LoadState.Loaded
        }
        // Counted each time onCreate runs.
        viewModel.addPlayCount(user, mSong.id)
        if (playerMode == PlayMode.SPOTIFY) connectSpotify()
        // Linking Spotify: the code Spotify's login returns is swapped through the backend, the token is
        // kept in the preferences and the account stored in Room, then SpotifyCallbackHandler follows it.
        spotifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val response = AuthorizationClient.getResponse(result.resultCode, result.data)
            // Only a CODE response acts; error and cancel responses do nothing on this screen.
            if (response.type == AuthorizationResponse.Type.CODE) {
                spotifyLoginRequest = response.code
                SongActivityRefresher(this)()
            }
        }
        // The Disposable from storeSpotifyAccount is kept on the view model; its result comes back
        // through spotifyAccountResult.
        viewModel.spotifyTrackResult.observe(this) { state ->
            if (state is LoadState.Loaded) viewModel.disposable = viewModel.storeSpotifyAccount(this, state.data, viewModel.spotifyAccountResult)
            else if (state is LoadState.Failed) SongActivityErrorAction(this)()
        }
        // The same handler class serves both results; the second argument tells them apart.
        viewModel.spotifyAccountResult.observe(this, SpotifyCallbackHandler(this, 1))
        viewModel.spotifyPlaylistDetailResult.observe(this, SpotifyCallbackHandler(this, 0))
        // No account is known yet: without a Spotify token the screen asks to connect, with one it asks for the account.
        if (playerMode == PlayMode.SPOTIFY) viewModel.spotifyAccountResult.value = LoadState.Loaded(spotifyAccount)
    }

    /**
     * Stops the lyrics timer and drops the link to the Spotify app before the base class tears the
     * activity down.
     */
    override fun onDestroy() {
        lyricsAdapter?.player?.cancelTimer()
        spotifyPlayer?.let { SpotifyAppRemote.disconnect(it.appRemote) }
        super.onDestroy()
    }

    /** The lyrics list, the chord diagrams and, in YouTube mode, the video above them. */
    @Composable
    fun SongScreen() {
        // darker() keeps the hue and saturation and scales the brightness to 20%.
        Column(Modifier.fillMaxSize().background(ComposeColor(darker(themeColor, 0.2f)))) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { finish() }) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.back)) }
                Text(mSong.title, Modifier.weight(1f), color = MaterialTheme.colors.onSurface, maxLines = 1)
                IconButton(onClick = { openSettings() }) { Icon(Icons.Filled.Settings, stringResource(R.string.settings)) }
                IconButton(onClick = { openReport() }) { Icon(Icons.Filled.Flag, stringResource(R.string.report_send_feedback)) }
            }
            // The WebView keeps a 16:9 frame across the full width.
            webView?.let { view -> AndroidView({ view }, Modifier.fillMaxWidth().aspectRatio(16 / 9f)) }
            // This factory runs once per view, which matters here: a FretboardView can have only
            // one parent, so adding the same views to a second layout would throw.
            AndroidView({ context ->
                HorizontalScrollView(context).apply {
                    addView(LinearLayout(context).apply { fretboards.forEach { addView(it) } })
                }
            }, Modifier.fillMaxWidth().height(104.dp))
            // The list takes all height left under the header, video and diagrams.
            AndroidView({ context ->
                RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = lyricsAdapter
                }
            }, Modifier.fillMaxWidth().weight(1f))
        }
    }

    /** Header of the settings sheet; closing it applies what the sheet set. */
    @Composable
    fun SettingsHeader() {
        // Closing through this header is what applies the chosen speed, key and diagram options.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.settings), Modifier.weight(1f), color = ComposeColor.White)
            IconButton(onClick = { closeSettings() }) { Icon(Icons.Filled.Close, stringResource(R.string.cancel), tint = ComposeColor.White) }
        }
    }

    /**
     * Pauses first, so nothing plays while the settings are changed.
     */
    fun openSettings() {
        setPlaying(false)
        binding.composeView.setContent {
            SongActivityContentLambda(speedPager, transposePager, this, showSpeedUpgrade, showTransposeUpgrade,
                speedOptions, transposeOptions, fingerPositionOn, leftHandedOn)()
        }
    }

    fun closeSettings() {
        SongActivityComposeSetup(this)()
        // The diagram options apply to every user; speed and key below are premium only.
        fretboards.forEach {
            it.setShowFingerPos(fingerPositionOn.value)
            it.setleftHanded(leftHandedOn.value)
        }
        // For example page 3 gives "1.25x", which becomes 1.25.
        val newSpeed = speedOptions[speedPager.currentPage].removeSuffix("x").toDouble()
        // Spotify mode keeps its speed. When the rate changes, the lyrics and the YouTube player
        // get the same value so they stay in step.
        if (isPremium() && playerMode != PlayMode.SPOTIFY && newSpeed != speed) {
            speed = newSpeed
            lyricsAdapter!!.setPlaybackRate(speed)
            youTubePlayer?.setPlaybackRate(speed)
        }
        // Page 4 gives step -2.
        val newStep = transposePager.currentPage - 6
        // previousStep is recorded before step moves, because songResult's observer passes it on
        // to applyTransposedChords. For non-premium users step stays as it was even when the pager
        // moved.
        if (isPremium() && newStep != step) {
            previousStep = step
            step = newStep
            viewModel.getTransposedChords(mSong, instrument, step)
        }
    }

    /** The song's chords in the new key, from the server, replace those in the lyrics and the diagrams. */
    fun applyTransposedChords(transposed: Song, previousStep: Int) {
        // The transposed set is stored in mSong first, because chordNames(step) reads it back;
        // without it, getChordNames(step, true)!! would throw. Step 0 needs no stored set, since
        // it uses the song's own chords.
        if (step != 0) mSong.addTransposedChordSet(step, transposed.getChordNames(), transposed.chords.toTypedArray(), true)
        val newNames = chordNames(step)
        // The adapter renames each chord from its old-step name to the name at the same index for
        // the new step.
        lyricsAdapter!!.transposeChords(chordNames(previousStep), newNames)
        lyricsAdapter!!.notifyDataSetChanged()
        // Index i of newNames matches diagram i because both follow the song's chord order.
        fretboards.forEachIndexed { i, view ->
            view.chord = mSong.getChord(newNames[i], null, instrument, step, true)
            view.invalidate()
        }
    }

    /**
     * The names of the song's chords for the instrument, step semitones away, in the song's order:
     * the song holds every instrument's chords, the server sends the transposed ones of one.
     */
    private fun chordNames(step: Int): Array<String> =
        if (step == 0) mSong.chords.filter { it.instrument == instrument }.map { it.name }.toTypedArray()
        else mSong.getChordNames(step, true)!!

    /**
     * Pauses and clears the last result flags so the sheet opens fresh; the typed description is
     * kept.
     */
    fun openReport() {
        setPlaying(false)
        reportFailed = false
        reportSubmitted = false
        binding.composeView.setContent { SongSelectionContent(this, reportReasons)() }
    }

    @Composable
    fun ReportHeader() {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.report_send_feedback), Modifier.weight(1f), color = ComposeColor.White)
            // Closing the sheet does not send anything.
            IconButton(onClick = { SongActivityComposeSetup(this@SongActivity)() }) {
                Icon(Icons.Filled.Close, stringResource(R.string.cancel), tint = ComposeColor.White)
            }
        }
    }

    /** Starts or stops the song: the lyrics and, in YouTube or Spotify mode, the player. */
    fun setPlaying(playing: Boolean) {
        // Returns before the icon changes, so the icon never shows a state the lyrics are not in.
        val adapter = lyricsAdapter ?: return
        if (!suppressPlayIcon) binding.playButton.setImageDrawable(if (playing) pauseDrawable else playDrawable)
        // With a player, the lyrics start when the player reports that it plays.
        when (playerMode) {
            PlayMode.YOUTUBE -> if (playing) youTubePlayer!!.play() else youTubePlayer!!.pause()
            // Spotify only moves from stopped (1) to starting (0) and from playing (2) to stopping
            // (3). A tap while a change is pending, for example during starting, sends nothing.
            PlayMode.SPOTIFY -> if (playing && playbackState == 1) {
                playbackState = 0
                spotifyPlayer?.playerController?.resume()
            } else if (!playing && playbackState == 2) {
                playbackState = 3
                spotifyPlayer?.playerController?.pause()
            }
            else -> if (playing) adapter.play()
        }
        // In every mode, stopping also calls resumeIfPending on the adapter.
        if (!playing) adapter.resumeIfPending()
    }

    /** The YouTube player's state: playing (1) starts the lyrics, paused (2) stops them, ended (0) ends the song. */
    fun onPlayerStateChange(state: Int) {
        // The playing state sets the icon directly rather than calling setPlaying, so no second
        // play request goes to YouTube.
        when (state) {
            1 -> {
                binding.playButton.setImageDrawable(pauseDrawable)
                lyricsAdapter!!.play()
            }
            // setPlaying(false) also sends pause to the YouTube player and puts back the play
            // icon.
            2 -> setPlaying(false)
            0 -> onSongEnd()
        }
    }

    /** The YouTube player failed (2), or is ready to play (3). */
    fun onPlayerEvent(event: Int) {
        // The dialog's action loads the same video again.
        if (event == 2) showErrorDialog(R.string.unable_to_load_this_song) { youTubePlayer!!.load(mSong.youTubeSource!!.videoId) }
        else if (event == 3) binding.playButton.isEnabled = true
    }

    /** The song is over: the sheet with the next song opens (and plays it when autoplay is on). */
    fun onSongEnd() {
        // Reached both from YouTube's ended state and from onChordActive on the last chord.
        setPlaying(false)
        binding.composeView.setContent { AppTheme { SongActivitySettingsContent(this)() } }
    }

    fun stopPlayback() = setPlaying(false)

    /** The player has started: the loading indicator goes away. */
    fun stopProgressTimer() {
        loadingState.value = false
    }

    /** The player reached the position the lyrics stand at: both go on together. */
    fun onPlaybackRestarted() {
        // Both the lyrics and the Spotify player go back to position 0 together.
        lyricsAdapter!!.seekTo(0)
        spotifyPlayer?.playerController?.seekTo(0)
    }

    /**
     * A state with no track gives null, which matches only when the song has no Spotify URI.
     */
    fun isCurrentSong(playerState: PlayerState): Boolean = playerState.track?.uri == mSong.spotifyURI

    fun clearTrackInfo() {
        lyricsAdapter!!.resumeIfPending()
    }

    fun showSpotifyInfo() {
        showMessage(false, R.color.green_spotify, R.string.spotify)
    }

    /** Connects to the Spotify app, then loads the song's track there, muted, to start on play. */
    fun connectSpotify() {
        // showAuthView(true) lets the Spotify app show its own authorization screen when it needs
        // one.
        val params = ConnectionParams.Builder("YOUR_SPOTIFY_CLIENT_ID")
            .setRedirectUri("chorus://spotify_login")
            .showAuthView(true)
            .build()
        SpotifyAppRemote.connect(this, params, object : Connector.ConnectionListener {
            // The player state subscription is set up before play is called, so the state changes
            // play causes reach SpotifyCallbackHandler. playbackState is set to playing (2) to
            // match the play request.
            override fun onConnected(appRemote: SpotifyAppRemote) {
                loadingState.value = true
                spotifyPlayer = SpotifyPlayer(appRemote)
                binding.playButton.isEnabled = true
                playbackState = 2
                appRemote.playerApi.subscribeToPlayerState().setEventCallback(SpotifyCallbackHandler(this@SongActivity, 0) as Subscription.EventCallback<PlayerState>)
                appRemote.playerApi.play(mSong.spotifyURI).setResultCallback(SpotifyCallbackHandler(this@SongActivity, 0) as CallResult.ResultCallback<Empty>)
            }

            // Any failure to connect, not only a missing app, shows this dialog.
            override fun onFailure(error: Throwable) {
                showErrorDialog(R.string.spotify_not_installed_desc, ActivityCallback(this@SongActivity))
            }
        })
    }

    fun promptSpotifyLogin() {
        // The dialog's action opens Spotify's login through launchSpotifyLogin.
        showErrorDialog(R.string.connect_to_spotify, { launchSpotifyLogin() })
    }

    /** Spotify's login, asked for an authorization code; the result comes to spotifyLauncher. */
    fun launchSpotifyLogin() {
        // A code rather than a token is requested, so the backend can swap it. The scopes cover
        // remote control, streaming, profile, playlists, follows and image upload.
        val request = AuthorizationRequest.Builder("YOUR_SPOTIFY_CLIENT_ID", AuthorizationResponse.Type.CODE, "exampleapp://spotify-login.example")
            .setScopes(arrayOf("app-remote-control", "streaming", "user-read-private", "playlist-modify-private",
                "playlist-read-private", "user-follow-modify", "user-follow-read", "ugc-image-upload"))
        spotifyLauncher.launch(AuthorizationClient.createLoginActivityIntent(this, request.build()))
    }

    /**
     * Replaces whatever sheet is open with the error.
     */
    fun showErrorDialog(messageRes: Int, retry: () -> Unit) {
        binding.composeView.setContent { SongActivityErrorLambda(messageRes, this, retry)() }
    }

    fun hideProgress() {
        loadingState.value = false
    }

    fun songViewModel() = viewModel

    fun requireBinding() = binding

    fun showMessage(persistent: Boolean, colorRes: Int, messageRes: Int) {
        // A persistent message stays until it is dismissed; otherwise it shows for LENGTH_LONG.
        Snackbar.make(binding.root, messageRes, if (persistent) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .setBackgroundTint(getColor(colorRes))
            .show()
    }

    fun showError(persistent: Boolean, colorRes: Int, messageRes: Int) = showMessage(persistent, colorRes, messageRes)

    fun errorMessageId(error: Throwable) = getErrorStringRes(error)

    fun getErrorCode(error: Throwable) = getErrorStringRes(error)

    fun isPremium() = user.isPremium()

    /** Premium users move the pickers freely; for others each move snaps back (with a sheet). */
    fun isPagingBlocked() = isPremium()

    /** The chord diagram of the chord being played lights up; the last chord ends the song. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChordActive(event: ChordActiveEvent) {
        // Every diagram is set: the one whose name matches becomes active and all others inactive.
        // With 10 chord pairs, index 9 ends the song.
        val name = chordName(event.chord)
        fretboards.forEach { it.setActive(it.chord?.name == name) }
        if (event.chordIndex == lyricsAdapter!!.chordPairs.size - 1) onSongEnd()
    }

    /** A double tap on a line moves the player there too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekStart(event: SeekStartEvent) {
        // Playback stops when a seek starts.
        setPlaying(false)
    }

    private fun chordName(token: String): String {
        // Chord.CREATOR names both the field and its class; Kotlin reads the class, so the field is fetched by name.
        val creator = app.fenvezo.domain.model.Chord::class.java.getField("CREATOR").get(null) as app.fenvezo.domain.model.Chord.CREATOR
        // find() takes the first match anywhere in the token. Tokens that do not match are
        // returned whole, and group 2 must take part in every match or the !! throws.
        val matcher = creator.pattern.matcher(token)
        return if (matcher.find()) matcher.group(2)!! else token
    }

    /**
     * Truncates toward zero: 72 dp at density 2.625 gives 189 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * Only the brightness (V) changes: with factor 0.2, a V of 0.8 becomes 0.16.
     */
    private fun darker(color: Int, factor: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= factor
        return Color.HSVToColor(hsv)
    }

    /**
     * Static entry points used by the sheet composables, which get the activity or its state
     * objects passed in.
     */
    companion object {
        const val INIT_MARKER = 0

        @JvmStatic
        fun setSpeedUpgradeShown(flag: MutableState<Boolean>, shown: Boolean) {
            flag.value = shown
        }

        @JvmStatic
        fun setTransposeUpgradeShown(flag: MutableState<Boolean>, shown: Boolean) {
            flag.value = shown
        }

        /**
         * setPrimaryToggle and setSecondaryToggle only write the state they are given; which
         * option changes depends on the flag passed.
         */
        @JvmStatic
        fun setPrimaryToggle(flag: MutableState<Boolean>, value: Boolean) {
            flag.value = value
        }

        @JvmStatic
        fun setSecondaryToggle(flag: MutableState<Boolean>, value: Boolean) {
            flag.value = value
        }

        @JvmStatic
        fun isFingerPositionOn(flag: MutableState<Boolean>) = flag.value

        @JvmStatic
        fun isLeftHandedOn(flag: MutableState<Boolean>) = flag.value

        /**
         * This screen stays open under the subscription screen.
         */
        @JvmStatic
        fun openUpgrade(activity: SongActivity) {
            activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
        }

        /**
         * The song modes screen opens the next song in the same mode and instrument, and picks
         * the one after it.
         */
        @JvmStatic
        fun playNextSong(activity: SongActivity) {
            // Without a next song, nothing happens and the screen stays open.
            val next = activity.song ?: return
            // The next screen gets the song, the same play mode and instrument by enum name, and
            // IS_AUTOPLAY set.
            activity.startActivity(Intent(activity, SongModesActivity::class.java).apply {
                putExtra("SONG", next)
                putExtra("PLAY_MODE", activity.playerMode.name)
                putExtra("SELECTED_INSTRUMENT", activity.instrument.name)
                putExtra("IS_AUTOPLAY", true)
            })
            // Finishing means Back from the next song does not return to this one.
            activity.finish()
        }

        /** Sends the report: the reason, the description and how the song was played. */
        @JvmStatic
        fun submitReport(activity: SongActivity, reason: Int) {
            // Speed goes as a Float, and step as the semitones in force when the report is sent.
            activity.viewModel.reportSong(
                activity.mSong.id, activity.resources.getResourceEntryName(reason),
                activity.reportDescription.value, activity.playerMode.name, activity.speed.toFloat(), activity.step
            )
        }

        @JvmStatic
        fun setTempo(activity: SongActivity, reason: Int) = submitReport(activity, reason)

        @JvmStatic
        fun isReportSending(activity: SongActivity) = activity.reportSending

        @JvmStatic
        fun isReportSubmitted(activity: SongActivity) = activity.reportSubmitted

        @JvmStatic
        @Composable
        fun ReportSheetHeader(activity: SongActivity) = activity.ReportHeader()
    }
}
