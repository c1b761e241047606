package app.fenvezo.profile

import android.content.Context
import android.os.Bundle
import app.fenvezo.R
import unnamed.ActivityContent
import unnamed.Alignments
import unnamed.Animations
import unnamed.AppTheme
import unnamed.Arrangements
import unnamed.BaseViewModelActivity
import unnamed.CallbackObserver
import unnamed.Callbacks
import unnamed.ColorLocals
import androidx.compose.foundation.layout.ColumnKt as ColumnLayout
import androidx.compose.runtime.internal.ComposableLambdaKt as ComposableLambdas
import unnamed.ComposeErrors
import unnamed.Composer
import androidx.compose.ui.platform.CompositionLocalsKt as CompositionLocals
import unnamed.ContentRestart
import unnamed.Coroutines
import unnamed.Disposables
import unnamed.ErrorContent
import unnamed.ErrorDialog
import kotlin.jvm.functions.Function2
import unnamed.HeaderLayout
import unnamed.HeaderRestart
import unnamed.Lambda
import unnamed.LayoutMaterializer
import unnamed.ListStateChecks
import unnamed.ListStates
import unnamed.LocalProviders
import unnamed.MutableValue
import unnamed.NodeSetup
import androidx.compose.runtime.Updater as NodeUpdater
import unnamed.ObservedValue
import unnamed.PlaySongTracker
import unnamed.ProfileBody
import unnamed.ProfileViewModel
import unnamed.RefreshAction
import unnamed.RenderBlock
import unnamed.RepositoryViewModelFactory
import unnamed.ResultObserver
import unnamed.RetryAction
import unnamed.SessionChangeListener
import unnamed.SessionFlags
import unnamed.SessionUpdateConsumer
import androidx.compose.foundation.layout.SizeKt as SizeModifiers
import app.fenvezo.domain.model.Song
import unnamed.SongRepository
import unnamed.SpotifyRepository
import unnamed.SpotifyTracksRequest
import unnamed.StateFactory
import unnamed.StateObserver
import unnamed.StreamSource
import unnamed.Streams
import unnamed.SwipeRefreshLayout
import unnamed.TextAppearance
import unnamed.TextLocals
import unnamed.TokenExpiredAction
import unnamed.TokenSetRepository
import unnamed.TopBarActions
import unnamed.TopBarNavigation
import unnamed.TopBarOptions
import unnamed.TopBarTitle
import unnamed.TopBars
import unnamed.TrackQueue
import unnamed.Transitions
import unnamed.UiApplier
import androidx.compose.ui.Modifier as UiModifier
import unnamed.UiNode
import kotlin.Unit
import app.fenvezo.domain.model.User
import unnamed.UserProfileRequest
import unnamed.UserRepository
import unnamed.ValuePair
import unnamed.ViewModelLookup
import unnamed.ViewModelScopes

/**
 * Profile screen. Its UI state lives in observable mutable states, so any observer or action that
 * writes one recomposes the screen.
 */
class ProfileActivity : BaseViewModelActivity<ProfileViewModel>() {
    /**
     * Must be assigned before onCreate, which copies it into userState. Reading an unset lateinit
     * throws.
     */
    lateinit var user: User
    /**
     * Must be assigned before createViewModel runs, because the factory receives it directly.
     */
    lateinit var analyticsHelper: PlaySongTracker
    lateinit var pageTitle: String

    /**
     * Holds a blank User until onCreate replaces it with user.
     */
    private val userState = StateFactory.mutableStateOf(User())
    private val tokenExpired = StateFactory.mutableStateOf(false)
    private val loading = StateFactory.mutableStateOf(false)
    private val showError = StateFactory.mutableStateOf(false)
    private val showNoResults = StateFactory.mutableStateOf(false)
    private val initialLoad = StateFactory.mutableStateOf(true)
    var songList = TrackQueue<Song>()
    var pageNumber = 1
    private val isSignedIn = StateFactory.mutableStateOf(false)

