/*
 * Shows a user's profile with a paged list of liked songs, built with Compose. createViewModel
 * builds the view model and attaches observers to its live data. onCreate takes the handed user,
 * starts the profile and content loads, asks for purchases when not subscribed, registers purchase
 * listeners and sets the composed UI. Each loaded page goes through showSongs, which replaces or
 * extends songList, records the next page and asks for album art through fetchSongs. showAlbumArt
 * then fills in the art. Snapshot states such as loading, showError, showNoResults, initialLoad
 * and tokenExpired are read by the companion composables to drive the refresh indicator and the
 * overlays.
 */
package app.fenvezo.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.songmodes.SongModesActivity
import app.fenvezo.domain.model.backend.PageMeta
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.BillingRepository
import unnamed.ErrorContent
import unnamed.MessageScreen
import unnamed.LoadState
import unnamed.PlaySongTracker
import unnamed.ProfileContent
import unnamed.ProfileHeaderContent
import unnamed.ProfileHeaderContent2
import unnamed.ProfileLikeCallback
import unnamed.ProfileRefreshAction
import unnamed.DismissProfileAction
import unnamed.ProfileReloadAction
import unnamed.ProfileStateObserver
import unnamed.ProfileViewModel
import unnamed.PurchaseHelper
import unnamed.RepositoryViewModelFactory
import unnamed.ResultObserver
import unnamed.SessionChangeListener
import unnamed.SessionUpdateConsumer
import unnamed.SongCard
import unnamed.SpotifyRepository
import unnamed.StateFactory
import unnamed.TokenExpiredAction
import unnamed.TokenSetRepository
import unnamed.TopBarActions
import unnamed.TopBarNavigation
import unnamed.UserRepository

class ProfileActivity : BaseViewModelActivity<ProfileViewModel>() {
    /**
     * Must be assigned before onCreate runs, because onCreate copies it into userState; reading a
     * lateinit property before assignment throws.
     */
    lateinit var user: User
    /**
     * Must be set before createViewModel runs, since it is handed to the view model factory there.
     */
    lateinit var analyticsHelper: PlaySongTracker
    lateinit var pageTitle: String

    /**
     * Starts as a default User() and is replaced by user in onCreate; currentUser and the purchase
     * request read it.
     */
    val userState = StateFactory.mutableStateOf(User())
    /**
     * Changed only through expireToken; while it is true, renderContent shows the token-expired
     * message and hides the error overlay.
     */
    private val tokenExpired = StateFactory.mutableStateOf(false)
    val loading = StateFactory.mutableStateOf(false)
    val showError = StateFactory.mutableStateOf(false)
    val showNoResults = StateFactory.mutableStateOf(false)
    /**
     * Stays true until the first page is loaded, so renderPager does not show the empty-list
     * message before any page has arrived.
     */
    val initialLoad = StateFactory.mutableStateOf(true)
    /**
     * A snapshot list, so composables that read it recompose when songs are added or cleared.
     */
    var songList = SnapshotStateList<Song>()
    /**
     * Set to 1 by a first page and raised by one for each appended page; a first page followed by
     * two next pages leaves 3.
     */
    var pageNumber = 1
    /** The liked songs' next page, as the last page named it. */
    var nextPage: String? = null
    val isSignedIn = StateFactory.mutableStateOf(false)

