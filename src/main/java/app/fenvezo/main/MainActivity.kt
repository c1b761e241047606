/*
 * Runs the home screen: it builds a MainViewModel from repository singletons, attaches observer
 * objects to its streams, registers a Spotify login launcher and composes MainContent, which draws
 * the feed with dialog and error overlays. Screen state lives in MutableState fields and
 * SnapshotStateList song lists on the activity, so writes from setters, observers and companion
 * helpers recompose the composables that read them. Spotify track ids from the feed, daily mix and
 * queue are joined into comma-separated strings for fetchSpotifyTracks, and showAlbumArt writes
 * returned album images back into listed songs. The lateinit fields user and analyticsHelper must
 * be set before onCreate and createViewModel read them.
 */
package app.fenvezo.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R
import app.fenvezo.playlist.PlaylistActivity
import app.fenvezo.profile.ProfileActivity
import app.fenvezo.settings.SettingsActivity
import app.fenvezo.songmodes.SongModesActivity
import coil.compose.rememberImagePainter
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.firebase.messaging.FirebaseMessaging
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityResultObserver
import unnamed.AppAlertDialog
import unnamed.AppPreferences
import unnamed.AppTheme
import unnamed.BackPressHandler
import unnamed.BaseViewModel
import unnamed.BaseViewModelActivity
import unnamed.BillingRepository
import unnamed.TypedAction
import unnamed.DialogImages
import unnamed.FeedErrorAction
import unnamed.FeedRepository
import unnamed.MainActivityInvoker
import unnamed.FocusSideEffect
import unnamed.HeaderPositionCallback
import unnamed.HomeContent
import unnamed.LoadingDialog
import unnamed.LocalAppColors
import unnamed.MainFeed
import unnamed.MainViewModel
import unnamed.MainViewModelFactory
import unnamed.MessageScreen
import unnamed.AlbumState
import app.fenvezo.domain.model.Playlist
import unnamed.NoEventParams
import unnamed.PlaySongTracker
import unnamed.PurchaseEventObserver
import unnamed.PurchaseHelper
import unnamed.PurchaseStateObserver
import unnamed.ActivityInvoker
import unnamed.ErrorContent
import unnamed.SearchRepository
import unnamed.SearchRetryAction
import unnamed.SectionDivider
import app.fenvezo.domain.model.Song
import unnamed.SongRepository
import unnamed.SpotifyCancelAction
import unnamed.SpotifyRepository
import unnamed.SpotifyRetryAction
import app.fenvezo.domain.model.Story
import unnamed.StoryRepository
import unnamed.TokenExpiredAction
import unnamed.TokenTaskObserver
import unnamed.UpdateProfileEvent
import app.fenvezo.domain.model.User
import unnamed.UserRepository
import unnamed.SongBundleWriter

class MainActivity : BaseViewModelActivity<MainViewModel>() {

    // State variables
    val userState = mutableStateOf(User())
    /**
     * True while a pull-to-refresh is in progress; MainContent passes it to
     * rememberSwipeRefreshState so the indicator follows it.
     */
    val refreshing = mutableStateOf(false)
    /**
     * When true, and the token has not expired, MainContent overlays the feed ErrorContent;
     * performAction sets it back to false.
     */
    val feedVisible = mutableStateOf(false)
    /**
     * Set by markTokenExpired; shows the expired-token MessageScreen and suppresses the feed error
     * overlay that feedVisible would show.
     */
    val tokenExpired = mutableStateOf(false)
    val feedError = mutableStateOf(false)
    /**
     * Non-empty while a search is shown: it switches the app bar to a Back row with an opaque
     * background, makes onBackPressed clear it instead of leaving, and lets playTrackList send a
     * query.
     */
    var searchQuery = mutableStateOf("")
    /**
     * Heights in pixels, not dp: MainContent converts their sum with LocalDensity to place the
     * refresh indicator.
     */
    val headerHeight = mutableStateOf(0)
    val footerHeight = mutableStateOf(0)

