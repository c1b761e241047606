/*
 * Handles load-state updates for MainActivity, with kind choosing between two paged song feeds;
 * accept separately writes a subscription Boolean into activity.subscribed. For either feed,
 * Loading updates visibility flags. Loaded appends the received page's songs and stores its next
 * value for the following request. Failed hands the error to BaseViewModelActivity.l together with
 * handler objects specific to that feed.
 */
package unnamed;

import app.fenvezo.domain.model.PlayableSource;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.backend.PageMeta;

import app.fenvezo.main.MainActivity;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class MainActivityListener implements vf2, k90 {
    public final MainActivity activity;
    public final int kind;

    /**
     * Writes the received Boolean into activity.subscribed.
     */
    public final void accept(Object input) {
        MainActivity activity = this.activity;
        Boolean loadState = (Boolean)input;
        g45.g(activity, "this$0");
        g45.f(loadState, "it");
        boolean isSubscribed = loadState;
        activity.subscribed.setValue(isSubscribed);
    }

    public final void d(Object value) {
        switch (this.kind) {

            case 0 -> {
                MainActivity activity = this.activity;
                LoadState state = (LoadState)value;
                Objects.requireNonNull(activity);
                // Loading clears feedError and shows the dialog; Loaded increments requestCount
                // and hides the dialog.
                if (state instanceof LoadState.Loading) {
                    Boolean error = false;
                    activity.feedError.setValue(error);
                    activity.setDialogVisible(true);
                } else if (state instanceof LoadState.Loaded) {
                    ++activity.requestCount;
                    activity.setDialogVisible(false);

                    // The page's next value is kept in lastTrackIds for the following request, and
                    // the page's songs are added to queueSongs.
                    activity.lastTrackIds = ((PageMeta)((PagedResponse)((LoadState.Loaded)state).data).getMeta()).getNext();
                    activity.queueSongs.addAll((Collection)((PagedResponse)((LoadState.Loaded)state).data).getData());

                    // In search mode no track ids are collected, and the view model's l is not
                    // called; otherwise l receives the joined ids.
                    if (!activity.isSearchMode()) {
                        int index = 0;
                        String include = "";

                        // Builds a comma-joined list of Spotify track ids, skipping songs that
                        // have no source or id: ids "a", none, "b" give "a,b".
                        for(Object item : (Iterable)((PagedResponse)((LoadState.Loaded)state).data).getData()) {
                            int nextIndex = index + 1;
                            // The index becomes negative only after int overflow; that case calls
                            // CollectionsUtil.D.
                            if (index < 0) {
                                CollectionsUtil.D();
                                throw null;
                            }
                            PlayableSource spotifySource = ((Song)item).getSpotifySource();

                            String trackId;
                            if (spotifySource != null) {
                                trackId = spotifySource.getTrackId();
                                if (trackId == null) {
                                    trackId = "";
                                }
                            } else {
                                trackId = "";
                            }


                            if (trackId.length() > 0) {

                                // A comma is added only once include already holds an id, so the
                                // result never starts with a separator.
                                if (include.length() > 0) {
                                    include = g45.l(include, ",");
                                }
                                include = g45.l(include, trackId);

                            }

                            index = nextIndex;
                        }

                        ((MainViewModel)activity.getViewModel()).l(activity, include);
                    }
                } else if (state instanceof LoadState.Failed) {
                    FeedErrorHandler listener = new FeedErrorHandler(activity);
                    BaseViewModelActivity.l(activity, ((LoadState.Failed)state).error, false, new FeedErrorCallback(listener), new ThrowableCallback(listener), new ResetLoadingAction(activity), 2, null);
                }
            }
            default -> {
                MainActivity activity = this.activity;
                LoadState state = (LoadState)value;
                Objects.requireNonNull(activity);
                // For the second feed, Loading sets Spotify-linked to true and hides search.
                // Failed routes the error like the first feed, with its own handlers. Any other
                // state that is not Loaded is ignored.
                if (state instanceof LoadState.Loading) {
                    activity.setSpotifyLinked(true);
                    activity.setSearchVisible(false);
                } else {
                    if (!(state instanceof LoadState.Loaded)) {
                        if (state instanceof LoadState.Failed) {
                            SongsErrorHandler listener = new SongsErrorHandler(activity);
                            BaseViewModelActivity.l(activity, ((LoadState.Failed)state).error, false, new SongsErrorCallback(listener), new ThrowableCallback2(listener), new ResetLoadingAction2(activity), 2, null);
                        }

                        return;
                    }

                    // selectedIndex grows by one per loaded page; the page joins downloadedSongs,
                    // its next value becomes lastUserId, and only this page's songs go to
                    // playTrackList.
                    ++activity.selectedIndex;
                    rl3<Song> songs = activity.downloadedSongs;
                    LoadState.Loaded loaded = (LoadState.Loaded)state;
                    songs.addAll((Collection)((PagedResponse)loaded.data).getData());
                    activity.lastUserId = ((PageMeta)((PagedResponse)loaded.data).getMeta()).getNext();
                    activity.setSpotifyLinked(false);
                    activity.playTrackList((List)((PagedResponse)loaded.data).getData());
                }
            }
        }
    }

    public MainActivityListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

}
