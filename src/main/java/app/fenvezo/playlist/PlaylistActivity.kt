package app.fenvezo.playlist

import android.os.Bundle
import android.os.Parcelable
import app.fenvezo.R
import unnamed.AlignedModifier
import unnamed.Alignments
import unnamed.Animations
import unnamed.AppTheme
import unnamed.BaseActivity
import unnamed.BaseViewModel
import androidx.compose.foundation.layout.BoxKt as BoxLayout
import unnamed.ComposableBlock
import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.ComposeUtils
import unnamed.Composer
import androidx.compose.ui.platform.CompositionLocalsKt as CompositionLocals
import unnamed.ContentSetter
import unnamed.Coroutines
import unnamed.DensityInfo
import unnamed.ErrorCloseHandler
import unnamed.ErrorDismissHandler
import unnamed.ErrorRetryHandler
import unnamed.ErrorTracker
import unnamed.ErrorViewAction
import unnamed.ErrorViews
import unnamed.Extensions
import kotlin.jvm.functions.Function2
import unnamed.HeaderButtonClick
import unnamed.IconButtons
import unnamed.Images
import unnamed.Lambda
import unnamed.LayoutDir
import unnamed.Layouts
import unnamed.LazyLists
import unnamed.ListState
import unnamed.ListStates
import unnamed.LoadSpotifyTracks
import unnamed.LoadState
import unnamed.MessageDialogs
import androidx.compose.runtime.MutableState
import unnamed.NodeApplier
import unnamed.NodeSetup
import androidx.compose.runtime.Updater as NodeUpdater
import unnamed.NodeUpdates
import unnamed.ObservableState
import unnamed.ObserverAdapter
import unnamed.ObserverBridge
import unnamed.ObserverRelay
import unnamed.Palette
import unnamed.PlaySongTracker
import app.fenvezo.domain.model.Playlist
import unnamed.PlaylistImagePlaceholder
import unnamed.PlaylistItem
import unnamed.PlaylistListContent
import unnamed.PlaylistPage
import unnamed.PlaylistScreenRestart
import unnamed.PlaylistService
import unnamed.PlaylistSingletons
import unnamed.PlaylistViewModel
import unnamed.PlaylistViewModelFactory
import unnamed.ReloadAction
import unnamed.Semantics
import unnamed.Sizing
import unnamed.SongRepository
import unnamed.SortEvent
import unnamed.SortFields
import unnamed.SpotifyRepository
import unnamed.StateFactory
import unnamed.StateList
import unnamed.StringOps
import unnamed.SystemBars
import unnamed.SystemUiColors
import unnamed.SystemUiControllers
import unnamed.TextAlignment
import unnamed.TextWeight
import unnamed.Texts
import unnamed.TokenExpiredAction
import unnamed.Transition
import unnamed.Transitions
import androidx.compose.ui.Modifier as UiModifier
import unnamed.UiNode
import unnamed.Units
import unnamed.ValuePair
import unnamed.ViewConfig
import unnamed.ViewModelLookup
import unnamed.WindowInsetsConfig

class PlaylistActivity : BaseActivity() {
    /**
     * Must be assigned before createViewModel runs. Reading it there while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsHelper: PlaySongTracker

    /**
     * Set in onCreate from the PLAYLIST extra. A missing extra throws at the !! there.
     */
    lateinit var playlist: Playlist
    lateinit var playlistImage: String

    /**
     * Taken from the last loaded page's metadata. reloadSorted resets it to null before fetching
     * again.
     */
    var nextPage: String? = null
    /**
     * Counts loaded pages. Each Loaded result adds one, and reloadSorted resets it to 0, the same
     * as START_PAGE.
     */
    var pageCount = 0

    /**
     * Shared by the lazy list and the header. Header image alpha and title transition both read
     * its scroll state.
     */
    val listState = ListState(0, 0)

    /**
     * Decides whether each loaded page triggers a Spotify track lookup. Set only in onCreate.
     */
    var spotifyLinked = false