    // Song queues
    var queueSongs: SnapshotStateList<Song> = SnapshotStateList()
    /**
     * These are the three lists that markLiked and showAlbumArt walk; as snapshot lists, adding or
     * removing elements is seen by composables reading them.
     */
    var historySongs: SnapshotStateList<Song> = SnapshotStateList()
    var downloadedSongs: SnapshotStateList<Song> = SnapshotStateList()

    /**
     * Also gates loadNextSongs: no page is requested while this is true.
     */
    val dialogVisible = mutableStateOf(false)
    val spotifyLinked = mutableStateOf(false)

    var requestCount: Int = 1
    var pendingQuery: String = ""
    var selectedIndex: Int = 0

    /**
     * Must be assigned before onCreate runs, since onCreate copies it into userState and passes
     * its id to fetchSongs; reading an unassigned lateinit throws.
     */
    lateinit var user: User
    /**
     * Passed into MainViewModelFactory, so it has to be set before createViewModel is called.
     */
    lateinit var analyticsHelper: PlaySongTracker

    /**
     * Set in onCreate to true when the stored auth token equals the empty string; playTrackList
     * and queueFeedTracks then fetch nothing.
     */
    val searchMode: MutableState<Boolean> = mutableStateOf(false)

    lateinit var spotifyActivityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Either this or spotifyConnectionFailed being true shows the Spotify error dialog in
     * MainContent.
     */
    val spotifyFailed: MutableState<Boolean> = mutableStateOf(false)
    /**
     * While true, MainContent draws a LoadingDialog over the screen.
     */
    val snackbarVisible: MutableState<Boolean> = mutableStateOf(false)
    val spotifyConnectionFailed: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Seeded in onCreate from PurchaseHelper.isSubscribed().
     */
    val subscribed = mutableStateOf(false)

    /**
     * While true, MainContent clears focus and shows the search ErrorContent.
     */
    val searchVisible = mutableStateOf(false)

    /**
     * Page key for loadNextSongs; null or empty means no next page is requested.
     */
    var lastTrackIds: String? = null
    var lastUserId: String? = null
    /**
     * Must be assigned before queueFeedTracks or showAlbumArt runs, since both read its stories
     * and queueFeedTracks also its dailyMix.
     */
    lateinit var feedResponse: HomeContent
    /**
     * Set to true by onBackPressed when it clears a search instead of closing the activity.
     */
    val exitConfirm = mutableStateOf(false)
    var isInitialized = false

    override fun createViewModel(): MainViewModel {
        // ViewModelProvider hands back the MainViewModel already kept for this activity if one
        // exists, so this factory and its repository instances only matter on first creation.
        val factory = MainViewModelFactory(
            UserRepository.getInstance(),
            SongRepository.getInstance(),
            StoryRepository.getInstance(),
            FeedRepository.instance,
            SearchRepository.instance,
            SpotifyRepository.getInstance(),
            BillingRepository.getInstance(),
            analyticsHelper
        )
        val viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)
        // The same four observer classes are reused, with argument 0 for the feed, songs, Spotify
        // tracks and liked songs and 1 for the like, unlike, error and loading streams; each gets
        // this activity.
        viewModel.feed.observe(this, ActivityResultObserver(this, 0))
        viewModel.songs.observe(this, PurchaseStateObserver(this, 0))
        viewModel.spotifyTracks.observe(this, PurchaseEventObserver(this, 0))
        viewModel.likedSongs.observe(this, TokenTaskObserver(this, 0))
        viewModel.likeResult.observe(this, ActivityResultObserver(this, 1))
        viewModel.unlikeResult.observe(this, PurchaseStateObserver(this, 1))
        viewModel.error.observe(this, PurchaseEventObserver(this, 1))
        viewModel.loading.observe(this, TokenTaskObserver(this, 1))
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageName = "Home"