    fun setInitialLoad(value: Boolean) {
        initialLoad.value = value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    /**
     * Every stream is observed with this activity as lifecycle owner, so updates arrive only while
     * it is active and stop once it is destroyed.
     */
    override fun createViewModel(): ProfileViewModel {
        val factory = RepositoryViewModelFactory(
            UserRepository.getInstance(),
            SongRepository.getInstance(),
            SpotifyRepository.getInstance(),
            TokenSetRepository.getInstance(),
            analyticsHelper
        )
        val profileViewModel = ViewModelLookup(this, factory).get(ProfileViewModel::class.java)
        profileViewModel.userLiveData.observe(this, StateObserver(this, 0))
        profileViewModel.songsLiveData.observe(this, ResultObserver(this, 0))
        profileViewModel.sessionLiveData.observe(this, SessionChangeListener(this))
        profileViewModel.subscriptionLiveData.observe(this, SessionUpdateConsumer(this))
        profileViewModel.errorLiveData.observe(this, StateObserver(this, 1))
        profileViewModel.statusLiveData.observe(this, ResultObserver(this, 1))
        return profileViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageName = "Profile"
        // Later steps read the id from userState, so this assignment must come before the
        // signed-out request.
        userState.value = user

        viewModel.loadProfile()
        viewModel.loadContent()

        // This is a snapshot of the sign-in state taken once, at creation.
        isSignedIn.value = SessionFlags.isSignedIn()

        // For signed-out users the profile is requested by the id of the user handed to this
        // screen.
        if (!SessionFlags.isSignedIn()) {
            val profileViewModel = viewModel
            val userId = userState.value.id
            Coroutines.launch(
                ViewModelScopes.scopeOf(profileViewModel), null, 0,
                UserProfileRequest(profileViewModel, userId, null), 3
            )
        }

        // Any live subscription is disposed before binding again, so statusLiveData is fed by one
        // stream at a time.
        if (SessionFlags.isPaywallEnabled) {
            val profileViewModel = viewModel
            val subscription = profileViewModel.streamSubscription
            if (subscription != null && !subscription.isDisposed()) {
                val current = profileViewModel.streamSubscription
                if (current != null) {
                    Disposables.dispose(current)
                }
            }
            val source = profileViewModel.statusSource.observe(this)
            profileViewModel.streamSubscription =
                Streams.bindTo(StreamSource(source), profileViewModel.statusLiveData) as CallbackObserver<*>
        }

        // Session updates reach this activity both through the listener slot and through a
        // subscription on the change stream.
        SessionFlags.setListener(SessionChangeListener(this))
        SessionFlags.changes.subscribe(
            CallbackObserver(SessionUpdateConsumer(this), Callbacks.onErrorMissing, Callbacks.emptyAction)
        )

        // The content nests AppTheme, then ProfileScaffoldLambda's surface, then renderContent.
        ActivityContent.setContent(
            this,
            ComposableLambdas.composableLambdaInstance(-985536409, true,
                object : Lambda(2), Function2<Composer, Int, Unit> {
                    override fun invoke(composer: Composer, i: Int): Unit {
                        // Skip when nothing changed and the composer allows skipping
                        if (((i and 0xb) xor 2) == 0 && composer.isSkipping()) {
                            composer.skipToGroupEnd()
                        } else {
                            AppTheme.render(
                                false,
                                ComposableLambdas.composableLambda(
                                    composer, -819888188, ProfileScaffoldLambda(this@ProfileActivity)
                                ),
                                composer, 48, 1
                            )
                        }
                        return Unit.INSTANCE
                    }
                })
        )
    }

    fun fetchSongs(songs: List<Song>) {
        val sharedPref = getSharedPreferences("USER", Context.MODE_PRIVATE)
        val accessToken = sharedPref.getString("SPOTIFY_ACCESS_TOKEN", "")
        // No token means no request. The empty default makes a missing key and an empty value
        // behave the same.
        if (accessToken != "") {
            var songIds = ""
            // Only songs with a Spotify track id contribute, and the comma is decided by index.
            // For example, ids a, b, c give "a,b,c", and a, (none), c give "a,c".
            songs.forEachIndexed { index, it ->
                val spotPlayable = it.spotifySource
                val id = spotPlayable?.trackId ?: ""
                if (id.isNotEmpty()) {
                    songIds += if (index != songs.size - 1) "${id}," else id
                }
            }

            val profileViewModel = viewModel
            Coroutines.launch(
                ViewModelScopes.scopeOf(profileViewModel), null, 0,
                SpotifyTracksRequest(profileViewModel, this, songIds, null), 3
            )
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
     * These accessors let the separate composable lambda classes reach this activity's private
     * state.
     */
    companion object {

        // Header whose text style follows the theme colors; the offset is kept across recompositions
        @JvmStatic
        fun renderHeader(activity: ProfileActivity, composer: Composer, changed: Int) {
            // The offset state is created only on the first pass, while the slot still holds
            // Empty. Later passes get the same instance back. Its integer value is treated as
            // pixels and converted to dp with the current density.
            val restartComposer = composer.startRestartGroup(1658433069)
            restartComposer.startReplaceableGroup(-492369756)
            var remembered = restartComposer.rememberedValue()
            if (remembered === Composer.Companion.Empty) {
                remembered = StateFactory.mutableStateOf(0)
                restartComposer.updateRememberedValue(remembered)
            }
            restartComposer.endReplaceableGroup()
            val offsetState = remembered as MutableValue<*>
            val offsetDp = restartComposer.consume(CompositionLocals.LocalDensity)
                .toDp((offsetState.value as Number).toInt())
            val providedValues = arrayOf(
                TextLocals.LocalTextStyle.provides(
                    TextAppearance(
                        restartComposer.consume(ColorLocals.LocalColors).textColor(),
                        0L, null, null, null, 0L, null, null, 0L, 262142
                    )
                )
            )
            LocalProviders.provide(
                providedValues,
                ComposableLambdas.composableLambda(
                    restartComposer, -819897030, HeaderLayout(offsetDp, activity, offsetState)
                ),
                restartComposer, 56
            )
            // endRestartGroup returns null when nothing here can trigger a recomposition.
            // Otherwise the scope learns how to rerun this function with the same arguments.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(HeaderRestart(activity, changed))
            }
        }

        // Column with the app bar and the swipe-to-refresh body, followed by the error overlays
        @JvmStatic
        fun renderContent(activity: ProfileActivity, composer: Composer, changed: Int) {
            val restartComposer = composer.startRestartGroup(362079350)
            val listState = ListStates.rememberListState(restartComposer)
            // The transition target is true while the list has not been scrolled.
            val transition = Transitions.updateTransition(
                !ListStateChecks.isScrolled(listState), "initialTransition", restartComposer, 48, 0
            )
            val alphaTargets = arrayOf(ValuePair(true, 1.0f), ValuePair(false, 0.0f))
            // Alpha is 1 at the top of the list and 0 once it has scrolled. Both the title and the
            // actions receive it.
            val titleAlpha = Animations.animateValue(
                transition, alphaTargets, 0.0f, Animations.tween(0, 0, null, 7),
                "titleAlpha", restartComposer, 24640, 2
            )
            val modifier = UiModifier.Companion
            val fillModifier = SizeModifiers.fillMaxSize(modifier)
            // Each replaceable group opened from here must be closed in reverse order below. An
            // unmatched start or end corrupts the composition's group structure.
            restartComposer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnLayout.measurePolicy(
                Arrangements.Top, Alignments.Companion.Start, restartComposer
            )
            restartComposer.startReplaceableGroup(-1323940314)
            val density = restartComposer.consume(CompositionLocals.LocalDensity)
            val layoutDirection = restartComposer.consume(CompositionLocals.LocalLayoutDirection)
            val viewConfiguration = restartComposer.consume(CompositionLocals.LocalViewConfiguration)
            val nodeConstructor = UiNode.Companion.Constructor
            val materializer = LayoutMaterializer.materializerOf(fillModifier)
            // The column node can only be attached through a UiApplier. Any other applier is
            // reported before a node is touched.
            if (restartComposer.getApplier() !is UiApplier) {
                ComposeErrors.invalidApplier()
            }
            restartComposer.startNode()
            // A node is created only on first insertion. On recomposition the existing node is
            // reused and only its properties are set again.
            if (restartComposer.isInserting()) {
                restartComposer.createNode(nodeConstructor)
            } else {
                restartComposer.useNode()
            }
            restartComposer.disableReusing()
            NodeUpdater.set(restartComposer, measurePolicy, UiNode.Companion.SetMeasurePolicy)
            NodeUpdater.set(restartComposer, density, UiNode.Companion.SetDensity)
            NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.SetLayoutDirection)
            val updater = NodeSetup.applyViewConfiguration(
                restartComposer, viewConfiguration, UiNode.Companion.SetViewConfiguration, restartComposer
            )
            (materializer as RenderBlock).render(updater, restartComposer, 0)
            restartComposer.startReplaceableGroup(2058660585)
            restartComposer.startReplaceableGroup(-1163856341)
            val barColor = restartComposer.consume(ColorLocals.LocalColors).primaryColor()
            TopBars.appBar(
                ComposableLambdas.composableLambda(restartComposer, -819889498, TopBarTitle(activity, titleAlpha)),
                TopBarOptions(),
                ComposableLambdas.composableLambda(restartComposer, -819902907, TopBarNavigation(activity)),
                ComposableLambdas.composableLambda(restartComposer, -819903279, TopBarActions(titleAlpha, activity)),
                barColor, 0L, 0, restartComposer, 1576374, 32
            )
            // The refresh indicator follows loading, and a pull runs RefreshAction with this
            // activity.
            SwipeRefreshLayout.swipeRefresh(
                SwipeRefreshLayout.rememberRefreshState(activity.loading.value, restartComposer),
                RefreshAction(activity),
                SizeModifiers.fillMaxSize(modifier),
                false, 0.0f, null, null, null, false,
                ComposableLambdas.composableLambda(restartComposer, -819900905, ProfileBody(listState, activity)),
                restartComposer, 805306752, 504
            )
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            restartComposer.endNode()
            restartComposer.endReplaceableGroup()
            restartComposer.endReplaceableGroup()
            // The dialog is conditional, so it gets its own group. This keeps slot positions
            // stable whether it shows or not.
            restartComposer.startReplaceableGroup(362086905)
            if (activity.isTokenExpired()) {
                ErrorDialog.show(
                    null, R.string.access_token_expired, TokenExpiredAction(activity), null, restartComposer, 0, 9
                )
            }
            restartComposer.endReplaceableGroup()
            // The error page covers both failures and empty results. It is held back while the
            // token is expired, so it never appears together with the expiry dialog.
            if (activity.showError.value && !activity.isTokenExpired() ||
                activity.showNoResults.value && !activity.isTokenExpired()
            ) {
                ErrorContent.show(R.string.page, RetryAction(activity), restartComposer, 0)
            }
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ContentRestart(activity, changed))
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
            // Nothing in this class resets the flag. Once set, the expiry dialog keeps showing and
            // the error page stays hidden.
            activity.tokenExpired.value = true
        }

        @JvmStatic
        fun titleAlpha(state: ObservedValue<*>): Float {
            return (state.value as Number).toFloat()
        }
    }
}
