/*
 * Shows the signed-in user's profile screen with two tabs, liked songs and recently played, and
 * keeps the state that the Compose methods read. The fields hold that state: the user, the
 * selected tab, the list position, the refreshing, error and logged-out flags, and the two song
 * lists with their paging cursors and offsets. onCreate loads the user into state, asks the view
 * model for the profile and liked songs, subscribes to three repository streams and then sets the
 * Compose content. createViewModel routes six LiveData results back to this activity. Each
 * composable method opens a restart group, emits its UI and registers a lambda that re-invokes it
 * with the same arguments when it recomposes. onTabSelected points currentSongs at the chosen
 * list, then clears the other list and resets its paging.
 */
package app.fenvezo.presentation.profile;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.a;
import androidx.compose.foundation.layout.b;
import androidx.compose.foundation.layout.c;
import androidx.compose.ui.ZIndexElement;

import app.fenvezo.domain.model.PlayableSource;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.User;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import unnamed.ActionLambda;
import unnamed.ActivityComposeSetup;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsScreen;
import unnamed.AnimatedFloatState;
import unnamed.AppColors;
import unnamed.ApplyTokenLambda;
import unnamed.Arrangements;
import unnamed.BarLambda;
import unnamed.BaseActivity;
import unnamed.BoxLayout;
import unnamed.BoxMeasurePolicy;
import unnamed.ClickLambda;
import kotlin.collections.CollectionsKt;
import unnamed.ColorUtils;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScopeHelper;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeCache;
import unnamed.ComposeErrors;
import unnamed.ComposeNodes;
import unnamed.ComposeRecomposer;
import unnamed.ComposeUi;
import unnamed.Composer;
import unnamed.ComposerDefaults;
import unnamed.ComposerExtensions;
import unnamed.ComposerSlot;
import unnamed.CompositionLocalKey;
import unnamed.CompositionLocals;
import unnamed.CoroutineLauncher;
import unnamed.DensityScope;
import unnamed.DispatcherMain;
import unnamed.DispatchersIO;
import unnamed.ErrorCallback;
import unnamed.FlowBuilders;
import unnamed.FontWeightValue;
import unnamed.HeaderLambda;
import unnamed.IconCache;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ImageVectorBuilder;
import unnamed.IntState;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LaunchBlock;
import unnamed.LayoutApplier;
import unnamed.LayoutNodeFactory;
import unnamed.LikedSongsLoader;
import unnamed.ListPosition;
import unnamed.ListScrollState;
import unnamed.ListScrollStates;
import unnamed.LiveDataObserver;
import androidx.compose.material.ColorsKt.LocalColors;
import unnamed.LocalValueMap;
import unnamed.MapBuilder;
import unnamed.MessageDialogs;
import unnamed.ModalSheetKt;
import androidx.compose.ui.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierHelper;
import unnamed.MutableStateFactory;
import unnamed.MutableStateHolder;
import unnamed.ObserverCallback;
import unnamed.ObserverDefaults;
import unnamed.ObserverLambda;
import unnamed.ObserverSubscription;
import unnamed.Pair2;
import androidx.compose.ui.graphics.vector.PathBuilder;
import unnamed.ProfileContentLambda;
import unnamed.ProfileLambda;
import unnamed.ProfileTab;
import unnamed.ProfileViewModel;
import unnamed.RecomposeLambda;
import kotlin.jvm.internal.Reflection;
import unnamed.RememberState;
import unnamed.ResultLambda;
import unnamed.RowLayout;
import unnamed.ScopeUpdate;
import unnamed.SessionHelper;
import unnamed.Shapes;
import unnamed.SnackbarCompose;
import androidx.compose.ui.graphics.SolidColor;
import unnamed.SongList;
import unnamed.SpotifyTracksLambda;
import unnamed.StreamSubscriber;
import unnamed.StringHelper;
import unnamed.StringResources;
import unnamed.TabRowContent;
import unnamed.TextComposable;
import unnamed.TextDefaults;
import unnamed.TextStyleProvider;
import unnamed.TextUnits;
import unnamed.ThemeIconCache;
import unnamed.TopBarActionsLambda;
import unnamed.TopBarColors;
import unnamed.TopBarComposables;
import unnamed.TopBarRecomposeLambda;
import unnamed.TracksCallback;
import unnamed.TransitionHelper;
import unnamed.UiConstants;
import unnamed.UiLocals;
import unnamed.VectorDefaults;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.CompositeDisposable;

