/*
 * Shows one playlist screen. onCreate reads a Playlist object, a playlist id and an image URL from
 * the launching Intent, starts loads on PlaylistViewModel coroutines, and sets Compose content
 * whose drawing is done by ScreenContent. createViewModel attaches observers to the view model's
 * playlist, items, loading and error streams. handleResult turns each PlaylistResult into changes
 * on the Compose state fields, the accumulated playlistItems and the paging fields. When a Spotify
 * token is stored, it also asks for Spotify tracks for each loaded page. applySortAndReload clears
 * that paging state and loads again from page one with the current sort settings.
 */
package app.fenvezo.presentation.playlist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.d;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.b;
import androidx.compose.foundation.layout.c;

import app.fenvezo.R;
import app.fenvezo.domain.model.PlayableSource;
import app.fenvezo.domain.model.Playlist;
import app.fenvezo.domain.model.PlaylistEntry;
import app.fenvezo.domain.model.PlaylistItem;
import app.fenvezo.domain.model.Song;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.ModalSheetKt;
import unnamed.NavigatorController;
import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewModelFactory;
import unnamed.TextComposable;
import androidx.lifecycle.ViewModelStore;
import unnamed.ActivityCallback;
import unnamed.StringResources;
import unnamed.SongList;
import unnamed.SortMode;
import unnamed.ComposerExtensions;
import unnamed.MutableBooleanState;
import unnamed.ScreenLambda;
import unnamed.SessionHandle;
import unnamed.ColumnScopeHelper;
import unnamed.ComposeNodes;
import unnamed.ActivityStateObserver;
import unnamed.Pair2;
import unnamed.AnalyticsScreen;
import unnamed.VerticalAlignment;
import unnamed.ComposeErrors;
import unnamed.ComposeConstants;
import kotlin.reflect.KClass;
import unnamed.EmptyMarker;
import unnamed.ListScrollState;
import unnamed.SessionProvider;
import unnamed.ScreenRefresh;
import unnamed.BoxLayout;
import unnamed.SnackbarCompose;
import androidx.lifecycle.ViewModel;
import unnamed.RememberState;
import unnamed.CoroutineLauncher;
import unnamed.LoadPlaylistById;
import kotlin.jvm.internal.Reflection;
import unnamed.ActivityComposeSetup;
import unnamed.Composer;
import unnamed.LoadPlaylist;
import unnamed.TextStyleProvider;
import unnamed.ComposeRecomposer;
import unnamed.ButtonRow;
import unnamed.LoadSpotifyTracks;
import unnamed.ScopeUpdate;
import unnamed.BaseActivity;
import unnamed.ModifierHelper;
import unnamed.MessageFormatter;
import unnamed.StateHolder;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.MapBuilder;
import kotlin.collections.CollectionsKt;
import unnamed.DensityScope;
import unnamed.IconCache;
import unnamed.FontWeightValue;
import unnamed.AnimatedFloatState;
import unnamed.ColorUtils;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.LayoutNodeFactory;
import unnamed.CompositionLocals;
import unnamed.TransitionState;
import androidx.compose.ui.unit.TextUnit;
import unnamed.TransitionHelper;
import unnamed.MutableStateFactory;
import unnamed.MutableStateHolder;
import unnamed.ComposeLayout;
import androidx.lifecycle.ViewModelProvider;
import unnamed.LayoutApplier;
import unnamed.ComposerSlot;
import androidx.compose.ui.layout.MeasureResult;
import unnamed.ModifierCompanion;
import androidx.compose.ui.Alignment;
import unnamed.AlphaHelper;
import unnamed.SizeHelper;
import unnamed.ThemeHelper;
import unnamed.ThemeSnapshot;
import unnamed.EqualityPolicies;
import unnamed.ContentScaleHelper;
import unnamed.FunctionAdapter;
import unnamed.ToggleCallback;
import unnamed.ActivityInit;
import androidx.activity.EdgeToEdge;
import unnamed.IntentCompat;
import unnamed.Success;
import unnamed.Loading;
import unnamed.Failure;
import unnamed.PlaylistResult;
import unnamed.PlaylistViewModel;
import unnamed.ComponentManager;