    fun setInitialLoad(value: Boolean) {
        initialLoad.value = value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    override fun createViewModel(): ProfileViewModel {
        val factory = RepositoryViewModelFactory(
            UserRepository.getInstance(),
            TokenSetRepository.getInstance(),
            SpotifyRepository.getInstance(),
            BillingRepository.getInstance(),
            analyticsHelper
        )
        // ViewModelProvider scoped to this activity returns a kept ProfileViewModel if one exists;
        // otherwise the factory builds a new one.
        val profileViewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        // Each observer is bound to this activity's lifecycle. The same observer class serves two
        // streams, told apart by the second argument.
        profileViewModel.userLiveData.observe(this, ProfileStateObserver(this, 0))
        profileViewModel.songsLiveData.observe(this, ResultObserver(this, 0))
        profileViewModel.sessionLiveData.observe(this, SessionChangeListener(this))
        profileViewModel.subscriptionLiveData.observe(this, SessionUpdateConsumer(this))
        profileViewModel.errorLiveData.observe(this, ProfileStateObserver(this, 1))
        profileViewModel.statusLiveData.observe(this, ResultObserver(this, 1))
        return profileViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageName = "Profile"
        // Needs user to be assigned already; userState then holds the handed user.
        userState.value = user

        // The loads start before the content is set, and their results return through the
        // observers attached in createViewModel.
        viewModel.loadProfile()
        viewModel.loadContent()

        // Records the subscription state as it stands when the screen is created.
        isSignedIn.value = PurchaseHelper.isSubscribed()

        // For users not subscribed on this device the purchases are requested by the id of the
        // user handed to this screen.
        if (!PurchaseHelper.isSubscribed()) {
            val profileViewModel = viewModel
            // userState was just set from user, so this is the id of the user handed to this
            // screen.
            val userId = userState.value.id
            profileViewModel.getUserPurchases(userId)
        }

        PurchaseHelper.addListener(SessionChangeListener(this))
        PurchaseHelper.purchaseEvents.subscribe(SessionUpdateConsumer(this))

        setContent {
            AppTheme { ProfileScaffoldLambda(this@ProfileActivity)() }
        }
    }

    fun fetchSongs(songs: List<Song>) {
        // A missing key yields the "" default, so no art request is made when no token was saved.
        val sharedPref = getSharedPreferences("USER", Context.MODE_PRIVATE)
        val accessToken = sharedPref.getString("SPOTIFY_ACCESS_TOKEN", "")
        if (accessToken != "") {
            var songIds = ""
            // Only songs with a Spotify track id contribute, and a comma goes only between ids.
            // For example, ids a, b, c give "a,b,c", and a, (none), c give "a,c".
            songs.forEach {
                val spotPlayable = it.spotifySource
                val id = spotPlayable?.trackId ?: ""
                if (id.isNotEmpty()) {
                    songIds += if (songIds.isNotEmpty()) ",${id}" else id
                }
            }

            val profileViewModel = viewModel
            // songIds may be empty when no song has a Spotify track id.
            profileViewModel.getSpotifySongAlbumArts(this, songIds)
        }
    }

    fun isTokenExpired(): Boolean {
        return tokenExpired.value
    }

    fun setShowNoResults(value: Boolean) {
        showNoResults.value = value
    }

    fun setShowError(value: Boolean) {
        showError.value = value
    }

    /**
     * A page of liked songs: the first page replaces the list, a next page is added to it. The
     * songs' album art is then asked of Spotify.
     */
    fun showSongs(state: LoadState<Pair<List<Song>, PageMeta>>, firstPage: Boolean) {
        // Loading only raises the loading flag. Failed clears it and hands the error to
        // handleError, with ProfileRefreshAction for both retry callbacks and DismissProfileAction
        // for dismissal.
        when (state) {
            is LoadState.Loading -> setLoading(true)
            is LoadState.Loaded -> {
                setLoading(false)
                setInitialLoad(false)
                // Only a first page clears the list, so a refresh replaces it while later pages
                // append; a page of 20 followed by a page of 20 gives 40 songs.
                if (firstPage) songList.clear()
                songList.addAll(state.data.first)
                pageNumber = if (firstPage) 1 else pageNumber + 1
                // A page without meta or without a next link leaves nextPage null, and
                // loadNextSongs then stops.
                nextPage = state.data.second?.next
                // Only the songs of the new page are sent for album art.
                fetchSongs(state.data.first)
            }
            is LoadState.Failed -> {
                setLoading(false)
                handleError(state.error, true, { ProfileRefreshAction(this)() }, { ProfileRefreshAction(this)() },
                    DismissProfileAction(this))
            }
        }
    }

    /** Sets the album art of every listed song whose Spotify track came back, then redraws. */
    fun showAlbumArt(tracks: List<unnamed.AlbumState?>) {
        for (song in songList) {
            // The first non-null track whose id matches this song's track id is used; songs
            // without a match are skipped.
            val track = tracks.firstOrNull { it != null && it.id == song.spotifySource?.trackId } ?: continue
            // Only the first image is used. A track with no images leaves the song's art
            // unchanged.
            val url = track.album.images.firstOrNull()?.url ?: ""
            if (url.isNotEmpty()) song.album.art = url
        }
        // Changing song.album.art does not change the list itself, so the list is copied, cleared
        // and refilled to make its readers recompose.
        val copy = songList.toList()
        songList.clear()
        songList.addAll(copy)
    }

    /** The liked songs, or a message while there are none. */
    @Composable
    fun renderPager() {
        // While the first load is still running, an empty list falls through to an empty Column
        // instead of showing the message.
        if (songList.isEmpty() && !initialLoad.value) {
            androidx.compose.material.Text(
                androidx.compose.ui.res.stringResource(R.string.you_have_not_liked_any_songs),
                Modifier.fillMaxSize(), fontSize = androidx.compose.ui.unit.TextUnit(18f, androidx.compose.ui.unit.TextUnitType.Sp)
            )
            androidx.compose.material.Text(androidx.compose.ui.res.stringResource(R.string.song_you_liked_will_appear_here))
            return
        }
        Column {
            songList.forEachIndexed { index, song ->
                SongCard(song, { openSong(song) }, ProfileLikeCallback(this@ProfileActivity, index, song))
            }
        }
    }

    /** Loads the liked songs' next page, if the last page named one. */
    fun loadNextSongs() {
        val next = nextPage
        // Skipped while a page is loading, so a second request for the same page is not sent.
        if (!next.isNullOrEmpty() && !loading.value) viewModel.getUserLikeSongsByUrl(next)
    }

    /** Opens the song in the mode picker, as the home screen does. */
    fun openSong(song: Song) {
        val intent = Intent(this, SongModesActivity::class.java)
        // putExtra accepts an object only when it is Parcelable or Serializable, so Song must be
        // one of these.
        intent.putExtra("SONG", song)
        startActivity(intent)
    }

    companion object {

        // Header whose text style follows the theme colors; the offset is kept across recompositions
        @Composable
        fun renderHeader(activity: ProfileActivity) {
            // The offset state is created only on the first composition and remembered after
            // that. Its integer value is treated as pixels and converted to dp with the current
            // density.
            val offsetState = remember { StateFactory.mutableStateOf(0) }
            // At a density of 2.0, an offset of 100 px becomes 50 dp.
            val offsetDp = with(LocalDensity.current) { offsetState.value.toDp() }
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onSurface)
            ) {
                // offsetDp.value is the plain float number of dp.
                ProfileHeaderContent(offsetDp.value, activity, offsetState)()
            }
        }