public final class ProfileActivity extends BaseActivity {

    /**
     * Assigned 0 in the static initializer at the bottom of the class.
     */
    public static final int INITIAL_TAB_INDEX;
    /**
     * Paging position for the recently played list; onTabSelected sets it back to null when the
     * liked tab is chosen.
     */
    public String recentCursor = null;
    /**
     * Paging position for the liked list; onTabSelected sets it back to null when the recently
     * played tab is chosen.
     */
    public String likedCursor = null;
    /**
     * Paired with recentCursor and reset to 0 at the same time.
     */
    public int recentOffset=0;
    /**
     * Paired with likedCursor and reset to 0 at the same time.
     */
    public int likedOffset=0;
    /**
     * Must be assigned before onCreate runs, because onCreate throws an uninitialized-property
     * exception when it is still null.
     */
    public User user;
    /**
     * Kept for the whole life of the activity; onTabSelected clears it but never replaces it.
     */
    public final SongList likedSongs;
    /**
     * Starts as an empty User and is replaced with the user field in onCreate, before any profile
     * request is made.
     */
    public final MutableStateHolder userState = MutableStateFactory.mutableStateOf(new User(), UiConstants.structuralPolicy);
    /**
     * Starts on LIKED_SONGS; currentTab, showTabs and showEmptyMessage all read it, so setting it
     * recomposes them.
     */
    public final MutableStateHolder selectedTab;
    public final MutableStateHolder listState;
    /**
     * Passed to the pull-refresh state and to the refresh indicator in showProfileContent.
     */
    public final MutableStateHolder isRefreshing;
    /**
     * The error screen is shown only while this is true and the access token is not expired.
     */
    public final MutableStateHolder showError;
    /**
     * Filled from SessionHelper in onCreate.
     */
    public final MutableStateHolder isLoggedOut;
    public final SongList recentSongs;
    /**
     * Holds a reference to either likedSongs or recentSongs, not a copy, so it must be assigned
     * after both lists exist.
     */
    public final MutableStateHolder currentSongs;
    /**
     * The repository subscriptions below, disposed when the activity is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ProfileActivity() {
        super(1);
        Boolean bool=false;
        UiConstants policy=UiConstants.structuralPolicy;
        this.isRefreshing = MutableStateFactory.mutableStateOf(bool, policy);
        this.showError = MutableStateFactory.mutableStateOf(bool, policy);
        this.isLoggedOut = MutableStateFactory.mutableStateOf(bool, policy);
        this.selectedTab = MutableStateFactory.mutableStateOf(ProfileTab.LIKED_SONGS, policy);
        this.listState=MutableStateFactory.mutableStateOf(new ListPosition(), policy);
        this.likedSongs=new SongList();
        this.recentSongs=new SongList();
        // This line must stay after likedSongs is created; moving it above would wrap a null list.
        this.currentSongs=MutableStateFactory.mutableStateOf(likedSongs, policy);
    }

    /**
     * Casts the selected tab state; every ordinal switch in this class relies on it holding a
     * ProfileTab.
     */
    public final ProfileTab currentTab() {
        return (ProfileTab)this.selectedTab.getValue();
    }