public final class PlaylistActivity extends BaseActivity implements SessionProvider {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Handle from the component manager. initSession gives it the creation extras when it is
     * invalid, and onDestroy clears them again.
     */
    public SessionHandle session;
    /**
     * Volatile so that a thread reading it outside the lock in getComponentManager sees a fully
     * constructed instance, not a half-published reference.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Parcelable passed under "PLAYLIST", or null when the caller sent only an id. When present,
     * its id replaces playlistId in onCreate.
     */
    public Playlist playlist;
    /**
     * Empty means no id was supplied. onCreate then launches no load unless a Playlist object was
     * given.
     */
    public String playlistId = "";
    /**
     * Drawn as the header image in ScreenContent. It stays empty when the Intent has no
     * "PLAYLIST_IMAGE" extra.
     */
    public String playlistImageUrl = "";

    /**
     * Shared between the list and the header. ScreenContent checks whether it has scrolled to
     * decide the header image and title alpha.
     */
    public final ListScrollState scrollState = new ListScrollState(0, 0);

    /**
     * Compose state, so writes from handleResult or setLoading recompose the screen without
     * further calls.
     */
    public final MutableStateHolder isLoading = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);
    public final MutableStateHolder showError = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);
    public final MutableStateHolder showNotFound = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);
    /**
     * Collects items from every successful page in arrival order. Only applySortAndReload empties
     * it.
     */
    public final SongList playlistItems = new SongList();
    public final MutableStateHolder isMenuOpen = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);

    /**
     * With NONE, applySortAndReload sends an empty sort string to the loader instead of the
     * "mode:direction" text.
     */
    public SortMode sortMode = SortMode.NONE;
    public final MutableStateHolder isAscending = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);
    /**
     * Counts Success results since the last re-sort. It is reset to 0 by applySortAndReload.
     */
    public int pageCount;
    /**
     * Token from the last page's metadata. It is null again after a re-sort until the first new
     * page arrives.
     */
    public String nextPageToken;

    /**
     * Fixed once in onCreate. It decides whether handleResult requests Spotify tracks for each
     * page.
     */
    public boolean isSpotifyConnected;

    /**
     * Feeds both the pull-to-refresh state and the refresh indicator in ScreenContent.
     */
    public final MutableStateHolder isSyncing = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);

    public PlaylistActivity() {
        // Registered in the constructor so the listener is in place before onCreate runs.
        addOnContextAvailableListener(new ActivityInit(this, 4));
    }

    @Override
    public final ViewModelFactory getViewModelFactory() {
        // Wraps the base factory rather than replacing it, so the view model lookups in this class
        // go through the wrapped factory.
        return IconCache.wrapFactory(this, super.getViewModelFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before initSession, which is where super.onCreate is called.
        EdgeToEdge.enable(this);
        initSession(savedInstanceState);

        this.analyticsScreen = AnalyticsScreen.PLAYLIST;

        Intent intent = getIntent();
        Parcelable parcelable;
        // From API 33 the typed lookup is used. Older versions use the untyped getParcelableExtra,
        // and any value that is not a Playlist becomes null, so the cast below cannot fail on that
        // path.
        if (Build.VERSION.SDK_INT >= 33) {
            parcelable = (Parcelable) IntentCompat.getPlaylistExtra(intent);
        } else {
            Parcelable parcelableExtra = intent.getParcelableExtra("PLAYLIST");
            parcelable = parcelableExtra instanceof Playlist ? parcelableExtra : null;
        }
        this.playlist = (Playlist) parcelable;

        String playlistId = getIntent().getStringExtra("PLAYLIST_ID");
        // Null extras become "" so later code can test length without a null check.
        this.playlistId = playlistId == null ? "" : playlistId;

        String playlistImageUrl = getIntent().getStringExtra("PLAYLIST_IMAGE");
        this.playlistImageUrl = playlistImageUrl == null ? "" : playlistImageUrl;

        SharedPreferences sharedPref = getSharedPreferences("USER", MODE_PRIVATE);
        // A missing key returns the default "", so only a non-empty stored token counts as
        // connected.
        this.isSpotifyConnected = !Intrinsics.areEqual(sharedPref.getString("SPOTIFY_ACCESS_TOKEN", ""), "");

        // A Playlist object takes priority: its id overwrites the Intent id and one LoadPlaylist
        // runs with an empty sort. With only an id, LoadPlaylistById and LoadPlaylist are both
        // launched in the view model scope. With neither, nothing loads.
        if (this.playlist != null) {
            this.playlistId = this.playlist.getId();
            PlaylistViewModel viewModel = (PlaylistViewModel) getViewModel();
            String id = this.playlist.getId();
            CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel), null, 0,
                    new LoadPlaylist(viewModel, id, "", null), 3);
        } else if (this.playlistId.length() > 0) {
            PlaylistViewModel viewModel2 = (PlaylistViewModel) getViewModel();
            String playlistId2 = this.playlistId;
            CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel2), null, 0,
                    new LoadPlaylistById(viewModel2, playlistId2, null), 3);
            PlaylistViewModel viewModel3 = (PlaylistViewModel) getViewModel();
            String playlistId3 = this.playlistId;
            CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel3), null, 0,
                    new LoadPlaylist(viewModel3, playlistId3, "", null), 3);
        }

        // getExtras may be null when the Intent carries no extras, so it is checked before reading
        // the flag.
        BaseBundle extras = getIntent().getExtras();
        // Opens from a notification are logged with a fixed category and the playlist id resolved
        // above.
        if (extras != null && extras.getBoolean("FROM_NOTIFICATION", false)) {
            NavigatorController event = NavigatorController.OPEN_PUSH_NOTIFICATION;
            Pair2 pair0 = new Pair2("category", "weekly_playlist");
            String playlistId4 = this.playlistId;
            trackEvent(event, MapBuilder.mapOf(pair0, new Pair2("playlist_id", playlistId4)));
        }

        // Lets content draw behind the system bars. ScreenContent offsets for this with status-bar
        // and bottom-inset padding.
        SnackbarCompose.setDecorFitsSystemWindows(getWindow(), false);

        ScreenLambda screenLambda = new ScreenLambda(this, 2);
        ActivityComposeSetup.setContent(this, new ComposableLambdaImpl(1972782760, true, screenLambda));
    }

    /**
     * Calls super.onCreate, so it must run exactly once, from onCreate, before anything that needs
     * the base activity set up. The session is only fetched when the Application implements
     * SessionProvider.
     */
    public final void initSession(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof SessionProvider) {
            session = getComponentManager().getSessionHandle();
            if (session.isInvalid()) {
                session.extras = getCreationExtras();
            }
        }
    }

    // Lazily created with double-checked locking.
    public final ComponentManager getComponentManager() {
        // First check skips the lock once the manager exists. The second check inside the lock
        // stops two threads that both saw null from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object getSession() {
        return getComponentManager().getComponent();
    }

    @Override
    public final ViewModel createViewModel() {
        // ViewModelProvider keyed by the class returns the instance already held in this
        // activity's ViewModelStore if there is one. The four observers are tied to this
        // activity's lifecycle and are numbered 0 to 3 for the playlist, items, loading and error
        // streams.
        KClass kClass = Reflection.getOrCreateKotlinClass(PlaylistViewModel.class);
        ViewModelStore store = getViewModelStore();
        ViewModelFactory factory = getViewModelFactory();
        CreationExtras creationExtras = getCreationExtras();
        PlaylistViewModel viewModel = (PlaylistViewModel) new ViewModelProvider(
                store, factory, creationExtras).get(kClass);

        viewModel.playlistState.observe(this, new ActivityStateObserver(this, 0));
        viewModel.itemsState.observe(this, new ActivityStateObserver(this, 1));
        viewModel.loadingState.observe(this, new ActivityStateObserver(this, 2));
        viewModel.errorState.observe(this, new ActivityStateObserver(this, 3));

        return viewModel;
    }

    /**
     * Logs the given event with the song's id and title as the only parameters.
     */
    public final void trackSongEvent(NavigatorController event, Song song) {
        String id = song.getId();
        Pair2 idPair = new Pair2("id", id);
        String title = song.getTitle();
        trackEvent(event, MapBuilder.mapOf(idPair, new Pair2("title", title)));
    }

    public final void setLoading(boolean loading) {
        isLoading.setValue(loading);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the extras on destroy so the handle no longer holds them after this activity is
        // gone.
        SessionHandle od = this.session;
        if (od != null) {
            od.extras = null;
        }
    }

    // --- Composable content ---

    public static final void ScreenContent(PlaylistActivity activity, Composer it, int i) {
        // Restart group for this composable. The flags in i are handed to ScreenRefresh at the end
        // so a recomposition can call this again with the same arguments.
        it.startRestartGroup(1045361045);

        ListScrollState appCompatActivity = activity.scrollState;
        // The transition target is true while the list is unscrolled. The title alpha animates to
        // 1 for true and 0 for false.
        TransitionState r = TransitionHelper.updateTransition(!ComposeErrors.isScrolled(appCompatActivity), "topBarTitleTransition", it, 48);
        float localDensityState = 1.0f;
        float localDensityState2 = 0.0f;
        AnimatedFloatState s = MutableStateFactory.animateFloat(r, new Pair2[]{
                new Pair2(Boolean.TRUE, Float.valueOf(localDensityState)),
                new Pair2(Boolean.FALSE, Float.valueOf(localDensityState2))}, 0.0f,
                MutableStateFactory.tween(0, 0, null, 7), "titleAlpha", it, 24576, 2);

        it.startReplaceableGroup(-1799582144);
        // EmptyMarker.Empty means no value is remembered yet. The boolean state is then created
        // once and reused on later recompositions; the list callback receives it.
        Object value = it.rememberedValue();
        if (value == EmptyMarker.Empty) {
            value = MutableStateFactory.mutableStateOf(Boolean.FALSE, ComposeConstants.Default);
            it.updateRememberedValue(value);
        }
        MutableBooleanState nj = (MutableBooleanState) value;
        it.endGroup(false);

        MutableStateHolder wr = activity.isSyncing;
        // The refresh state follows isSyncing, so ending a sync through that field also ends the
        // pull-to-refresh gesture.
        StateHolder ey = RememberState.rememberRefreshState((Boolean) wr.getValue(), EqualityPolicies.Default, it, 48);

        ModifierCompanion modifier = ModifierCompanion.Companion;
        // The outer box fills the screen and carries the pull-to-refresh modifier.
        Modifier ci = ModifierHelper.pullToRefresh(c.c, ey);

        VerticalAlignment keyboardCapitalization = ComposeConstants.Horizontal;
        MeasureResult zf = BoxLayout.measurePolicy(keyboardCapitalization, false);

        int i1 = it.compoundKeyHash;
        ComposeLayout ws = it.getCurrentCompositionLocalMap();

        Modifier ci2 = ColumnScopeHelper.materialize(it, ci);
        LayoutNodeFactory nodeFactory = ComposeNodes.Constructor;
        // Layout nodes can only be emitted into a LayoutApplier; any other applier throws before a
        // node is created.
        boolean isValidLayoutApplier = it.applier instanceof LayoutApplier;
        if (!isValidLayoutApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        it.startDefaults();
        // The first composition creates the node. Later recompositions reuse the existing one and
        // only update its properties.
        if (it.inserting) {
            it.createNode(nodeFactory);
        } else {
            it.useNode();
        }

        ComposerSlot f = ComposeNodes.SetMeasurePolicy;
        ComposerExtensions.updateNode(it, f, zf);

        ComposerSlot e = ComposeNodes.SetDensity;
        ComposerExtensions.updateNode(it, e, ws);

        ComposerSlot g = ComposeNodes.SetLayoutDirection;
        // The composite key hash is written only on insert or when it differs from the remembered
        // value, which avoids redundant node updates.
        if (it.inserting || !Intrinsics.areEqual(it.rememberedValue(), i1)) {
            ComposeRecomposer.setCompositeKeyHash(i1, it, i1, g);
        }

        ComposerSlot d2 = ComposeNodes.SetModifier;
        ComposerExtensions.updateNode(it, d2, ci2);

        FillElement ci3 = c.b;
        Alignment r1 = ComposeConstants.Center;

        ToggleCallback fo = new ToggleCallback(activity, 4, nj);
        // The list fills the box, shares scrollState with the header, and receives a callback that
        // captures the remembered boolean state.
        ModalSheetKt.LazyContent(ci3, activity.scrollState, null, false, null, r1, null, false, fo, it, 196614, 220);

        // Second box layered over the list, holding the header image, back button and title.
        Modifier scrollModifier = d.a(c.c(modifier, localDensityState), true, null);
        MeasureResult zf2 = BoxLayout.measurePolicy(keyboardCapitalization, false);
        int i2 = it.compoundKeyHash;
        ComposeLayout ws2 = it.getCurrentCompositionLocalMap();
        Modifier ci4 = ColumnScopeHelper.materialize(it, scrollModifier);
        if (!isValidLayoutApplier) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        it.startDefaults();
        if (it.inserting) {
            it.createNode(nodeFactory);
        } else {
            it.useNode();
        }
        ComposerExtensions.updateNode(it, f, zf2);
        ComposerExtensions.updateNode(it, e, ws2);
        if (it.inserting || !Intrinsics.areEqual(it.rememberedValue(), i2)) {
            ComposeRecomposer.setCompositeKeyHash(i2, it, i2, g);
        }
        ComposerExtensions.updateNode(it, d2, ci4);
        // The header image has no animation: it is fully opaque (1) before any scroll and
        // transparent (0) as soon as the list has scrolled.
        float value2 = ComposeErrors.isScrolled(appCompatActivity) ? localDensityState2 : localDensityState;
        Modifier ci5 = AlphaHelper.alpha(c.c(b.a.b(), localDensityState), value2);
        ComposerExtensions.NetworkImage(ci5, activity.playlistImageUrl, true, ContentScaleHelper.Default, it, 3456, 0);
        // The back button sits below the status bar with 16 units of padding on every side. The
        // title below uses the same placement.
        Modifier modifier2 = a.m(SizeHelper.statusBarsPadding(modifier), 16, 16, 16, 16);
        ActivityCallback cb = new ActivityCallback(activity, 2);
        RememberState.BackButton(modifier2, cb, it, 0, 0);
        Modifier ci6 = AlphaHelper.alpha(
                c.c(a.m(SizeHelper.statusBarsPadding(modifier), 16, 16, 16, 16), localDensityState),
                ((Number) s.state.getValue()).floatValue());

        // The title falls back to "" when the activity was started with only an id, or when the
        // playlist has no name.
        String name = null;
        Playlist playlist = activity.playlist;
        if (playlist != null) {
            name = playlist.getName();
        }
        if (name == null) {
            name = "";
        }

        TextComposable.Text(name, ci6,
                ColorUtils.TitleColor, TextUnit.sp(14),
                null, FontWeightValue.Normal,
                null, 0L, null,
                new TextStyleProvider(3),
                0L, 2, false, 1, 0, null, null, it, 200064, 3120, 120272);

        // Closes the overlay box node.
        it.endGroup(true);

        it.startReplaceableGroup(1400394864);
        // Shown whenever the base activity reports that authorization has expired.
        if (activity.isAuthExpired()) {
            SnackbarCompose.MessageDialog(null, R.string.access_token_expired, new ActivityCallback(activity, 3),
                    null, it, 48, 9);
        }
        it.endGroup(false);

        it.startReplaceableGroup(1400401785);
        // The error screen appears for either not-found or error, but never while the
        // expired-token dialog is up, because both conditions are ANDed with !isAuthExpired.
        if (((Boolean) activity.showNotFound.getValue()).booleanValue() && !activity.isAuthExpired()
             || ((Boolean) activity.showError.getValue()).booleanValue() && !activity.isAuthExpired()) {
            StringResources.ErrorScreen(null, R.string.playlist,
                    new ActivityCallback(activity, 4), it, 48, 1);
        }
        it.endGroup(false);

        // The indicator is pushed up by the bottom system-bar inset, converted to dp with the
        // current density.
        boolean booleanValue = ((Boolean) wr.getValue()).booleanValue();
        WeakHashMap insetsCache = ThemeSnapshot.cache;
        ThemeSnapshot snapshot = ThemeHelper.current(it);
        DensityScope density = (DensityScope) it.consume(CompositionLocals.density);
        ButtonRow.Indicator(booleanValue, ey,
                a.i(modifier, a.c(0.0F, density.toDp(snapshot.bottomInsets.getBottom(density)), 0.0F, 0.0F, 13)),
                0L, 0L, false, it, 64, 56);

        // Closes the outer pull-to-refresh box node.
        it.endGroup(true);

        // endRestartGroup returns null when nothing read during this call can change. Otherwise
        // the block re-runs ScreenContent with the same activity and flags.
        ScopeUpdate a1 = it.endRestartGroup();
        if (a1 != null) {
            a1.block = new ScreenRefresh(activity, i, 10);
        }
    }

    public static final void setBooleanState(MutableBooleanState nj, boolean value) {
        nj.setValue(value);
    }

    /**
     * Clears paging state and collected items before loading, so pages of the new order are not
     * appended to the old ones.
     */
    public static final void applySortAndReload(PlaylistActivity it) {
        it.pageCount = 0;
        it.nextPageToken = null;
        it.playlistItems.clear();

        // Example: SortMode.NONE with isAscending false gives "none:desc". That value is logged,
        // but the loader below receives "" because the mode is NONE.
        String str = it.sortMode.name().toLowerCase(Locale.ROOT)
                + ':' + (((Boolean) it.isAscending.getValue()).booleanValue() ? "asc" : "desc");
        it.trackEvent(NavigatorController.CHANGE_PLAYLIST_SORT,
                MapBuilder.singletonMap(new Pair2("value", str)));
        PlaylistViewModel viewModel = (PlaylistViewModel) it.getViewModel();
        CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel), null, 0,
                new LoadPlaylist(viewModel, it.playlistId, it.sortMode == SortMode.NONE ? "" : str, null), 3);
    }

    /**
     * Only Loading, Success and Failure are handled. Any other result type changes nothing.
     */
    public static final void handleResult(PlaylistActivity it, PlaylistResult result) {
        if (result instanceof Loading) {
            // A new load hides any earlier not-found state before the loading flag is raised.
            it.showNotFound.setValue(Boolean.FALSE);
            it.setLoading(true);
        } else if (result instanceof Success) {
            // Each Success is treated as the next page. Its items are appended, and its next-page
            // token replaces the previous one.
            it.pageCount++;
            PlaylistEntry r = (PlaylistEntry) ((Success) result).data;
            ArrayList<PlaylistItem> items = r.getPlaylistItems();
            it.playlistItems.addAll(items);
            it.nextPageToken = r.getPageMeta().getNext();
            it.setLoading(false);
            // Track ids come only from this page's items, not from the whole accumulated list. The
            // Spotify load is launched even when no item had an id, with an empty string.
            if (it.isSpotifyConnected) {
                // Comma-separated Spotify track ids of this page
                String songIds = "";
                int pageNum = 0;
                for (Object obj : r.getPlaylistItems()) {
                    int next = pageNum + 1;
                    if (pageNum < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    PlaylistItem item = (PlaylistItem) obj;
                    // Songs with no Spotify source, or with a null track id, count as "".
                    PlayableSource spotifySource = item.getSong().getSpotifySource();
                    String trackId2 = spotifySource != null ? spotifySource.getTrackId() : null;
                    String spotifyId = trackId2 == null ? "" : trackId2;
                    // Items without a Spotify track id add nothing. A comma goes only between
                    // ids, e.g. ids a, b, c give "a,b,c".
                    if (spotifyId.length() > 0) {
                        songIds = MessageFormatter.builderOf(songIds).append(
                                songIds.length() > 0 ? "," + spotifyId : spotifyId).toString();
                    }
                    pageNum = next;
                }
                PlaylistViewModel viewModel = (PlaylistViewModel) it.getViewModel();
                CoroutineLauncher.launch(ComposerExtensions.viewModelScope(viewModel), null, 0,
                        new LoadSpotifyTracks(viewModel, it, songIds, null), 3);
            }
        } else if (result instanceof Failure) {
            // Loading is cleared first. The error is then passed to the view model's handleError
            // together with callbacks built from this activity.
            it.setLoading(false);
            ActivityCallback ht = new ActivityCallback(it, 8);
            it.getViewModel().handleError(
                    ((Failure) result).error, true,
                    new FunctionAdapter(10, ht),
                    new FunctionAdapter(11, ht),
                    new ActivityCallback(it, 7));
        }
    }
}
