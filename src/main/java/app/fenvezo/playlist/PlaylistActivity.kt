/*
 * Screen that shows one playlist's entries in a paged lazy list, under a header with the playlist
 * image, a back button and the title. onCreate resolves the playlist from the intent extras,
 * builds the view model with its observers, requests the first page and sets the Compose content.
 * That content goes through PlaylistBackground and PlaylistBody to PlaylistScreen. handleResult
 * turns load states into changes of the loading and retry flags, appends each loaded page to
 * items, stores the next-page link and, when Spotify is linked, starts a track lookup for the
 * page. reloadSorted clears the paging state and requests the entries again with a sort key.
 */
package app.fenvezo.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import coil.compose.rememberImagePainter
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.ErrorContent
import unnamed.PlaylistRefreshAction
import unnamed.LoadSpotifyTracks
import unnamed.LoadState
import unnamed.MessageScreen
import androidx.compose.runtime.MutableState
import unnamed.PlaylistObserver
import unnamed.PlaylistArtObserver
import unnamed.PlaySongTracker
import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.PlaylistItem
import unnamed.PlaylistLazyListContent
import app.fenvezo.domain.model.PlaylistEntry
import unnamed.PlaylistRepository
import unnamed.ButtonIconComposables
import unnamed.PlaylistViewModel
import unnamed.PlaylistViewModelFactory
import unnamed.PlaylistErrorAction
import unnamed.PlaylistBackHandler
import unnamed.RetryAction
import unnamed.SortEvent
import unnamed.SortFields
import unnamed.SpotifyRepository
import unnamed.StateFactory
import androidx.compose.runtime.snapshots.SnapshotStateList
import unnamed.TokenExpiredAction
import unnamed.TokenSetRepository
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyListState
import unnamed.UserRepository

class PlaylistActivity : BaseViewModelActivity<PlaylistViewModel>() {
    /**
     * createViewModel reads this property, so it must be assigned before then: reading an
     * unassigned lateinit property throws.
     */
    lateinit var analyticsHelper: PlaySongTracker

    /**
     * Set in onCreate from the PLAYLIST extra, or from PLAYLIST_ID when a push message opens the
     * screen, then by the playlist fetched by that id. Missing both throws at the !! there.
     */
    var playlist: Playlist by StateFactory.mutableStateOf(Playlist())
    /**
     * Image URL drawn in the header; set in onCreate before setContent runs.
     */
    lateinit var playlistImage: String

    /**
     * Next-page link taken from the last loaded page's pageMeta; reloadSorted resets it to null.
     */
    var nextPage: String? = null
    /**
     * Number of pages loaded so far: each Loaded state adds one, and reloadSorted sets it back to
     * zero.
     */
    var pageCount = 0

    /**
     * Shared by the LazyColumn and the header. Once the list can scroll backward, the header image
     * hides at once and the title fades out.
     */
    val listState = LazyListState(0, 0)

    /**
     * True when the USER preferences hold a non-empty Spotify access token; only then does
     * handleResult start a track lookup.
     */
    var spotifyLinked = false

    /** Set when the access token has expired; shows the expiry message. */
    val accessTokenExpired = StateFactory.mutableStateOf(false)

    /** True while a page is loading. */
    val isLoading = StateFactory.mutableStateOf(false)

    /** Shows the playlist error view unless the expiry message is shown. */
    val showRetry = StateFactory.mutableStateOf(false)

    /**
     * Entries of all loaded pages in load order. Loaded states append to it and reloadSorted
     * clears it.
     */
    var items = SnapshotStateList<PlaylistItem>()

    val isSearching = StateFactory.mutableStateOf(false)

    /** Sort field; 1 sends no sort key. */
    var sortField: Int = 1
    /** Sort direction, appended to the sort key as asc/desc. */
    val sortAscending = StateFactory.mutableStateOf(false)

