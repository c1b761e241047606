/*
 * Routes results into MainActivity. onAuthResponse handles a sign-in activity result, and
 * onResultChanged applies LoadState updates to one of two screen sections chosen by kind. A
 * Loading state sets the busy flags. A Success state replaces the section's list, paging cursor
 * and flags before the activity is asked to display it. An Error state opens an ErrorPrompt whose
 * confirm and cancel actions share one retry object.
 */
package unnamed;

import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.backend.PageMeta;

import app.fenvezo.main.MainActivity;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class MainActivityObserver implements ResultObserver, ResultCallback {
    /**
     * 0 selects the feed handling in onResultChanged, and any other value selects the paged list
     * handling.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onAuthResponse(Object obj) {
        MainActivity mainActivity = this.activity;
        LaunchResult result = (LaunchResult) obj;
        int flags = MainActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The result code and data go to the library helper, which yields the AuthResponse read
        // below.
        AuthResponse response = com.spotify.sdk.android.auth.b.c(result.resultCode, result.data);
        int type = response.type;
        int mapped;
        // Type 0 has no table slot, so it maps to -1 and lands in the fallback branch.
        if (type == 0) {
            mapped = -1;
        } else {
            mapped = MainActivity.WhenMappings.$EnumSwitchMapping$0[EnumUtils.ordinal(type)];
        }
        // Only mapped value 1 stores the code and hands it to the view model. Every other outcome
        // sets the connecting flag to true.
        if (mapped != 1) {
            if (mapped != 2) {
                if (mapped != 3) {
                    mainActivity.setSpotifyConnecting(true);
                } else {
                    mainActivity.setSpotifyConnecting(true);
                }
            } else {
                mainActivity.setSpotifyConnecting(true);
            }
        } else {
            String code = response.code;
            // Throws before storing if the response carries no code.
            Intrinsics.checkNotNullExpressionValue(code, "response.code");
            mainActivity.authCode = code;
            ((MainViewModel) mainActivity.getViewModel()).exchangeAuthCode(mainActivity.authCode);
        }
    }

    @Override
    public final void onResultChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    MainActivity mainActivity = this.activity;
                    LoadState state = (LoadState) obj;
                    int flags = MainActivity.DEFAULT_FLAGS;
                    Objects.requireNonNull(mainActivity);
                    // feedEmpty is set to false on every Loading, before the fetch result is
                    // known.
                    if (state instanceof LoadState.Loading) {
                        mainActivity.feedEmpty.setValue(Boolean.FALSE);
                        mainActivity.setFeedLoading(true);
                    } else if (state instanceof LoadState.Success) {
                        FeedResponse feed = (FeedResponse) ((LoadState.Success) state).data;
                        mainActivity.feedResponse = feed;
                        // A fresh feed restarts paging at page 1, with the next cursor taken from
                        // the songs metadata.
                        mainActivity.feedPage = 1;
                        // A null feed throws here, through the uninitialized-property exception
                        // naming feedResponse.
                        if (feed == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("feedResponse");
                            throw null;
                        }
                        mainActivity.feedNext = ((PageMeta) feed.getSongs().getMeta()).getNext();
                        // Both lists are cleared and refilled, so a repeated Success replaces
                        // items instead of appending them.
                        mainActivity.feedSongs.clear();
                        StateList<Song> feedSongs = mainActivity.feedSongs;
                        FeedResponse songsResponse = mainActivity.feedResponse;
                        if (songsResponse == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("feedResponse");
                            throw null;
                        }
                        feedSongs.addAll((Collection) songsResponse.getSongs().getData());
                        mainActivity.dailyMix.clear();
                        StateList<Song> dailyMix = mainActivity.dailyMix;
                        FeedResponse mixResponse = mainActivity.feedResponse;
                        if (mixResponse == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("feedResponse");
                            throw null;
                        }
                        dailyMix.addAll(mixResponse.getDailyMix());
                        mainActivity.setFeedLoading(false);
                        mainActivity.onFeedLoaded();
                    } else if (state instanceof LoadState.Error) {
                        mainActivity.setFeedLoading(false);
                        // The loading flag is cleared before the prompt opens. Confirm and cancel
                        // both wrap the same FeedRetry, while dismissal goes to FeedErrorDismiss.
                        FeedRetry retry = new FeedRetry(mainActivity);
                        ErrorPrompt.show$default(mainActivity, ((LoadState.Error) state).error, false, new FeedRetryConfirm(retry), new FeedRetryCancel(retry), new FeedErrorDismiss(mainActivity), 2, null);
                    }
                    return;
                }
            default:
                {
                    MainActivity mainActivity = this.activity;
                    LoadState state = (LoadState) obj;
                    int flags = MainActivity.DEFAULT_FLAGS;
                    Objects.requireNonNull(mainActivity);
                    if (state instanceof LoadState.Loading) {
                        mainActivity.setPagedLoading(true);
                        mainActivity.setPagedError(false);
                    } else if (state instanceof LoadState.Success) {
                        LoadState.Success success = (LoadState.Success) state;
                        // This is 1 when the page has data and 0 when it is empty; an empty list
                        // gives 1 ^ 1 = 0.
                        mainActivity.hasPagedItems = 1 ^ (((List) ((PagedResponse) success.data).getData()).isEmpty() ? 1 : 0);
                        mainActivity.pagedItems.clear();
                        mainActivity.pagedItems.addAll((Collection) ((PagedResponse) success.data).getData());
                        mainActivity.pagedNext = ((PageMeta) ((PagedResponse) success.data).getMeta()).getNext();
                        mainActivity.setPagedLoading(false);
                        // Once a page arrives, a pending view-model job is cancelled through its
                        // task and then cleared.
                        MainViewModel viewModel = (MainViewModel) mainActivity.getViewModel();
                        if (viewModel.pendingJob != null) {
                            Cancellable pendingTask = viewModel.pendingTask;
                            if (pendingTask != null) {
                                pendingTask.cancel();
                            }
                            viewModel.pendingJob = null;
                        }
                        // Items are shown only after the list, cursor and loading flag have been
                        // updated.
                        mainActivity.showPagedItems((List) ((PagedResponse) success.data).getData());
                    } else if (state instanceof LoadState.Error) {
                        // Confirm and cancel share one PagedRetry, and PagedErrorDismiss handles
                        // dismissal.
                        PagedRetry retry = new PagedRetry(mainActivity);
                        ErrorPrompt.show$default(mainActivity, ((LoadState.Error) state).error, false, new PagedRetryConfirm(retry), new PagedRetryCancel(retry), new PagedErrorDismiss(mainActivity), 2, null);
                    }
                    return;
                }
        }
    }
}