    /**
     * Draws the tab row on the theme background, with the labels, icons and content descriptions
     * in matching order.
     */
    public static final void showTabs(ProfileActivity profileActivity, Composer composer, int n) {
        profileActivity.getClass();
        composer.startRestartGroup(1076714558);
        Modifier modifier2 = androidx.compose.foundation.a.b(ModifierCompanion.INSTANCE, ((AppColors)composer.consume(LocalColors.current)).background, Shapes.rectangle);
        // Maps ordinal 0 to tab index 0 and ordinal 1 to index 1; any other ordinal throws, so a
        // new tab needs a branch here.
        int n2 = profileActivity.currentTab().ordinal();
        int n3;
        if (n2 != 0) {
            if (n2 != 1) {
                throw new NoWhenBranchMatchedException();
            }
            n3 = 1;
        } else {
            n3 = 0;
        }
        // The list order here must match the icon and description lists below, because the tab row
        // uses index n3 to pick from all three.
        List collection = CollectionsKt.listOf(new String[]{StringResources.stringResource(app.fenvezo.R.string.liked_songs, composer), StringResources.stringResource(app.fenvezo.R.string.recently_played, composer)});
        ImageVector imageVector = IconCache.likedIcon();
        ImageVector imageVector2 = ThemeIconCache.playlistPlay;
        // The icon lives in a static cache field, so the path below is built once per process and
        // reused on every later composition.
        if (imageVector2 == null) {
            // Builds the playlist-play icon once and caches it
            ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("AutoMirrored.Rounded.PlaylistPlay", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
            // Read but never passed on; the path is added with the solid black fill only.
            int fillType = VectorDefaults.fillType;
            SolidColor solidColor = new SolidColor(ColorUtils.black);
            PathBuilder pathBuilder = new PathBuilder(1);
            pathBuilder.moveTo(5.0f, 10.0f);
            pathBuilder.horizontalLineToRelative(10.0f);
            pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
            pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pathBuilder.lineTo(5.0f, 12.0f);
            pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
            pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pathBuilder.close();
            pathBuilder.moveTo(5.0f, 6.0f);
            pathBuilder.horizontalLineToRelative(10.0f);
            pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
            pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pathBuilder.lineTo(5.0f, 8.0f);
            pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
            pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pathBuilder.close();
            pathBuilder.moveTo(5.0f, 14.0f);
            pathBuilder.horizontalLineToRelative(6.0f);
            pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
            pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
            pathBuilder.lineTo(5.0f, 16.0f);
            pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
            pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f);
            pathBuilder.close();
            pathBuilder.moveTo(14.0f, 14.88f);
            pathBuilder.verticalLineToRelative(4.23f);
            pathBuilder.curveToRelative(0.0f, 0.39f, 0.42f, 0.63f, 0.76f, 0.43f);
            pathBuilder.lineToRelative(3.53f, -2.12f);
            pathBuilder.curveToRelative(0.32f, -0.19f, 0.32f, -0.66f, 0.0f, -0.86f);
            pathBuilder.lineToRelative(-3.53f, -2.12f);
            pathBuilder.curveToRelative(-0.34f, -0.19f, -0.76f, 0.05f, -0.76f, 0.44f);
            pathBuilder.close();
            // Turns the four closed sub-paths into one black-filled path of the 24 by 24 viewport.
            ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.nodes, solidColor);
            imageVector2 = imageVectorBuilder.build();
            ThemeIconCache.playlistPlay = imageVector2;
        }
        // The click handler is bound to this activity; the trailing 0 and 32 are Compose change
        // and default flags for the call.
        TabRowContent.tabRow(modifier2, n3, collection, CollectionsKt.listOf(new ImageVector[]{imageVector, imageVector2}), CollectionsKt.listOf(new String[]{StringResources.stringResource(app.fenvezo.R.string.view_liked_songs, composer), StringResources.stringResource(app.fenvezo.R.string.view_recently_played, composer)}), null, new ClickLambda(profileActivity, 1), composer, 0, 32);
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        // The scope is null when nothing in this call can be invalidated; otherwise the lambda
        // redraws the tabs with the same flags.
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeLambda(profileActivity, n, 3);
        }
    }

    // Switches the shown list, resets the other tab's paging and loads the selected tab's songs
    public static final void onTabSelected(ProfileActivity profileActivity, ProfileTab tabId) {
        profileActivity.getClass();
        // Ordinal 0 selects the liked list and ordinal 1 the recently played list; for any other
        // ordinal only the tab state changes.
        int n = tabId.ordinal();
        SongList songList = profileActivity.likedSongs;
        SongList songList2 = profileActivity.recentSongs;
        MutableStateHolder mutableStateHolder = profileActivity.currentSongs;
        if (n != 0) {
            if (n == 1) {
                // The recent list is shown first, and then the liked list is emptied, so the liked
                // tab starts from its first page when it is selected again.
                mutableStateHolder.setValue(songList2);
                songList.clear();
                profileActivity.likedCursor = null;
                profileActivity.likedOffset = 0;
                ProfileViewModel profileViewModel = (ProfileViewModel)profileActivity.getViewModel();
                // Builds a flow over the view model's repository on the IO dispatcher and
                // subscribes with the view model's result handler, variant 2.
                LaunchBlock launchBlock = new LaunchBlock(profileViewModel.repository, null);
                StreamSubscriber.subscribe(FlowBuilders.build(DispatchersIO.io, launchBlock), new ResultLambda(profileViewModel, 2));
            }
        } else {
            // The mirror case: the liked list is shown, and the recent list and its paging are
            // cleared.
            mutableStateHolder.setValue(songList);
            songList2.clear();
            profileActivity.recentCursor = null;
            profileActivity.recentOffset = 0;
            ((ProfileViewModel)profileActivity.getViewModel()).loadLikedSongs();
        }
        // Set after the list swap and the load request, so when recomposition runs currentSongs
        // already points at the chosen tab's list.
        profileActivity.selectedTab.setValue(tabId);
    }

    @Override
    public final ViewModel createViewModel() {
        // The view model comes from this activity's ViewModelStore, so a configuration change
        // returns the same instance.
        ProfileViewModel viewModel = (ProfileViewModel)new ViewModelProvider(this.getViewModelStore(), this.getDefaultViewModelProviderFactory(), this.getDefaultViewModelCreationExtras()).get(Reflection.getOrCreateKotlinClass(ProfileViewModel.class));
        // Each LiveData is observed with this activity as lifecycle owner, so values arrive only
        // while it is active; the integer picks which handler in LiveDataObserver runs.
        viewModel.likedSongsResult.observe(this, new LiveDataObserver(this, 0));
        viewModel.recentSongsResult.observe(this, new LiveDataObserver(this, 1));
        viewModel.userResult.observe(this, new LiveDataObserver(this, 2));
        viewModel.playlistResult.observe(this, new LiveDataObserver(this, 3));
        viewModel.tokenResult.observe(this, new LiveDataObserver(this, 4));
        viewModel.errorResult.observe(this, new LiveDataObserver(this, 5));
        return viewModel;
    }

    public final void setShowError(boolean z) {
        this.showError.setValue(Boolean.valueOf(z));
    }

    /**
     * Emits a full-size list centered horizontally and bound to the given scroll state; the item
     * content comes from the click lambda of variant 0.
     */
    public final void showSnackbarHost(ListScrollState hostState, Composer composer, int n) {
        composer.startRestartGroup(318425090);
        // The shift and mask move the caller's change bits for hostState into the slot of the
        // second argument.
        ModalSheetKt.lazyColumn(c.c, hostState, null, false, null, UiConstants.centerHorizontally, null, false, new ClickLambda(this, 0), composer, (n << 3 & 0x70) | 0x30006, 220);
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Re-invokes this method with the same scroll state and flags on recomposition.
            scopeUpdate.block = new ProfileLambda(this, hostState, n, 12);
        }
    }

    // Top app bar whose title fades with titleAlpha
    public final void showProfileScaffold(float titleAlpha, Composer composer, int n) {
        composer.startRestartGroup(-515027955);
        // The theme colors are read from the same composition local five times; the bar uses
        // background for two slots and onPrimary for three.
        CompositionLocalKey colorsKey = LocalColors.current;
        long background = ((AppColors)composer.consume(colorsKey)).background;
        long onPrimary = ((AppColors)composer.consume(colorsKey)).onPrimary;
        long onPrimary2 = ((AppColors)composer.consume(colorsKey)).onPrimary;
        long background2 = ((AppColors)composer.consume(colorsKey)).background;
        long onPrimary3 = ((AppColors)composer.consume(colorsKey)).onPrimary;
        TopBarColors topBarColors = new TopBarColors(background, background2, onPrimary2, onPrimary3, onPrimary);
        // A z-index of 6 draws the bar above the list content that scrolls beneath it.
        ZIndexElement element = new ZIndexElement(6.0F);
        // The title, navigation and action lambdas are remembered under fixed keys, so they stay
        // stable across recompositions; the title and actions receive titleAlpha.
        TopBarComposables.topAppBar(ComposeCache.rememberComposableLambda(585044177, composer, new BarLambda(this, titleAlpha, 1)), element, ComposeCache.rememberComposableLambda(1983997779, composer, new HeaderLambda(this, 0)), ComposeCache.rememberComposableLambda(1162801212, composer, new TopBarActionsLambda(titleAlpha, this)), 0.0F, null, topBarColors, composer, 3510, 176);
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new TopBarRecomposeLambda(this, titleAlpha, n);
        }
    }

    // Joins the Spotify track ids of the songs with commas and requests them when a Spotify token is stored
    public final void loadSpotifyTracks(List list, TracksCallback callback) {
        // Mode 0 is the private mode of SharedPreferences.
        SharedPreferences sharedPreferences = getSharedPreferences("USER", 0);
        // A missing token defaults to "" and so counts the same as an empty one; in either case
        // nothing is requested and the callback is not called.
        if (!Intrinsics.areEqual(sharedPreferences.getString("SPOTIFY_ACCESS_TOKEN", ""), "")) {
            int index = 0;
            String songIds = "";
            // A song with no Spotify source or no track id adds nothing. A comma goes only between
            // ids. For example, two songs with ids "a" and "b" give "a,b".
            for (Object item : list) {
                PlayableSource spotifySource = ((Song) item).getSpotifySource();
                String trackId;
                // A null source and a null track id are both turned into "", so the length check
                // below skips them.
                if (spotifySource == null || (trackId = spotifySource.getTrackId()) == null) {
                    trackId = "";
                }
                if (trackId.length() > 0) {
                    // The builder starts from the ids collected so far, and the comma is added
                    // only when that text is non-empty.
                    StringBuilder builder = StringHelper.builderOf(songIds);
                    if (songIds.length() > 0) {
                        trackId = ",".concat(trackId);
                    }
                    songIds = builder.append(trackId).toString();
                }
                index++;
            }
            ProfileViewModel profileViewModel = (ProfileViewModel)this.getViewModel();
            // The request runs in the view model's scope with the joined ids and the caller's
            // callback; an empty id string is still sent when no song has an id.
            CoroutineLauncher.launch(ComposerExtensions.viewModelScope(profileViewModel), null, 0, new SpotifyTracksLambda(profileViewModel, this, songIds, callback, null), 3);
        }
    }

    /**
     * Logs the given event with a map holding the song's id and title under the keys "id" and
     * "title".
     */
    public final void logSongEvent(AnalyticsEvent event, Song song) {
        String id = song.getId();
        Pair2 idPair = new Pair2("id", id);
        String title = song.getTitle();
        logEvent(event, MapBuilder.mapOf(idPair, new Pair2("title", title)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsScreen analyticsScreen = AnalyticsScreen.PROFILE;
        // The analytics screen is set before any loading starts.
        screen = analyticsScreen;
        User user = this.user;
        // This throws and stops onCreate when the user field was never assigned.
        if (user == null) {
            Intrinsics.throwUninitializedPropertyAccessException("user");
            throw null;
        }
        // The user is put into state before the profile load, so the screen first shows the stored
        // user.
        this.userState.setValue(user);
        ((ProfileViewModel)this.getViewModel()).loadUserProfile();
        ((ProfileViewModel)this.getViewModel()).loadLikedSongs();
        // The logged-out flag is stored for the UI and then checked again to decide whether to
        // apply a token.
        this.isLoggedOut.setValue(SessionHelper.isLoggedOut());
        if (!SessionHelper.isLoggedOut()) {
            ProfileViewModel profileViewModel = (ProfileViewModel)this.getViewModel();
            // The id comes from the state just set, so it is the same user's id; a null id throws
            // on the next line.
            String string = ((User)this.userState.getValue()).getId();
            Intrinsics.checkNotNullParameter(string, "userId");
            // Runs ApplyTokenLambda in the view model's scope with this user's id.
            CoroutineLauncher.launch(ComposerExtensions.viewModelScope(profileViewModel), null, 0, new ApplyTokenLambda(profileViewModel, string, null), 3);
        }
        // When sync is enabled, liked songs are also loaded through the liked-songs repository on
        // the IO dispatcher, with result handler variant 0.
        if (SessionHelper.syncEnabled) {
            ProfileViewModel profileViewModel = (ProfileViewModel)this.getViewModel();
            LikedSongsLoader likedSongsLoader = new LikedSongsLoader(profileViewModel.likedSongsRepository, this, null);
            StreamSubscriber.subscribe(FlowBuilders.build(DispatchersIO.io, likedSongsLoader), new ResultLambda(profileViewModel, 0));
        }
        // The three stream subscriptions below share the same error and completion handlers; the
        // integer in ObserverLambda picks which activity handler runs.
        ProfileViewModel profileViewModel = (ProfileViewModel)this.getViewModel();
        ObserverLambda observerLambda = new ObserverLambda(this, 0);
        ErrorCallback errorCallback = ObserverDefaults.onError;
        DispatcherMain dispatcherMain = ObserverDefaults.onComplete;
        // Every subscription is added to disposables, so onDestroy stops delivery to this
        // activity.
        disposables.add(profileViewModel.likedSongsRepository.updates.subscribeWith(new ObserverSubscription(observerLambda, errorCallback, dispatcherMain)));
        ProfileViewModel profileViewModel2 = (ProfileViewModel)this.getViewModel();
        ObserverLambda observerLambda2 = new ObserverLambda(this, 1);
        disposables.add(profileViewModel2.repository.songEvents.subscribeWith(new ObserverSubscription(observerLambda2, errorCallback, dispatcherMain)));
        ProfileViewModel profileViewModel3 = (ProfileViewModel)this.getViewModel();
        ObserverLambda observerLambda3 = new ObserverLambda(this, 2);
        disposables.add(profileViewModel3.repository.statusEvents.subscribeWith(new ObserverSubscription(observerLambda3, errorCallback, dispatcherMain)));
        // The content is set last, after the state and subscriptions are ready, so the first
        // composition reads loaded state.
        ActivityComposeSetup.setContent(this, new ComposableLambdaImpl(605992979, true, new HeaderLambda(this, 3)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing disposes every stored subscription, and the container can still accept new
        // ones.
        disposables.clear();
    }

    static {
        INITIAL_TAB_INDEX = 0;
    }

    /**
     * Builds a column with the top bar and a pull-to-refresh box around the song list, then shows
     * the expired-token dialog or the error screen on top.
     */
    public static final void showProfileContent(ProfileActivity profileActivity, Composer composer, int n) {
        profileActivity.getClass();
        composer.startRestartGroup(-875118837);
        // One remembered scroll state drives both the title fade below and the list in
        // showSnackbarHost.
        ListScrollState snackbarHostState = ListScrollStates.rememberListState(composer);
        // The title is fully visible until the list is scrolled
        AnimatedFloatState f = MutableStateFactory.animateFloat(TransitionHelper.updateTransition(!ComposeErrors.isScrolled(snackbarHostState), "initialTransition", composer, 48), new Pair2[]{new Pair2(true, Float.valueOf(1.0f)), new Pair2(false, Float.valueOf(0.0f))}, 0.0f, MutableStateFactory.tween(0, 0, null, 7), "titleAlpha", composer, 24576, 2);
        ModifierCompanion modifier2 = ModifierCompanion.INSTANCE;
        FillElement fillElement = c.c;
        // A column that fills its parent and stacks children from the top-start corner.
        ColumnMeasurePolicy applier = RowLayout.columnMeasurePolicy(Arrangements.top, UiConstants.start, composer, 0);
        int n2 = composer.compoundKeyHash;
        LocalValueMap composerLocalMap = composer.currentCompositionLocalMap();
        Modifier modifier3 = ColumnScopeHelper.materializeModifier(composer, fillElement);
        ComposeUi.companion.getClass();
        LayoutNodeFactory object = ComposeNodes.constructor;
        // Layout nodes can only be emitted under a layout applier; any other applier throws here.
        if (!(composer.applier instanceof LayoutApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // On first composition a new node is created; on later ones the existing node is reused
        // and only its properties are updated.
        if (composer.inserting) {
            composer.createNode(object);
        } else {
            composer.useNode();
        }
        ComposerSlot object2 = ComposeNodes.setMeasurePolicy;
        ComposerExtensions.set(composer, object2, applier);
        ComposerSlot object3 = ComposeNodes.setCompositionLocalMap;
        ComposerExtensions.set(composer, object3, composerLocalMap);
        ComposerSlot object4 = ComposeNodes.setCompositeKeyHash;
        // The key hash is written only when inserting or when it changed since the last
        // composition.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), n2)) {
            ComposeRecomposer.updateCompositeKeyHash(n2, composer, n2, object4);
        }
        ComposerSlot object5 = ComposeNodes.setModifier;
        ComposerExtensions.set(composer, object5, modifier3);
        ((ProfileViewModel)profileActivity.getViewModel()).refreshState.read();
        // Passes the current animated alpha, so the bar title fades out while the list is
        // scrolled.
        profileActivity.showProfileScaffold(((Number)f.state.getValue()).floatValue(), composer, 64);
        MutableStateHolder mutableStateHolder = profileActivity.isRefreshing;
        // Pull-refresh state tied to isRefreshing, with ActionLambda variant 1 as the refresh
        // action.
        ObserverCallback object6 = RememberState.rememberPullRefreshState((Boolean)mutableStateHolder.getValue(), new ActionLambda(profileActivity, 1), composer, 0);
        Modifier modifier4 = ModifierHelper.pullRefresh(fillElement, object6);
        // The box stacks the list and the refresh indicator, with children aligned top-start by
        // default.
        BoxMeasurePolicy district = BoxLayout.boxMeasurePolicy(UiConstants.topStart, false);
        n2 = composer.compoundKeyHash;
        composerLocalMap = composer.currentCompositionLocalMap();
        Modifier modifier5 = ColumnScopeHelper.materializeModifier(composer, modifier4);
        if (!(composer.applier instanceof LayoutApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(object);
        } else {
            composer.useNode();
        }
        ComposerExtensions.set(composer, object2, district);
        ComposerExtensions.set(composer, object3, composerLocalMap);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), n2)) {
            ComposeRecomposer.updateCompositeKeyHash(n2, composer, n2, object4);
        }
        ComposerExtensions.set(composer, object5, modifier5);
        b columnScopeHelper = b.a;
        profileActivity.showSnackbarHost(snackbarHostState, composer, 64);
        // The indicator uses the same flag and pull state as the gesture and is aligned top-center
        // inside the box.
        SnackbarCompose.indicator((Boolean)mutableStateHolder.getValue(), object6, columnScopeHelper.a(modifier2, UiConstants.topCenter), 0L, 0L, false, composer, 64, 56);
        // Closes the box node first and then the column, in the reverse of the order they were
        // opened.
        composer.end(true);
        composer.end(true);
        // The dialog sits in its own replaceable group, so showing or hiding it does not shift the
        // slots of later content.
        composer.startReplaceableGroup(-450654164);
        if (profileActivity.isTokenExpired()) {
            MessageDialogs.show(null, app.fenvezo.R.string.access_token_expired, new ActionLambda(profileActivity, 2), null, composer, 48, 9);
        }
        composer.end(false);
        // The error screen is held back while the token is expired; for example, with showError
        // true and an expired token, only the dialog appears.
        if ((Boolean)profileActivity.showError.getValue() && !profileActivity.isTokenExpired()) {
            StringResources.errorScreen(null, app.fenvezo.R.string.page, new ActionLambda(profileActivity, 3), composer, 48, 1);
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeLambda(profileActivity, n, 2);
        }
    }

    /**
     * Provides a text style in the onSurface color and passes a remembered pixel height, converted
     * to dp, into the profile content lambda.
     */
    public static final void showTitleBar(ProfileActivity profileActivity, Composer composer, int n) {
        profileActivity.getClass();
        composer.startRestartGroup(-1458312563);
        composer.startReplaceableGroup(-1606532752);
        Object object = composer.rememberedValue();
        // The int state is created only on first composition, when the slot still holds the empty
        // sentinel, and starts at 0.
        if (object == ComposerDefaults.empty) {
            object = ComposeCache.mutableIntStateOf(0);
            composer.updateRememberedValue(object);
        }
        IntState mutableState = (IntState)object;
        composer.end(false);
        // Converts pixels to dp using the current density; for example, 100 px at density 2.0
        // gives 50 dp.
        float f = ((DensityScope)composer.consume(UiLocals.density)).toDp(mutableState.getIntValue());
        TextDefaults content2 = new TextDefaults(((AppColors)composer.consume(LocalColors.current)).onSurface, 0L, null, null, 0L, 0, 0L, 16777214);
        // The content lambda receives the dp value, this activity and the state itself.
        CompositionLocals.provide(TextComposable.localTextStyle.provides(content2), ComposeCache.rememberComposableLambda(-1997771315, composer, new ProfileContentLambda(f, profileActivity, mutableState)), composer, 56);
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeLambda(profileActivity, n, 1);
        }
    }

    /**
     * A centered column that fills its parent and holds a title and a subtitle, chosen by tab, for
     * when a list has no songs.
     */
    public static final void showEmptyMessage(ProfileActivity profileActivity, Composer composer, int n) {
        profileActivity.getClass();
        composer.startRestartGroup(1517917857);
        ModifierCompanion modifier2 = ModifierCompanion.INSTANCE;
        FillElement fillElement = c.c;
        // Centers the children both vertically and horizontally.
        ColumnMeasurePolicy applier = RowLayout.columnMeasurePolicy(Arrangements.center, UiConstants.centerHorizontally, composer, 54);
        int n2 = composer.compoundKeyHash;
        LocalValueMap composerLocalMap = composer.currentCompositionLocalMap();
        Modifier modifier3 = ColumnScopeHelper.materializeModifier(composer, a.l(modifier2, 0.0f, 60, 1).then(fillElement));
        ComposeUi.companion.getClass();
        LayoutNodeFactory object2 = ComposeNodes.constructor;
        if (!(composer.applier instanceof LayoutApplier)) {
            ComposeErrors.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(object2);
        } else {
            composer.useNode();
        }
        ComposerSlot object3 = ComposeNodes.setMeasurePolicy;
        ComposerExtensions.set(composer, object3, applier);
        ComposerSlot object4 = ComposeNodes.setCompositionLocalMap;
        ComposerExtensions.set(composer, object4, composerLocalMap);
        ComposerSlot object5 = ComposeNodes.setCompositeKeyHash;
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), n2)) {
            ComposeRecomposer.updateCompositeKeyHash(n2, composer, n2, object5);
        }
        ComposerSlot object6 = ComposeNodes.setModifier;
        ComposerExtensions.set(composer, object6, modifier3);
        String string;
        int n3 = profileActivity.currentTab().ordinal();
        // Each case reads its string inside its own replaceable group with a distinct key, so
        // switching tabs swaps the groups cleanly.
        switch (n3) {
            case 0: {
                composer.startReplaceableGroup(-736565268);
                string = StringResources.stringResource(app.fenvezo.R.string.you_have_not_liked_any_songs, composer);
                composer.end(false);
                break;
            }
            case 1: {
                composer.startReplaceableGroup(-736397589);
                string = StringResources.stringResource(app.fenvezo.R.string.you_have_not_played_any_songs, composer);
                composer.end(false);
                break;
            }
            // The group is closed before throwing, to keep the composer's group stack balanced.
            default: {
                composer.startReplaceableGroup(-24259220);
                composer.end(false);
                throw new NoWhenBranchMatchedException();
            }
        }
        // The title is 18 sp and semibold.
        TextComposable.text(string, fillElement, 0L, TextUnits.sp(18), null, FontWeightValue.semiBold, null, 0L, null, new TextStyleProvider(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130516);
        String string2;
        int n4 = profileActivity.currentTab().ordinal();
        switch (n4) {
            case 0: {
                composer.startReplaceableGroup(-735964023);
                string2 = StringResources.stringResource(app.fenvezo.R.string.song_you_liked_will_appear_here, composer);
                composer.end(false);
                break;
            }
            case 1: {
                composer.startReplaceableGroup(-735793368);
                string2 = StringResources.stringResource(app.fenvezo.R.string.song_you_played_will_appear_here, composer);
                composer.end(false);
                break;
            }
            default: {
                composer.startReplaceableGroup(-24259220);
                composer.end(false);
                throw new NoWhenBranchMatchedException();
            }
        }
        // The subtitle is 14 sp at normal weight, in the onBackground color at 80 percent alpha,
        // so it reads lighter than the title.
        TextComposable.text(string2, fillElement, ColorUtils.withAlpha(((AppColors)composer.consume(LocalColors.current)).onBackground, 0.8f), TextUnits.sp(14), null, FontWeightValue.normal, null, 0L, null, new TextStyleProvider(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512);
        // Closes the column node opened above.
        composer.end(true);
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RecomposeLambda(profileActivity, n, 0);
        }
    }
}