    /**
     * Gets the view model from ViewModelProvider through a factory over the repository singletons
     * and the analytics helper, so an existing instance for this activity is reused. It then
     * observes the entry, entry-by-url and Spotify result states with this activity as lifecycle
     * owner.
     */
    override fun createViewModel(): PlaylistViewModel {
        val playlistWs = PlaylistRepository.getInstance()
        val spotifyRemoteSource = SpotifyRepository.getInstance()
        val userRepository = UserRepository.getInstance()
        val tokenSetRepository = TokenSetRepository.getInstance()
        val analytics = analyticsHelper

        val repository: PlaylistViewModelFactory = PlaylistViewModelFactory(
            userRepository, playlistWs, tokenSetRepository, spotifyRemoteSource, analytics
        )
        val viewModel = androidx.lifecycle.ViewModelProvider(this, repository).get(PlaylistViewModel::class.java)

        viewModel.playlistEntryState.observe(this, PlaylistObserver(this, 4))
        viewModel.playlistEntryByUrlState.observe(this, PlaylistObserver(this, 5))
        viewModel.spotifyResultState.observe(this, PlaylistArtObserver(this, 6))

        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Playlist"
        // A push message names the playlist by PLAYLIST_ID alone; the playlist and its entries are loaded by that id.
        playlist = intent.getParcelableExtra<Parcelable>("PLAYLIST") as Playlist?
            ?: Playlist().apply { id = intent.getStringExtra("PLAYLIST_ID")!!; name = ""; viewModel.fetchPlaylist(id) }
        // Each playlist the view model publishes replaces the field; because the field is Compose
        // state, the header title redraws.
        viewModel.playlistState.observe(this) { playlist = it }
        // A missing image extra falls back to an empty string instead of failing.
        playlistImage = intent.getStringExtra("PLAYLIST_IMAGE") ?: ""
        // Mode 0 is MODE_PRIVATE. An absent token reads as the "" default, which leaves
        // spotifyLinked false.
        val preferences = getSharedPreferences("USER", 0)
        spotifyLinked = preferences.getString("SPOTIFY_ACCESS_TOKEN", "") != ""
        // Requests the first page with an empty sort key, matching the default sortField of 1. It
        // uses the id at once and does not wait for fetchPlaylist.
        viewModel.fetchPlaylistEntry(playlist.id, "")
        // Draws edge to edge; statusBarsPadding in PlaylistScreen keeps the back button and title
        // below the transparent status bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // Content chain: AppTheme, then the surface from PlaylistBackground, then PlaylistBody,
        // which calls PlaylistScreen.
        setContent {
            AppTheme { PlaylistBackground(this@PlaylistActivity)() }
        }
    }

    /** Sets the loading flag. */
    fun setLoading(loading: Boolean) {
        this.isLoading.value = loading
    }