    /** Set when the access token has expired; shows the expiry message. */
    val accessTokenExpired = StateFactory.mutableStateOf(false) as ObservableState

    /** True while a page is loading. */
    val isLoading = StateFactory.mutableStateOf(false) as ObservableState

    /** Shows the playlist error view unless the expiry message is shown. */
    val showRetry = StateFactory.mutableStateOf(false) as ObservableState

    /**
     * Loaded pages are appended, not replaced. Only reloadSorted clears it.
     */
    var items = StateList<PlaylistItem>()

    val isSearching = StateFactory.mutableStateOf(false) as ObservableState

    /** Sort field; 1 sends no sort key. */
    var sortField: Int = 1
    /** Sort direction, appended to the sort key as asc/desc. */
    val sortAscending = StateFactory.mutableStateOf(false) as ObservableState

    override fun createViewModel(): BaseViewModel {
        val playlistWs = PlaylistService.Companion.getInstance()
        val spotifyRemoteSource = SpotifyRepository.instance.value
        val songRepository = SongRepository.Companion.getInstance()
        val errorTracker = ErrorTracker.Companion.getInstance()
        val analytics = analyticsHelper

        val repository: PlaylistViewModelFactory = PlaylistViewModelFactory(
            playlistWs, spotifyRemoteSource, songRepository, errorTracker, analytics
        )
        // The factory supplies the repositories and the tracker, so analyticsHelper must already
        // be set.
        val viewModel = ViewModelLookup(this, repository).get(PlaylistViewModel::class.java)

        // The observers use this activity as lifecycle owner, so they stop when the activity is
        // destroyed.
        viewModel.playlistRepository.observe(this, ObserverAdapter(this, 4))
        viewModel.playlistEntryState.observe(this, ObserverRelay(this, 5))
        viewModel.spotifyResultState.observe(this, ObserverBridge(this, 6))

        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Playlist"
        playlist = intent.getParcelableExtra<Parcelable>("PLAYLIST")!! as Playlist
        // A missing image extra falls back to an empty string instead of failing like PLAYLIST
        // does.
        playlistImage = intent.getStringExtra("PLAYLIST_IMAGE") ?: ""
        val preferences = getSharedPreferences("USER", 0)
        // A missing key returns the "" default, so an absent token and an empty token both count
        // as unlinked.
        spotifyLinked = preferences.getString("SPOTIFY_ACCESS_TOKEN", "") != ""
        val viewModel = getViewModel() as PlaylistViewModel
        // First load uses an empty sort key. This matches the default sortField of 1, which sends
        // no sort key.
        viewModel.fetchPlaylistEntry(playlist.id, "")
        // Content draws edge to edge, so header items apply statusBarsPadding to stay clear of the
        // status bar.
        WindowInsetsConfig.setDecorFitsSystemWindows(window, false)

        class ComposeContent : Lambda(2), Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if (((changed and 11) xor 2) == 0 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val controller = SystemUiControllers.rememberController(composer)
                    // Transparent bars go with the edge-to-edge window set above, letting the
                    // header image show behind them.
                    SystemUiColors.setSystemBarsColor(controller, Palette.transparent, false, null, 6, null)
                    AppTheme.theme(
                        false,
                        ComposableLambdas.rememberLambda(
                            composer,
                            -819891100,
                            PlaylistBackground(this@PlaylistActivity)
                        ) as Function2<Composer, Int, Unit>,
                        composer,
                        48,
                        1
                    )
                }
            }
        }

        ContentSetter.setContent(
            this,
            ComposableLambdas.lambdaInstance(
                -985537747,
                true,
                ComposeContent()
            )
        )
    }

    /** Sets the loading flag. */
    fun setLoading(loading: Boolean) {
        this.isLoading.setValue(loading)
    }

    companion object Handlers {
        const val START_PAGE: Int = 0

        @JvmStatic
        fun handleResult(activity: PlaylistActivity, po: LoadState) {
            // Called by the observers with each load state. Only Loading, Loaded and Failed are
            // handled.
            when (po) {
                is LoadState.Loading -> {
                    // A new load hides the retry view before the loading flag is raised.
                    activity.showRetry.setValue(false)
                    activity.setLoading(true)
                }
                is LoadState.Loaded -> {
                    // Pages accumulate. Each Loaded appends its items and overwrites nextPage with
                    // this page's next link.
                    activity.pageCount++
                    val page = po.data as PlaylistPage
                    activity.items.addAll(page.playlistItems)
                    activity.nextPage = page.pageMeta.next
                    activity.setLoading(false)
                    // The lookup covers only this page's tracks, so each loaded page starts its
                    // own coroutine.
                    if (activity.spotifyLinked) {
                        // Comma-separated Spotify track ids of this page
                        var sourceIds = ""
                        // Items without a track id are skipped, and only the last item gets no
                        // comma. Example: ids "a", "", "b" give "a,b".
                        page.playlistItems.forEachIndexed { idx, item ->
                            var trackId = item.getSong().getSpotifySource()?.trackId ?: ""
                            if (trackId.length > 0) {
                                if (idx != page.playlistItems.size - 1) {
                                    trackId = StringOps.plus(trackId, ",")
                                }
                                sourceIds = StringOps.plus(sourceIds, trackId)
                            }
                        }
                        val viewModel = activity.getViewModel() as PlaylistViewModel
                        // Runs in the view model's scope, not the composition, so it does not
                        // depend on the screen recomposing.
                        Coroutines.launch(
                            Extensions.viewModelScope(viewModel),
                            null,
                            0,
                            LoadSpotifyTracks(viewModel, activity, sourceIds, null),
                            3
                        )
                    }
                }
                is LoadState.Failed -> {
                    // Retry and dismiss share one ReloadAction, so both lead to the same reload.
                    val reload = ReloadAction(activity)
                    BaseActivity.showError(
                        activity,
                        po.error,
                        false,
                        ErrorRetryHandler(reload),
                        ErrorDismissHandler(reload),
                        ErrorCloseHandler(activity),
                        2,
                        null
                    )
                }
            }
        }

        @JvmStatic
        fun PlaylistScreen(activity: PlaylistActivity, composer: Composer, changed: Int) {
            val group = composer.startRestartGroup(1004862546)
            // The title counts as visible while the list is not scrolled. The transition animates
            // changes of this flag.
            val titleVisible = !ListStates.isScrolled(activity.listState)
            val transition = Transitions.updateTransition(titleVisible, "topBarTitleTransition", group, 48, 0)
            // Visible maps to alpha 1 and hidden maps to alpha 0.
            val alphaTargets = arrayOf(ValuePair(true, 1.0f), ValuePair(false, 0.0f))
            val titleAlpha = Animations.animateFloat(
                transition,
                alphaTargets,
                0.0f,
                Animations.tween(0, 0, null, 7),
                "titleAlpha",
                group,
                24640,
                2
            )
            // The flag is created once for this position and kept across recompositions. It is
            // then handed to the list content.
            group.startReplaceableGroup(-492369756)
            var remembered = group.rememberedValue()
            if (remembered === Composer.Companion.EMPTY) {
                remembered = StateFactory.mutableStateOf(false)
                group.updateRememberedValue(remembered)
            }
            group.endReplaceableGroup()
            val rememberedFlag = remembered as MutableState<Boolean>
            val modifier = UiModifier.Empty
            val boxModifier = Sizing.fillMaxSize(modifier)

            // Outer box: measure policy, node creation and node setters
            group.startReplaceableGroup(733328855)
            val topStart = Alignments.Defaults.topStart
            val measurePolicy = BoxLayout.rememberMeasurePolicy(topStart, false, group)
            group.startReplaceableGroup(-1323940314)
            val localDensity = CompositionLocals.localDensity
            val density = group.consume(localDensity) as DensityInfo
            val localLayoutDirection = CompositionLocals.localLayoutDirection
            val layoutDirection = group.consume(localLayoutDirection) as LayoutDir
            val localViewConfiguration = CompositionLocals.localViewConfiguration
            val viewConfiguration = group.consume(localViewConfiguration) as ViewConfig
            val nodeFactory = UiNode.Setters.nodeFactory
            val content = Layouts.materializerOf(boxModifier)
            // Nodes can only be emitted into a NodeApplier. Any other applier is reported before a
            // node is created.
            if (group.getApplier() !is NodeApplier) {
                ComposeUtils.invalidApplier()
            }
            group.startReusableNode()
            // The node is created on first insertion and reused on later compositions.
            if (group.isInserting()) {
                group.createNode(nodeFactory)
            } else {
                group.useNode()
            }
            group.disableReusing()
            val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(group, measurePolicy, setMeasurePolicy)
            val setDensity = UiNode.Setters.setDensity
            NodeUpdater.set(group, density, setDensity)
            val setLayoutDirection = UiNode.Setters.setLayoutDirection
            NodeUpdater.set(group, layoutDirection, setLayoutDirection)
            val setViewConfiguration = UiNode.Setters.setViewConfiguration
            val updater = NodeSetup.setAndWrap(group, viewConfiguration, setViewConfiguration, group)
            (content as ComposableBlock).invoke(updater, group, 0)
            group.startReplaceableGroup(2058660585)
            group.startReplaceableGroup(-2137368960)
            val listState = activity.listState
            // The list is emitted first. The header box follows in the same top-start box, so the
            // two overlap at the top.
            LazyLists.lazyColumn(
                Sizing.fillMaxHeight(modifier, 1.0f),
                listState,
                null,
                false,
                null,
                Alignments.Defaults.centerHorizontally,
                null,
                false,
                PlaylistListContent(activity, rememberedFlag),
                group,
                196614,
                220
            )
            val headerModifier = Semantics.semantics(Sizing.fillMaxWidth(modifier, 1.0f), true, null)

            // Header box
            group.startReplaceableGroup(733328855)
            val headerPolicy = BoxLayout.rememberMeasurePolicy(topStart, false, group)
            group.startReplaceableGroup(-1323940314)
            val headerDensity = group.consume(localDensity) as DensityInfo
            val headerLayoutDirection = group.consume(localLayoutDirection) as LayoutDir
            val headerViewConfiguration = group.consume(localViewConfiguration) as ViewConfig
            val headerContent = Layouts.materializerOf(headerModifier)
            if (group.getApplier() !is NodeApplier) {
                ComposeUtils.invalidApplier()
            }
            group.startReusableNode()
            if (group.isInserting()) {
                group.createNode(nodeFactory)
            } else {
                group.useNode()
            }
            val headerUpdater = NodeUpdates.applyAll(
                group, group, headerPolicy, setMeasurePolicy,
                group, headerDensity, setDensity,
                group, headerLayoutDirection, setLayoutDirection,
                group, headerViewConfiguration, setViewConfiguration,
                group
            )
            (headerContent as ComposableBlock).invoke(headerUpdater, group, 0)
            group.startReplaceableGroup(2058660585)
            group.startReplaceableGroup(-2137368960)
            val topCenter = Alignments.Defaults.topCenter
            // The image switches to alpha 0 as soon as the list scrolls, with no animation. The
            // title instead fades through titleAlpha.
            val imageModifier = ComposeUtils.alpha(
                Sizing.fillMaxWidth(AlignedModifier(topCenter, true), 1.0f),
                if (ListStates.isScrolled(activity.listState)) 0.0f else 1.0f
            )
            Images.asyncImage(imageModifier, activity.playlistImage, true, PlaylistImagePlaceholder.INSTANCE, group, 3456, 0)
            val statusBarModifier = SystemBars.statusBarsPadding(modifier)
            // The 16 padding on every side is added after the status bar inset, keeping the button
            // and title below the status bar.
            val padding = 16f
            val buttonModifier = Sizing.size(
                Extensions.padding(statusBarModifier, padding, padding, padding, padding),
                18f
            )
            val buttonClick = HeaderButtonClick(activity)
            IconButtons.iconButton(
                buttonClick,
                buttonModifier,
                false,
                null,
                PlaylistSingletons.headerIcon as Function2<Composer, Int, Unit>,
                group,
                24576,
                12
            )
            val titleModifier = ComposeUtils.alpha(
                Sizing.wrapContentWidth(
                    Extensions.padding(SystemBars.statusBarsPadding(modifier), padding, padding, padding, padding)
                ),
                ((titleAlpha as Transition.AnimationState).getValue() as Number).toFloat()
            )
            val name = activity.playlist.getName()
            val fontSize = Units.sp(14)
            Texts.text(
                name, titleModifier, Palette.white, fontSize, null, TextWeight.titleWeight, null, 0L, null,
                TextAlignment(3), 0L, 2, false, 1, null, null, group, 200064, 3120, 54736
            )
            // Closes the header groups and node in reverse order of opening. These ends must stay
            // paired with the starts above.
            group.endReplaceableGroup()
            group.endReplaceableGroup()
            group.endNode()
            group.endReplaceableGroup()
            group.endReplaceableGroup()
            group.startReplaceableGroup(-715812693)
            // The expiry dialog is shown whenever the flag is set, whatever the retry state.
            if (activity.accessTokenExpired.getValue() as Boolean) {
                MessageDialogs.show(null, R.string.access_token_expired, TokenExpiredAction(activity), null, group, 0, 9)
            }
            group.endReplaceableGroup()
            // The error view is suppressed while the expiry message is shown, so the two never
            // appear together.
            if (activity.showRetry.getValue() as Boolean && !(activity.accessTokenExpired.getValue() as Boolean)) {
                ErrorViews.show(R.string.playlist, ErrorViewAction(activity), group, 0)
            }
            // Closes the outer box groups and node opened before the list.
            group.endReplaceableGroup()
            group.endReplaceableGroup()
            group.endNode()
            group.endReplaceableGroup()
            group.endReplaceableGroup()
            val restartScope = group.endRestartGroup()
            // When a restart scope exists, it re-runs PlaylistScreen with the same activity and
            // changed flags.
            restartScope?.updateScope(PlaylistScreenRestart(activity, changed))
        }

        @JvmStatic
        fun setFlag(pb: MutableState<Boolean>, z: Boolean) { pb.setValue(z) }

        @JvmStatic
        fun reloadSorted(activity: PlaylistActivity) {
            // Paging is reset and items cleared before fetching. The next Loaded result then
            // starts from an empty list.
            activity.pageCount = 0
            activity.nextPage = null
            activity.items.clear()
            val f = SortFields.labelOf(activity.sortField).lowercase()
            val d = if (activity.sortAscending.getValue() as Boolean) "asc" else "desc"
            // If labelOf returns "Added" and sortAscending is false, the key is "added:desc".
            val sortWs = f + ":" + d
            // The event always records the built key, even for field 1, whose key is not sent.
            activity.logEvent(56, SortEvent(sortWs))
            val viewModel = activity.getViewModel() as PlaylistViewModel
            // Field 1 requests the unsorted order with an empty key, the same as the first load in
            // onCreate.
            viewModel.fetchPlaylistEntry(activity.playlist.id, if (activity.sortField == 1) "" else sortWs)
        }

        @JvmStatic
        fun setAccessTokenExpired(activity: PlaylistActivity, z: Boolean) { activity.accessTokenExpired.setValue(z) }

        @JvmStatic
        fun setSearching(activity: PlaylistActivity, z: Boolean) { activity.isSearching.setValue(z) }
    }
}