        // Register Spotify login result launcher
        spotifyActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultObserver(this, 2)
        )

        // Check subscription status
        subscribed.value = PurchaseHelper.isSubscribed()
        // Both a listener and a purchase-event subscription are added, so subscription changes
        // after the initial read above also reach the activity.
        PurchaseHelper.addListener(PurchaseStateObserver(this, 2))
        PurchaseHelper.purchaseEvents.subscribe(PurchaseEventObserver(this, 2))

        searchMode.value = AppPreferences.getAuthToken(this) == ""

        isInitialized = true

        // Load user state
        userState.value = user
        // Turns on event bus delivery, which onUpdateProfileEvent depends on.
        eventBusEnabled = true

        // Fetch the FCM token unless it was already sent for this device version
        if (!(AppPreferences.getPreferences(this).getInt("DEVICE_VER", -1) >= 12 &&
                AppPreferences.getPreferences(this).getBoolean("IS_FCM_TOKEN_SENT", false))
        ) {
            // Example: with no DEVICE_VER stored the getInt default is -1, so the condition holds
            // and a token request runs; only DEVICE_VER of 12 or more together with
            // IS_FCM_TOKEN_SENT true skips it.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenTaskObserver(this, 2))
        }

        // Request user songs
        (getViewModel() as MainViewModel).fetchSongs(user.id)

        // Start subscription
        (getViewModel() as MainViewModel).startSubscription(this)

        // Set content
        setContent {
            AppTheme {
                MainContent(this@MainActivity)
            }
        }
    }

    /**
     * Sticky with main-thread delivery: the last posted profile update also arrives on
     * registration, and the state write happens on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUpdateProfileEvent(event: UpdateProfileEvent) {
        userState.value = event.newUser
    }

    override fun onBackPressed() {
        // A non-empty query turns Back into leaving the search: the query is cleared, exitConfirm
        // is set and the activity stays open; only with an empty query does default back handling
        // run.
        if (searchQuery.value.isNotEmpty()) {
            exitConfirm.value = true
            searchQuery.value = ""
        } else {
            super.onBackPressed()
        }
    }

    fun isSearchMode(): Boolean = searchMode.value

    fun setDialogVisible(value: Boolean) {
        dialogVisible.value = value
    }

    fun setSpotifyConnectionFailed(value: Boolean) {
        spotifyConnectionFailed.value = value
    }

    fun setSnackbarVisible(value: Boolean) {
        snackbarVisible.value = value
    }

    fun setRefreshing(value: Boolean) {
        refreshing.value = value
    }

    fun setSearchVisible(value: Boolean) {
        searchVisible.value = value
    }

    fun setSpotifyLinked(value: Boolean) {
        spotifyLinked.value = value
    }

    fun setSpotifyFailed(value: Boolean) {
        spotifyFailed.value = value
    }

    fun playTrackList(trackIds: List<Song>) {
        // Returns early on an empty list or in search mode, and builds and sends a query only
        // while searchQuery is non-empty.
        if (trackIds.isEmpty() || isSearchMode()) return
        var query = ""
        if (searchQuery.value.isNotEmpty()) {
            for ((index, song) in trackIds.withIndex()) {
                // Songs without a Spotify track id are skipped. The comma is left off only at the
                // last list index, so three songs with ids x, y and z give x,y,z.
                val trackId = song.spotifySource?.trackId ?: continue
                query += if (index != trackIds.size - 1) "$trackId," else trackId
            }
            (getViewModel() as MainViewModel).fetchSpotifyTracks(this, query)
        }
    }

    fun queueFeedTracks() {
        if (isSearchMode()) return
        var trackIds = ""
        // Story resource types are compared with the lowercased Song enum name, and matching
        // resources are cast to Song.
        for (item in feedResponse.stories) {
            if (item.resourceType == Story.ResourceType.Song.toString().lowercase()) {
                val song = item.resource as Song
                val trackId = song.spotifySource?.trackId ?: ""
                if (trackId.isNotEmpty()) {
                    trackIds += "$trackId,"
                }
            }
        }
        for (song in feedResponse.dailyMix) {
            val trackId = song.spotifySource?.trackId ?: ""
            if (trackId.isNotEmpty()) {
                trackIds += "$trackId,"
            }
        }
        // Queue songs
        queueSongs.forEachIndexed { index, song ->
            val trackId = song.spotifySource?.trackId ?: ""
            if (trackId.isNotEmpty()) {
                // Example: stories with ids a and b, a daily mix with c and a queue of d and e
                // give a,b,c,d,e; each feed and daily-mix id gets a trailing comma, and the
                // queue's last index closes the list.
                trackIds += if (index != queueSongs.size - 1) "$trackId," else trackId
            }
        }
        (getViewModel() as MainViewModel).fetchSpotifyTracks(this, trackIds)
    }

    /**
     * The song object itself is not modified here; only an event is logged and the view model
     * asked to add or remove the favorite.
     */
    fun toggleLike(liked: Boolean, song: Song) {
        if (liked) {
            logEvent(35, song)
            (getViewModel() as MainViewModel).addToFavorites(song.id)
        } else {
            logEvent(36, song)
            (getViewModel() as MainViewModel).removeFromFavorites(song.id)
        }
    }

    fun logEvent(eventCode: Int, song: Song) {
        // SongBundleWriter(song) serves as the (Bundle) -> Unit extras callback that
        // logEventInternal takes.
        logEventInternal(eventCode, SongBundleWriter(song))
    }

    /**
     * Copies the like flag to the first song in the list with the same id and stops there; unlike
     * markLiked, later duplicates stay unchanged.
     */
    fun updateSongLiked(song: Song, songs: List<Song>) {
        for (item in songs) {
            if (item.id == song.id) {
                item.isLiked = song.isLiked
                return
            }
        }
    }

    @JvmName("mainViewModel")
    fun getViewModel(): MainViewModel = viewModel

    /**
     * Resolves to the logEvent overload taking an extras callback, not the Song overload above;
     * null means no extras, as the profile and settings taps use.
     */
    fun logEventInternal(eventCode: Int, extras: ((Bundle) -> Unit)?) = logEvent(eventCode, extras)

    /**
     * onLikeToggled, logSongAction and openSongModes(song) only forward to toggleLike, logEvent
     * and the companion openSongModes.
     */
    fun onLikeToggled(liked: Boolean, song: Song) = toggleLike(liked, song)

    fun logSongAction(eventCode: Int, song: Song) = logEvent(eventCode, song)

    fun openSongModes(song: Song) = openSongModes(this, song)

    /**
     * The playlist and its image URL travel as the PLAYLIST and PLAYLIST_IMAGE extras.
     */
    fun openPlaylist(playlist: Playlist, image: String) {
        val intent = Intent(this, PlaylistActivity::class.java)
        intent.putExtra("PLAYLIST", playlist)
        intent.putExtra("PLAYLIST_IMAGE", image)
        startActivity(intent)
    }

    /** The feed's retry view: hides it and loads the feed again. */
    fun performAction() {
        setFeedVisible(this, false)
        viewModel.reload()
    }

    /** Set once a feed has arrived; a state, so the feed list recomposes when it does. */
    val feedLoaded = mutableStateOf(false)

    fun isFeedLoaded(): Boolean = feedLoaded.value

    /** Loads the feed's next page of songs, if the last page named one. */
    fun loadNextSongs() {
        val next = lastTrackIds
        // Example: with lastTrackIds null or empty, or dialogVisible true, nothing is requested.
        if (!next.isNullOrEmpty() && !dialogVisible.value) viewModel.loadSongPage(next)
    }

    /** Gives every listed copy of the song the like state the server confirmed. */
    fun markLiked(songId: String, liked: Boolean) {
        for (list in listOf(queueSongs, historySongs, downloadedSongs)) {
            // All three lists are scanned in full, so a song present in several lists, or several
            // times in one, is updated everywhere.
            for (item in list) if (item.id == songId) item.setLiked(liked)
        }
    }

    /** Sets the album art of every listed song whose Spotify track came back, then redraws. */
    fun showAlbumArt(tracks: List<AlbumState?>) {
        // Only song-type stories contribute; their resources are cast to Song.
        val stories = feedResponse.stories.filter { it.resourceType == Story.ResourceType.Song.toString().lowercase() }
            .map { it.resource as Song }
        for (song in stories + queueSongs + historySongs + downloadedSongs) {
            // Each non-null track's id is compared with the song's Spotify track id, and unmatched
            // songs keep their art. Only the first album image is used, and an empty or missing
            // URL leaves the art unchanged.
            val track = tracks.firstOrNull { it != null && it.id == song.spotifySource?.trackId } ?: continue
            val url = track.album.images.firstOrNull()?.url ?: ""
            if (url.isNotEmpty()) song.album.art = url
        }
        // Changing a field inside an element is not a change to a snapshot list, so each list is
        // cleared and refilled with the same elements to make composables reading it recompose.
        // Story songs live in feedResponse and are not refreshed this way.
        for (list in listOf(queueSongs, historySongs, downloadedSongs)) {
            val copy = list.toList()
            list.clear()
            list.addAll(copy)
        }
    }

    @Composable
    fun ProfileRow(modifier: Modifier = Modifier) {
        Row(modifier = modifier.padding(end = 16.dp)) {
            val users: User.Companion = User.Companion
            // With no small image the URL falls back to the empty string, which is still handed to
            // the painter.
            val imageUrl = users.getImage(User.Image.Size.SMALL, userState.value.images)?.url ?: ""
            // ItemCallback answers true for every snapshot pair, so the painter never skips an
            // image request.
            val painter = rememberImagePainter(data = imageUrl, onExecute = ItemCallback)
            val colors = LocalAppColors.current

            // The clip comes before the background and click target, so both stay inside the 36dp
            // circle.
            Image(
                painter = painter,
                contentDescription = stringResource(R.string.profile_picture),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clip(CircleShape)
                    .size(36.dp)
                    .background(colors.iconBackground)
                    .clickable {
                        logEventInternal(16, null)
                        startActivity(Intent(this@MainActivity, ProfileActivity::class.java))
                    },
                contentScale = ContentScale.Crop
            )
            IconButton(
                onClick = {
                    logEventInternal(22, null)
                    startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
                },
                modifier = Modifier
                    .background(colors.iconBackground, CircleShape)
                    .size(36.dp)
            ) {
                Icon(imageVector = Icons.Rounded.Settings, contentDescription = null)
            }
        }
    }

    companion object {

        /**
         * Box children draw in order, so each overlay after the SwipeRefresh feed draws over it,
         * and over earlier overlays when several flags are true at once.
         */
        @Composable
        fun MainContent(activity: MainActivity) {
            // Pull-to-refresh indicator sits below the header and footer bars
            val indicatorTop = with(LocalDensity.current) {
                (activity.footerHeight.value + activity.headerHeight.value).toDp()
            }
            val focusManager = LocalFocusManager.current
            val feedListState = rememberLazyListState()
            val searchListState = rememberLazyListState()
            // SideEffect runs after every successful composition, so FocusSideEffect gets the
            // current focus manager each time the screen recomposes.
            SideEffect(FocusSideEffect(activity, focusManager))

            Box(modifier = Modifier.fillMaxSize()) {
                // The refreshing flag drives the swipe state, and indicatorTop moves the indicator
                // below the bars; for example a 120px header and 48px footer at density 2.0 give
                // 84dp.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(activity.refreshing.value),
                    onRefresh = ActivityInvoker(activity),
                    modifier = Modifier.fillMaxSize(),
                    indicatorPadding = PaddingValues(top = indicatorTop)
                ) {
                    MainFeed(activity, feedListState, searchListState)
                }
                // One dialog covers both Spotify failure flags; its retry and cancel actions are
                // each given the activity.
                if (activity.spotifyFailed.value || activity.spotifyConnectionFailed.value) {
                    AppAlertDialog(
                        stringResource(R.string.spotify_error),
                        stringResource(R.string.dialog_something_wrong_message),
                        DialogImages.error(),
                        arrayOf(
                            TypedAction(R.string.retry, 1, SpotifyRetryAction(activity)),
                            TypedAction(R.string.cancel, 2, SpotifyCancelAction(activity))
                        ),
                        {}
                    )
                }
                if (activity.snackbarVisible.value) {
                    LoadingDialog()
                }
                if (activity.tokenExpired.value) {
                    MessageScreen(
                        textRes = R.string.access_token_expired,
                        onClick = TokenExpiredAction(activity)
                    )
                }
                // The feed error view is suppressed while the expired-token screen is up, so the
                // two never show together.
                if (activity.feedVisible.value && !activity.tokenExpired.value) {
                    ErrorContent(R.string.feed, MainActivityInvoker(activity))
                }
                if (activity.feedError.value) {
                    ErrorContent(R.string.feed, FeedErrorAction(activity))
                }
                if (activity.searchVisible.value) {
                    // clearFocus runs during composition, again on each recomposition of this
                    // branch while searchVisible stays true.
                    focusManager.clearFocus(false)
                    ErrorContent(R.string.search, SearchRetryAction(activity))
                }
            }
        }

        @Composable
        fun AppBar(activity: MainActivity) {
            val colors = LocalAppColors.current
            Column(
                modifier = Modifier
                    .background(
                        colors.topBar.copy(alpha = if (activity.searchQuery.value.isNotEmpty()) 1.0f else 0.9f),
                        RectangleShape
                    )
                    .onGloballyPositioned(HeaderPositionCallback(activity))
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {}
                    )
            ) {
                Row(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // During a search the title becomes a Back row whose click goes through
                    // BackPressHandler; otherwise the Home title shows.
                    if (activity.searchQuery.value.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .clickable(onClick = BackPressHandler(activity)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.ArrowBackIos,
                                contentDescription = stringResource(R.string.button_icon),
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(18.dp),
                                tint = colors.textPrimary
                            )
                            Text(
                                text = stringResource(R.string.back),
                                color = colors.textPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    } else {
                        Text(
                            text = stringResource(R.string.home),
                            modifier = Modifier.padding(start = 16.dp),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // ProfileRow is a member of the activity, so it is called on the passed
                    // instance.
                    activity.ProfileRow()
                }
            }
        }

        @Composable
        fun SectionHeader(activity: MainActivity, title: String, subtitle: String) {
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                // Providing LocalTextStyle gives both Text calls the secondary text colour without
                // passing it to each.
                CompositionLocalProvider(
                    LocalTextStyle provides TextStyle(color = LocalAppColors.current.textSecondary)
                ) {
                    Text(title)
                    Text(subtitle)
                }
                SectionDivider(PaddingValues(top = 16.dp, bottom = 8.dp))
            }
        }

        /**
         * Reading the state here during composition subscribes the caller to spotifyLinked
         * changes.
         */
        @JvmStatic
        fun isSpotifyLinked(activity: MainActivity): Boolean = activity.spotifyLinked.value

        @JvmStatic
        fun openSongModes(activity: MainActivity, song: Song) {
            val intent = Intent(activity, SongModesActivity::class.java)
            intent.putExtra("SONG", song)
            activity.startActivity(intent)
        }

        /**
         * Same behaviour as openSongModes.
         */
        @JvmStatic
        fun processSongIntent(activity: MainActivity, song: Song) = openSongModes(activity, song)

        @JvmStatic
        fun launchSpotifyLogin(activity: MainActivity) {
            // The login event is logged before the intent is built, so it is counted even when
            // login is abandoned.
            activity.logEventInternal(13, NoEventParams)

            // TOKEN asks Spotify for an access token returned directly in the response, with no
            // code exchange; the response comes back through the launcher registered in onCreate.
            val builder = AuthorizationRequest.Builder(
                "YOUR_SPOTIFY_CLIENT_ID",
                AuthorizationResponse.Type.TOKEN,
                "chorus://spotify_login"
            )
            // Eight scopes are requested, covering remote control and streaming, private profile
            // reading, private playlist reading and editing, follows and image upload.
            builder.setScopes(arrayOf(
                "app-remote-control", "streaming", "user-read-private",
                "playlist-modify-private", "playlist-read-private",
                "user-follow-modify", "user-follow-read", "ugc-image-upload"
            ))

            // The launcher is lateinit and registered in onCreate, as the activity result API
            // needs registration before the activity starts, so this must run after onCreate.
            activity.spotifyActivityResultLauncher.launch(
                AuthorizationClient.createLoginActivityIntent(activity, builder.build())
            )
        }

        @JvmStatic
        fun setFeedVisible(activity: MainActivity, visible: Boolean) {
            activity.feedVisible.value = visible
        }

        @JvmStatic
        fun markTokenExpired(activity: MainActivity) {
            activity.tokenExpired.value = true
        }
    }
}