    companion object Handlers {
        const val START_PAGE: Int = 0

        @JvmStatic
        fun handleResult(activity: PlaylistActivity, po: LoadState<*>) {
            when (po) {
                is LoadState.Loading -> {
                    activity.showRetry.value = false
                    activity.setLoading(true)
                }
                is LoadState.Loaded -> {
                    activity.pageCount++
                    val page = po.data as PlaylistEntry
                    // Pages are appended and never replaced, so items keeps growing until
                    // reloadSorted clears it.
                    activity.items.addAll(page.playlistItems)
                    activity.nextPage = page.pageMeta.next
                    activity.setLoading(false)
                    if (activity.spotifyLinked) {
                        // Comma-separated Spotify track ids of this page
                        var sourceIds = ""
                        // Items without a track id are skipped, and a comma goes only between
                        // ids. Example: ids "a", "", "b" give "a,b".
                        page.playlistItems.forEach { item ->
                            val trackId = item.getSong().getSpotifySource()?.trackId ?: ""
                            if (trackId.length > 0) {
                                if (sourceIds.length > 0) {
                                    sourceIds += ","
                                }
                                sourceIds += trackId
                            }
                        }
                        // The lookup is launched even when sourceIds is empty, and it runs in the
                        // view model's scope, so it is cancelled when the view model is cleared
                        // rather than when the activity is recreated.
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch(
                            block = LoadSpotifyTracks(viewModel, activity, sourceIds)
                        )
                    }
                }
                is LoadState.Failed -> {
                    // Retry and dismiss share one PlaylistErrorAction, so both lead to the same reload.
                    val reload = PlaylistErrorAction(activity)
                    activity.handleError(
                        po.error,
                        true,
                        { reload() },
                        { reload() },
                        RetryAction(activity)
                    )
                }
            }
        }

        @Composable
        fun PlaylistScreen(activity: PlaylistActivity) {
            // The title shows only at the very top of the list. After scrolling down by even one
            // item, canScrollBackward becomes true and the alpha animates to 0 over the default
            // tween.
            val titleVisible = !activity.listState.canScrollBackward
            val transition = updateTransition(titleVisible, "topBarTitleTransition")
            val titleAlpha = transition.animateFloat({ tween() }, "titleAlpha") { if (it) 1.0f else 0.0f }
            // Kept across recompositions and shared only with PlaylistLazyListContent.
            val rememberedFlag = remember { StateFactory.mutableStateOf(false) }
            val modifier = Modifier
            val boxModifier = modifier.fillMaxSize()

            // Outer box
            Box(boxModifier, Alignment.TopStart) {
                val listState = activity.listState
                LazyColumn(
                    modifier.fillMaxHeight(1.0f),
                    listState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = PlaylistLazyListContent(activity, rememberedFlag)
                )
                // Merges the header's children into one accessibility node.
                val headerModifier = modifier.fillMaxWidth(1.0f).semantics(true) {}

                // Header box
                Box(headerModifier, Alignment.TopStart) {
                    // Unlike the title, the image switches between fully shown and hidden with no
                    // animation.
                    val imageModifier = modifier.align(Alignment.TopCenter).fillMaxWidth(1.0f)
                        .alpha(if (activity.listState.canScrollBackward) 0.0f else 1.0f)
                    Image(
                        rememberImagePainter(activity.playlistImage, builder = { crossfade(true) }),
                        null, imageModifier, contentScale = ContentScale.FillWidth
                    )
                    val statusBarModifier = modifier.statusBarsPadding()
                    val padding = 16.dp
                    // 16 dp of padding on each side, below the status bar, around an 18 dp back
                    // button.
                    val buttonModifier = statusBarModifier.padding(padding, padding, padding, padding).size(18.dp)
                    val buttonClick = PlaylistBackHandler(activity)
                    IconButton(buttonClick, buttonModifier, content = ButtonIconComposables.headerIcon)
                    val titleModifier = modifier.statusBarsPadding().padding(padding, padding, padding, padding)
                        .fillMaxWidth().alpha(titleAlpha.value)
                    // playlist is Compose state, so a name that arrives later from fetchPlaylist
                    // redraws this text.
                    val name = activity.playlist.name
                    val fontSize = 14.sp
                    Text(
                        name, titleModifier, Color.White, fontSize, fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }
                // The expiry message takes precedence: if both flags are set, only it shows,
                // because the error view also requires the token not to have expired.
                if (activity.accessTokenExpired.value) {
                    MessageScreen(R.string.access_token_expired, TokenExpiredAction(activity))
                }
                if (activity.showRetry.value && !activity.accessTokenExpired.value) {
                    ErrorContent(R.string.playlist, PlaylistRefreshAction(activity))
                }
            }
        }

        @JvmStatic
        fun setFlag(pb: MutableState<Boolean>, z: Boolean) { pb.value = z }

        @JvmStatic
        fun reloadSorted(activity: PlaylistActivity) {
            activity.pageCount = 0
            activity.nextPage = null
            activity.items.clear()
            // Example: a label "Name" with ascending set gives the key "name:asc".
            val f = SortFields.labelOf(activity.sortField).lowercase()
            val d = if (activity.sortAscending.value) "asc" else "desc"
            val sortWs = f + ":" + d
            // The key is logged even when sortField is 1, although in that case the request sends
            // no sort key.
            activity.logEvent(56, SortEvent(sortWs))
            val viewModel = activity.viewModel
            viewModel.fetchPlaylistEntry(activity.playlist.id, if (activity.sortField == 1) "" else sortWs)
        }

        @JvmStatic
        fun setAccessTokenExpired(activity: PlaylistActivity, z: Boolean) { activity.accessTokenExpired.value = z }

        @JvmStatic
        fun setSearching(activity: PlaylistActivity, z: Boolean) { activity.isSearching.value = z }
    }
}
