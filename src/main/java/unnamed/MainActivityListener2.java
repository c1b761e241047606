/*
 * Reacts to MainActivity events, with kind choosing what onChanged does. Kind 0 handles an
 * album-art load: it copies each matched track's first image URL onto songs in the feed stories,
 * daily mix and play queue, or, while a search query is present, onto the downloaded songs. Any
 * other kind handles a purchase-status load: it records free-trial eligibility and cancels the
 * pending purchase request. Matching always compares a song's Spotify track id with a track's id.
 * onComplete ignores kind and registers a successfully fetched push token.
 */
package unnamed;

import app.fenvezo.domain.model.PlayableSource;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.Story;

import android.content.Context;

import app.fenvezo.main.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class MainActivityListener2 implements ValueObserver, OnCompleteListener {
    public final MainActivity activity;
    /**
     * 0 routes onChanged to the album-art branch, and every other value routes it to the purchase
     * branch.
     */
    public final int kind;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                LoadState albumArtResponse = (LoadState) obj;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                if (albumArtResponse instanceof LoadState.Loaded) {
                    // An empty search query selects the feed and queue update; a non-empty one
                    // falls to the downloaded-songs branch, which runs only if that list has
                    // songs.
                    if (((CharSequence) mainActivity.searchQuery.getValue()).length() == 0) {
                        ArrayList<AlbumState> tracks = ((AlbumArtSource) ((LoadState.Loaded) albumArtResponse).data).getAlbumArtTrackList();
                        // Stories and the daily mix are touched only when more than 16 tracks
                        // arrived; the queue passes below run for any track count.
                        if (tracks.size() > 16) {
                            int i = 0;
                            // i follows each story's position so art can be written back through
                            // getStories().get(i); it advances on every story, song or not.
                            for (Object t : mainActivity.feedResponse.getStories()) {
                                int i2 = i + 1;
                                // i can only be negative after overflowing past Integer.MAX_VALUE,
                                // which is when throwIndexOverflow is called.
                                if (i < 0) {
                                    CollectionChecks.throwIndexOverflow();
                                    throw null;
                                }
                                Story story = (Story) t;
                                String resourceType = story.getResourceType();
                                Locale locale = Locale.ROOT;
                                // The story type is compared with the Song constant's name in
                                // lower case; Locale.ROOT keeps the lowering free of
                                // locale-specific rules such as the Turkish dotless i.
                                String lowerCase = Story.ResourceType.Song.toString().toLowerCase(locale);
                                if (!Intrinsics.areEqual(resourceType, lowerCase)) {
                                    i = i2;
                                } else {
                                    String url;
                                    try {
                                        Object match = null;
                                        // Linear search for the first track whose id equals the
                                        // song's track id; a null track gives a null id, which
                                        // never equals the non-null string it is compared with.
                                        for (Object el : tracks) {
                                            AlbumState element = (AlbumState) el;
                                            String id = element == null ? null : element.getId();
                                            // The resource cast sits inside the try, so a story
                                            // typed as a song whose resource is not a Song ends
                                            // with an empty url instead of an exception.
                                            PlayableSource spotifySource = ((Song) story.getResource()).getSpotifySource();
                                            String trackId;
                                            if (spotifySource == null || (trackId = spotifySource.getTrackId()) == null) {
                                                trackId = "";
                                            }
                                            if (Intrinsics.areEqual(id, trackId)) {
                                                match = el;
                                                break;
                                            }
                                        }
                                        AlbumState albumState = (AlbumState) match;
                                        ImageListHolder album;
                                        List<Image> images;
                                        Image image;
                                        // A missing match or any null among album, images, first
                                        // image and URL leaves url empty; an empty image list
                                        // makes get(0) throw, which the catch also turns into an
                                        // empty url.
                                        if (albumState == null || (album = albumState.getAlbum()) == null
                                                || (images = album.getImages()) == null
                                                || (image = images.get(0)) == null || (url = image.getUrl()) == null) {
                                            url = "";
                                        }
                                    } catch (Exception e) {
                                        url = "";
                                    }
                                    // Only a found, non-empty URL overwrites the album art;
                                    // stories without one keep their current art.
                                    if (url.length() > 0) {
                                        ((Song) ((Story) mainActivity.feedResponse.getStories().get(i)).getResource()).getAlbum().setArt(url);
                                        ListHelpers.advance(tracks);
                                    }
                                    i = i2;
                                }
                            }
                            int i3 = 0;
                            // Same lookup for the daily mix, with i3 indexing the mix list.
                            for (Object t2 : mainActivity.feedResponse.getDailyMix()) {
                                int i4 = i3 + 1;
                                if (i3 < 0) {
                                    CollectionChecks.throwIndexOverflow();
                                    throw null;
                                }
                                Song accumulator = (Song) t2;
                                String url2;
                                try {
                                    Object match2 = null;
                                    for (Object el2 : tracks) {
                                        AlbumState element2 = (AlbumState) el2;
                                        String id2 = element2 == null ? null : element2.getId();
                                        PlayableSource spotifySource2 = accumulator.getSpotifySource();
                                        String trackId2;
                                        if (spotifySource2 == null || (trackId2 = spotifySource2.getTrackId()) == null) {
                                            trackId2 = "";
                                        }
                                        if (Intrinsics.areEqual(id2, trackId2)) {
                                            match2 = el2;
                                            break;
                                        }
                                    }
                                    AlbumState albumState2 = (AlbumState) match2;
                                    ImageListHolder album2;
                                    List<Image> images2;
                                    Image image2;
                                    if (albumState2 == null || (album2 = albumState2.getAlbum()) == null
                                            || (images2 = album2.getImages()) == null
                                            || (image2 = images2.get(0)) == null || (url2 = image2.getUrl()) == null) {
                                        url2 = "";
                                    }
                                } catch (Exception e2) {
                                    url2 = "";
                                }
                                if (url2.length() > 0) {
                                    ((Song) mainActivity.feedResponse.getDailyMix().get(i3)).getAlbum().setArt(url2);
                                    ListHelpers.advance(tracks);
                                }
                                i3 = i4;
                            }
                        }
                        // Position of the first queued song that matches an album-art track.
                        int startIndex = 0;
                        // The outer loop follows track order, so the earliest track with any
                        // queued match decides: with tracks [t1, t2] and only t2 queued, at
                        // position 5, the result is 5. No match at all leaves 0.
                        Iterator<AlbumState> it = tracks.iterator();
                        while (it.hasNext()) {
                            AlbumState track = it.next();
                            if (track == null) {
                                continue;
                            }
                            ListIterator<Song> queueIterator = mainActivity.queueSongs.listIterator();
                            Song firstMatch = null;
                            while (queueIterator.hasNext()) {
                                Song candidate = queueIterator.next();
                                PlayableSource spotifySource3 = candidate.getSpotifySource();
                                if (Intrinsics.areEqual(spotifySource3 == null ? null : spotifySource3.getTrackId(), track.getId())) {
                                    firstMatch = candidate;
                                    break;
                                }
                            }
                            if (firstMatch != null) {
                                startIndex = mainActivity.queueSongs.indexOf(firstMatch);
                                break;
                            }
                        }
                        // Each track searches the queue from startIndex and stops at its first
                        // match. startIndex grows by one for each song without a track id that is
                        // passed over, and by one on a match; non-matching songs with ids leave it
                        // alone. For queue [A no id, B id x, C id y] and track y starting at 0, A
                        // moves it to 1, B leaves it, C matches and sets 2, so the next track
                        // starts at B. Once startIndex reaches the end, the subList is empty and
                        // later tracks find nothing.
                        for (AlbumState track : tracks) {
                            if (track == null) {
                                continue;
                            }
                            TrackQueue queue = mainActivity.queueSongs;
                            ListIterator songIterator = queue.subList(startIndex, queue.size()).listIterator(0);
                            while (songIterator.hasNext()) {
                                Song song = (Song) songIterator.next();
                                PlayableSource spotifySource4 = song.getSpotifySource();
                                if ((spotifySource4 == null ? null : spotifySource4.getTrackId()) == null) {
                                    startIndex++;
                                    continue;
                                }
                                PlayableSource spotifySource5 = song.getSpotifySource();
                                if (Intrinsics.areEqual(spotifySource5 == null ? null : spotifySource5.getTrackId(), track.getId())) {
                                    // No null checks or catch guard this chain, so a matched track
                                    // must carry an album with at least one image; a null URL is
                                    // written as the empty string.
                                    String url = track.getAlbum().getImages().get(0).getUrl();
                                    if (url == null) {
                                        url = "";
                                    }
                                    song.getAlbum().setArt(url);
                                    startIndex++;
                                    break;
                                }
                            }
                        }
                        // After the queue is updated, a number drawn from NumberRange(0, 1000000)
                        // is posted to refreshTrigger; an IllegalArgumentException from the draw
                        // is rethrown as NoSuchElementException.
                        MainViewModel mainViewModel = (MainViewModel) mainActivity.getViewModel();
                        NumberRange range = new NumberRange(0, 1000000);
                        RandomSource.Default defaultRandom = RandomSource.DEFAULT;
                        int value;
                        try {
                            value = RandomRanges.randomIn(range);
                        } catch (IllegalArgumentException e) {
                            throw new NoSuchElementException(e.getMessage());
                        }
                        mainViewModel.refreshTrigger.setValue(value);
                        return;
                    } else if (!mainActivity.downloadedSongs.isEmpty()) {
                        // Downloaded songs get the same two-pass treatment as the queue, with
                        // startIndex2 as the search start; no feed or daily-mix update happens
                        // here and nothing is posted to refreshTrigger.
                        Iterable<AlbumState> tracks2 = ((AlbumArtSource) ((LoadState.Loaded) albumArtResponse).data).getAlbumArtTrackList();
                        // Position of the first downloaded song that matches an album-art track.
                        int index = 0;
                        int startIndex2 = 0;
                        for (AlbumState track : tracks2) {
                            int nextIndex = index + 1;
                            // As in the story loop, a negative index only follows int overflow.
                            if (index < 0) {
                                CollectionChecks.throwIndexOverflow();
                                throw null;
                            }
                            if (index >= 0 && track != null) {
                                ListIterator<Song> downloadIterator = mainActivity.downloadedSongs.listIterator();
                                Song firstMatch = null;
                                while (downloadIterator.hasNext()) {
                                    Song candidate = downloadIterator.next();
                                    PlayableSource spotifySource11 = candidate.getSpotifySource();
                                    if (Intrinsics.areEqual(spotifySource11 == null ? null : spotifySource11.getTrackId(), track.getId())) {
                                        firstMatch = candidate;
                                        break;
                                    }
                                }
                                if (firstMatch != null) {
                                    startIndex2 = mainActivity.downloadedSongs.indexOf(firstMatch);
                                    break;
                                }
                            }
                            index = nextIndex;
                        }
                        for (AlbumState track : tracks2) {
                            if (track == null) {
                                continue;
                            }
                            TrackQueue queue2 = mainActivity.downloadedSongs;
                            ListIterator songIterator = queue2.subList(startIndex2, queue2.size()).listIterator(0);
                            while (songIterator.hasNext()) {
                                Song song = (Song) songIterator.next();
                                PlayableSource spotifySource12 = song.getSpotifySource();
                                if ((spotifySource12 == null ? null : spotifySource12.getTrackId()) == null) {
                                    startIndex2++;
                                    continue;
                                }
                                PlayableSource spotifySource13 = song.getSpotifySource();
                                if (Intrinsics.areEqual(spotifySource13 == null ? null : spotifySource13.getTrackId(), track.getId())) {
                                    String url = track.getAlbum().getImages().get(0).getUrl();
                                    if (url == null) {
                                        url = "";
                                    }
                                    song.getAlbum().setArt(url);
                                    startIndex2++;
                                    break;
                                }
                            }
                        }
                        // With 16 or fewer downloaded songs the list is refilled with its own
                        // contents; the copy must be taken before clear, or nothing would be left
                        // to add back. Longer lists are left as they are.
                        if (mainActivity.downloadedSongs.size() <= 16) {
                            ArrayList copy = new ArrayList();
                            copy.addAll(mainActivity.downloadedSongs);
                            mainActivity.downloadedSongs.clear();
                            mainActivity.downloadedSongs.addAll(copy);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (albumArtResponse instanceof LoadState.Failed) {
                    // A failed load goes to the activity's shared error handling with a
                    // MainActivityCallback bound to this activity; no song art is touched.
                    BaseViewModelActivity.handleError(mainActivity, ((LoadState.Failed) albumArtResponse).error, false, IgnoreIntCallback.INSTANCE, DefaultErrorCallback.INSTANCE, new MainActivityCallback(mainActivity), 2, null);
                    return;
                } else {
                    // Any other LoadState leaves everything unchanged.
                    return;
                }
            }
            default: {
                BaseViewModelActivity baseActivity = this.activity;
                LoadState purchaseNotification = (LoadState) obj;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                if (purchaseNotification instanceof LoadState.Loaded) {
                    LoadState.Loaded loaded = (LoadState.Loaded) purchaseNotification;
                    PurchaseState.Status status = ((PurchaseState) loaded.data).getStatus();
                    // The status is mapped through MainActivity's switch table, and only entry 1
                    // acts; a null eligibility leaves the flag at its previous value.
                    switch (MainActivity.WhenMappings.$EnumSwitchMapping$0[status.ordinal()]) {
                        case 1:
                            Boolean eligible = ((PurchaseState) loaded.data).isUserEligibleForFreeTrial();
                            if (eligible != null) {
                                boolean isEligible = eligible.booleanValue();
                                FreeTrialFlags freeTrialFlags = FreeTrialFlags.INSTANCE;
                                // A static field, so the eligibility is shared process-wide rather
                                // than kept per activity.
                                FreeTrialFlags.eligibleForFreeTrial = isEligible;
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // This cleanup runs for every LoadState, not only Loaded: any pending purchase
                // request is cancelled, and the field is set to null even when it already was.
                MainViewModel mainVm = (MainViewModel) baseActivity.getViewModel();
                PendingRequest purchaseRequest = mainVm.purchaseRequest;
                if (purchaseRequest != null) {
                    PendingRequests.cancel(purchaseRequest);
                }
                mainVm.purchaseRequest = null;
                return;
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        Context this_registerPushToken = this.activity;
        int defaultFlags = MainActivity.DEFAULT_FLAGS;
        // Task.getResult throws if the task failed or is unfinished, so only a successful token
        // fetch is registered.
        if (!task.isSuccessful()) {
            return;
        }
        // The token is registered with the application context rather than the activity itself.
        new PushMessagingService().registerToken(this_registerPushToken.getApplicationContext(), (String) task.getResult());
    }

    public MainActivityListener2(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }
}