        // Column with the app bar and the swipe-to-refresh body, followed by the error overlays
        @Composable
        fun renderContent(activity: ProfileActivity) {
            val listState = rememberLazyListState()
            // The target is true while the list is at its top, where it cannot scroll backward.
            val transition = updateTransition(!listState.canScrollBackward, "initialTransition")
            // The value eases to 1 at the top of the list and to 0 once it has scrolled, using a
            // default tween.
            val titleAlpha = transition.animateFloat({ tween() }, "titleAlpha") { if (it) 1.0f else 0.0f }
            val modifier = Modifier
            Column(modifier.fillMaxSize()) {
                val barColor = MaterialTheme.colors.primary
                TopAppBar(
                    title = { ProfileHeaderContent2(activity, titleAlpha)() },
                    navigationIcon = { TopBarNavigation(activity) },
                    actions = { TopBarActions(titleAlpha, activity) },
                    backgroundColor = barColor,
                    elevation = 0.dp
                )
                // The refresh indicator follows loading, and a pull runs ProfileReloadAction with this
                // activity.
                SwipeRefresh(
                    rememberSwipeRefreshState(activity.loading.value),
                    ProfileReloadAction(activity),
                    modifier.fillMaxSize()
                ) {
                    ProfileContent(listState, activity)
                }
            }
            // The dialog is conditional; it shows while the token is expired.
            if (activity.isTokenExpired()) {
                MessageScreen(textRes = R.string.access_token_expired, onClick = TokenExpiredAction(activity))
            }
            // && binds tighter than ||, so this means (showError or showNoResults) and not
            // expired; the overlay never shows over the token-expired message.
            if (activity.showError.value && !activity.isTokenExpired() ||
                activity.showNoResults.value && !activity.isTokenExpired()
            ) {
                ErrorContent(R.string.page, ProfileReloadAction(activity))
            }
        }

        @JvmStatic
        fun currentUser(activity: ProfileActivity): User {
            return activity.userState.value
        }

        @JvmStatic
        fun isInitialLoad(activity: ProfileActivity): Boolean {
            return activity.initialLoad.value
        }

        @JvmStatic
        fun expireToken(activity: ProfileActivity) {
            // The only place that sets the private tokenExpired state; it never resets it.
            activity.tokenExpired.value = true
        }

        @JvmStatic
        fun titleAlpha(state: State<Float>): Float {
            // Reading the state here, inside a composition, makes the caller recompose as the
            // alpha changes.
            return state.value
        }
    }
}
