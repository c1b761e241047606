/*
 * Connects Spotify App Remote callbacks and LiveData observers to a SongActivity, keeping Spotify
 * playback and the lyrics adapter in step. Player-state events drive a small state machine stored
 * in the activity's playbackState field (values 0 to 5). Each event may play, pause, seek or mute,
 * then moves the state on, and the next event continues from there. A completed call result resets
 * podcast speed to normal. LiveData updates, routed by eventType, either resolve the Spotify
 * account or look for the device's downloads playlist and otherwise start a sync.
 */
package unnamed;

import app.fenvezo.domain.model.Chord;
import app.fenvezo.domain.model.Song;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.fenvezo.song.SongActivity;

import com.spotify.android.appremote.api.PlayerApi;
import com.spotify.protocol.client.CallResult;
import com.spotify.protocol.client.Subscription;

import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.PlaybackSpeed;
import com.spotify.protocol.types.PlayerRestrictions;
import com.spotify.protocol.types.PlayerState;
import com.spotify.protocol.types.Track;

import java.util.Iterator;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One instance serves one role in onChanged, chosen by eventType; onEvent and onResult ignore
 * eventType.
 */
public final class SpotifyCallbackHandler implements CallResult.ResultCallback, Subscription.EventCallback, Observer {
    /**
     * All state the callbacks read and change lives on this activity; the handler keeps none of
     * its own.
     */
    public final SongActivity activity;
    /**
     * A value of 1 routes onChanged to the account-load branch, and any other value routes it to
     * the playlist branch.
     */
    public final int eventType;

    public SpotifyCallbackHandler(SongActivity songActivity, int i) {
        this.eventType = i;
        this.activity = songActivity;
    }

    /**
     * Receives each PlayerState pushed by a Spotify subscription and does nothing while
     * suppressUpdates is set. Otherwise the switch acts on the current playbackState, then a
     * shared tail checks whether Spotify went back to the start.
     */
    @Override
    public final void onEvent(Object obj) {
        SongActivity songActivity = this.activity;
        PlayerState playerState = (PlayerState) obj;
        int initMarker = SongActivity.INIT_MARKER;
        Intrinsics.checkNotNullParameter(songActivity, "this$0");
        if (!songActivity.suppressUpdates) {
            // A playbackState with no case here skips straight to the restart check.
            switch (songActivity.playbackState) {
                // Waits until Spotify reports this song, then starts the lyrics, shows pause and
                // moves to state 2. Events for another track leave state 0 untouched.
                case 0: {
                    Intrinsics.checkNotNullExpressionValue(playerState, "playerState");
                    if (songActivity.isCurrentSong(playerState)) {
                        // The play icon is only swapped for pause when it is showing.
                        // suppressPlayIcon is cleared while the lyrics start and set again before
                        // the swap.
                        if (Intrinsics.areEqual(((ActivitySongBinding) songActivity.getBinding()).playButton.getDrawable(), songActivity.playDrawable)) {
                            songActivity.suppressPlayIcon = false;
                            LyricsAdapter lyricsAdapter = songActivity.lyricsAdapter;
                            Intrinsics.checkNotNull(lyricsAdapter);
                            lyricsAdapter.play();
                            songActivity.suppressPlayIcon = true;
                            ((ActivitySongBinding) songActivity.getBinding()).playButton.setImageDrawable(songActivity.pauseDrawable);
                        } else {
                            LyricsAdapter lyricsAdapter2 = songActivity.lyricsAdapter;
                            Intrinsics.checkNotNull(lyricsAdapter2);
                            lyricsAdapter2.play();
                        }
                        songActivity.stopProgressTimer();
                        songActivity.playbackState = 2;
                    }
                    break;
                }
                // If Spotify moved to another track, the UI falls back to the play icon and
                // Spotify info, and pending lyrics resume. The state stays 1, so this repeats on
                // every event while the other track plays.
                case 1: {
                    Intrinsics.checkNotNullExpressionValue(playerState, "playerState");
                    if (!songActivity.isCurrentSong(playerState)) {
                        ((ActivitySongBinding) songActivity.getBinding()).playButton.setImageDrawable(songActivity.playDrawable);
                        songActivity.clearTrackInfo();
                        songActivity.showSpotifyInfo();
                        LyricsAdapter lyricsAdapter5 = songActivity.lyricsAdapter;
                        Intrinsics.checkNotNull(lyricsAdapter5);
                        lyricsAdapter5.resumeIfPending();
                        songActivity.playbackState = 1;
                    }
                    break;
                }
                // Makes Spotify load this song. If a different track is reported, the music stream
                // is muted and the song's URI is requested, and state 2 is kept so the next event
                // checks again.
                case 2: {
                    Track track = playerState.track;
                    String trackUri = track == null ? null : track.uri;
                    Song song = songActivity.mSong;
                    if (song == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSong");
                        throw null;
                    }
                    // Once the URI matches, a playing track is paused and the state becomes 4. A
                    // paused track is aligned with the lyrics position and the state returns to 1.
                    if (Intrinsics.areEqual(trackUri, song.getSpotifyURI())) {
                        if (!playerState.isPaused) {
                            SpotifyPlayer spotifyPlayer = songActivity.spotifyPlayer;
                            if (spotifyPlayer != null) {
                                PlayerApi playerController2 = spotifyPlayer.playerController;
                                if (playerController2 != null) {
                                    playerController2.pause();
                                }
                            }
                            // Stream 3 is AudioManager.STREAM_MUSIC. Volume is restored from
                            // savedVolume only while it is at zero, so a non-zero level set in the
                            // meantime is kept.
                            AudioManager audioManager2 = songActivity.audioManager;
                            if (audioManager2 != null && audioManager2.getStreamVolume(3) == 0) {
                                AudioManager audioManager3 = songActivity.audioManager;
                                if (audioManager3 != null) {
                                    audioManager3.setStreamVolume(3, songActivity.savedVolume, 0);
                                }
                            }
                            songActivity.playbackState = 4;
                        } else {
                            long playbackPosition = playerState.playbackPosition;
                            LyricsAdapter lyricsAdapter = songActivity.lyricsAdapter;
                            Intrinsics.checkNotNull(lyricsAdapter);
                            // Equal positions need no seek; otherwise Spotify is moved to the
                            // lyrics position. For example, Spotify at 0 and lyrics at 42000 leads
                            // to seekTo(42000).
                            if (playbackPosition == lyricsAdapter.player.position) {
                                songActivity.playbackState = 1;
                                songActivity.setPlaying(false);
                            } else {
                                songActivity.setPlaying(false);
                                SpotifyPlayer spotifyPlayer = songActivity.spotifyPlayer;
                                if (spotifyPlayer != null) {
                                    PlayerApi playerController3 = spotifyPlayer.playerController;
                                    if (playerController3 != null) {
                                        LyricsAdapter lyricsAdapter2 = songActivity.lyricsAdapter;
                                        Intrinsics.checkNotNull(lyricsAdapter2);
                                        playerController3.seekTo(lyricsAdapter2.player.position);
                                    }
                                }
                                songActivity.playbackState = 1;
                            }
                        }
                    } else {
                        // Muting first means Spotify starts the requested track silently; the
                        // matching-URI path above restores savedVolume once the stream is still at
                        // zero.
                        AudioManager audioManager = songActivity.audioManager;
                        if (audioManager != null) {
                            audioManager.setStreamVolume(3, 0, 0);
                        }
                        SpotifyPlayer spotifyPlayer = songActivity.spotifyPlayer;
                        if (spotifyPlayer != null) {
                            PlayerApi playerController = spotifyPlayer.playerController;
                            if (playerController != null) {
                                Song song2 = songActivity.mSong;
                                if (song2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mSong");
                                    throw null;
                                }
                                playerController.play(song2.getSpotifyURI());
                            }
                        }
                    }
                    break;
                }
                // Aligns Spotify with the lyrics position as in state 2's paused path, then marks
                // playback stopped and returns to state 1 in both cases.
                case 3: {
                    long playbackPosition = playerState.playbackPosition;
                    LyricsAdapter lyricsAdapter = songActivity.lyricsAdapter;
                    Intrinsics.checkNotNull(lyricsAdapter);
                    if (playbackPosition == lyricsAdapter.player.position) {
                        songActivity.playbackState = 1;
                    } else {
                        SpotifyPlayer spotifyPlayer = songActivity.spotifyPlayer;
                        if (spotifyPlayer != null) {
                            PlayerApi playerController4 = spotifyPlayer.playerController;
                            if (playerController4 != null) {
                                LyricsAdapter lyricsAdapter2 = songActivity.lyricsAdapter;
                                Intrinsics.checkNotNull(lyricsAdapter2);
                                playerController4.seekTo(lyricsAdapter2.player.position);
                            }
                        }
                        songActivity.playbackState = 1;
                    }
                    songActivity.setPlaying(false);
                    break;
                }
                // When Spotify allows neither skip direction, pending lyrics resume and the state
                // stays 4. If either skip is allowed, the play icon returns and the state becomes
                // 1.
                case 4: {
                    PlayerRestrictions playbackRestrictions = playerState.playbackRestrictions;
                    if (!playbackRestrictions.canSkipNext && !playbackRestrictions.canSkipPrev) {
                        LyricsAdapter lyricsAdapter3 = songActivity.lyricsAdapter;
                        Intrinsics.checkNotNull(lyricsAdapter3);
                        lyricsAdapter3.resumeIfPending();
                    } else {
                        ((ActivitySongBinding) songActivity.getBinding()).playButton.setImageDrawable(songActivity.playDrawable);
                        songActivity.playbackState = 1;
                    }
                    break;
                }
                // Reached after the restart check below sets state 5: the lyrics play again, the
                // progress timer stops and the state returns to 2.
                case 5: {
                    LyricsAdapter lyricsAdapter4 = songActivity.lyricsAdapter;
                    Intrinsics.checkNotNull(lyricsAdapter4);
                    lyricsAdapter4.play();
                    songActivity.stopProgressTimer();
                    songActivity.playbackState = 2;
                    break;
                }
            }
            // Spotify is back near the start of the track while the lyrics are further along
            if (playerState.playbackPosition < 150L) {
                // This check runs after the switch, so it sees the state just set. For example,
                // Spotify at 40 and lyrics at 9000 qualify unless skipAutoScroll is set. With the
                // play icon, state 1 and another track, the state becomes 5 and
                // onPlaybackRestarted runs. With the pause icon, state 2 and this song, only state
                // 5 is set, and case 5 restarts the lyrics on the next event.
                LyricsAdapter lyricsAdapter = songActivity.lyricsAdapter;
                Intrinsics.checkNotNull(lyricsAdapter);
                if (lyricsAdapter.player.position > 150L && !songActivity.skipAutoScroll) {
                    if (Intrinsics.areEqual(((ActivitySongBinding) songActivity.getBinding()).playButton.getDrawable(), songActivity.playDrawable)
                            && songActivity.playbackState == 1 && !songActivity.isCurrentSong(playerState)) {
                        songActivity.playbackState = 5;
                        songActivity.onPlaybackRestarted();
                    } else if (Intrinsics.areEqual(((ActivitySongBinding) songActivity.getBinding()).playButton.getDrawable(), songActivity.pauseDrawable)
                            && songActivity.playbackState == 2 && songActivity.isCurrentSong(playerState)) {
                        songActivity.playbackState = 5;
                    }
                }
            }
        }
    }

    /**
     * Handles the Empty result of a Spotify call by putting podcast playback speed back to 100,
     * and does nothing if the player or its controller is absent.
     */
    @Override
    public final void onResult(Object obj) {
        SongActivity songActivity2 = this.activity;
        Empty empty = (Empty) obj;
        int initMarker = SongActivity.INIT_MARKER;
        Intrinsics.checkNotNullParameter(songActivity2, "this$0");
        SpotifyPlayer spotifyPlayer = songActivity2.spotifyPlayer;
        if (spotifyPlayer != null) {
            PlayerApi playerController5 = spotifyPlayer.playerController;
            if (playerController5 != null) {
                playerController5.setPodcastPlaybackSpeed(PlaybackSpeed.PodcastPlaybackSpeed.PLAYBACK_SPEED_100);
            }
        }
    }

    /**
     * LiveData observer for LoadState values; eventType picks which load this instance watches.
     * Any state that is neither Loaded nor Failed is ignored.
     */
    @Override
    public final void onChanged(Object obj) {
        // Stays empty when no account or no account id is known; only the playlist branch uses it.
        String accountId = "";
        switch (this.eventType) {
            case 1: {
                SongActivity songActivity2 = this.activity;
                LoadState loadState = (LoadState) obj;
                int initMarker = SongActivity.INIT_MARKER;
                Objects.requireNonNull(songActivity2);
                if (loadState instanceof LoadState.Loaded) {
                    // The loaded account is stored on the activity even when it is null. A
                    // non-null account, or a null account with a saved access token, asks the view
                    // model for the account again. A null account whose token is missing or empty
                    // prompts login instead.
                    if ((songActivity2.spotifyAccount = (SpotifyAccount) ((LoadState.Loaded) loadState).getData()) == null) {
                        SharedPreferences sharedPreferences = songActivity2.getSharedPreferences("USER", 0);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026SP, Context.MODE_PRIVATE)");
                        if (Intrinsics.areEqual(sharedPreferences.getString("SPOTIFY_ACCESS_TOKEN", ""), "")) {
                            songActivity2.promptSpotifyLogin();
                        } else {
                            ((SongViewModel) songActivity2.getViewModel()).getSpotifyAccount(songActivity2);
                        }
                    } else {
                        ((SongViewModel) songActivity2.getViewModel()).getSpotifyAccount(songActivity2);
                    }
                } else if (loadState instanceof LoadState.Failed) {
                    // A failed account load prompts for login.
                    songActivity2.promptSpotifyLogin();
                }
                return;
            }
            default: {
                SongActivity songActivity = this.activity;
                LoadState loadState = (LoadState) obj;
                int initMarker = SongActivity.INIT_MARKER;
                Objects.requireNonNull(songActivity);
                if (loadState instanceof LoadState.Loaded) {
                    // Null items are treated like a list with no matching playlist, which leads to
                    // the sync below.
                    Iterable items = ((ItemListHolder) ((LoadState.Loaded) loadState).getData()).getItems();
                    if (items != null) {
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            Playlist playlist = (Playlist) it.next();
                            // The match uses the exact name, which is built per device from
                            // Build.MODEL; for example, model X1 gives a name ending in (X1). Only
                            // the first match is used.
                            if (Intrinsics.areEqual(playlist.getName(),
                                    new StringBuilder("My Chord Genius Downloads (").append((Object) Build.MODEL).append(')')
                                    .toString())) {
                                SpotifyAccount spotifyAccount = songActivity.spotifyAccount;
                                if (spotifyAccount != null) {
                                    String id = spotifyAccount.getId();
                                    if (id != null) {
                                        accountId = id;
                                    }
                                }
                                // The matching playlist is tagged with the account id and saved
                                // locally, and the method returns without starting a sync.
                                playlist.setSpotifyAccountId(accountId);
                                ((SongViewModel) songActivity.getViewModel()).insertLocalSpotifyPlayList(playlist);
                                return;
                            }
                        }
                    }
                    // With no matching playlist, a sync coroutine runs on the view model's scope,
                    // so it is cancelled when the view model is cleared. Without a known account,
                    // nothing starts.
                    SpotifyAccount spotifyAccount2 = songActivity.spotifyAccount;
                    if (spotifyAccount2 != null) {
                        SongViewModel viewModel = (SongViewModel) songActivity.getViewModel();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new PlaylistSyncCoroutine(viewModel, songActivity, spotifyAccount2, null));
                    }
                } else if (loadState instanceof LoadState.Failed) {
                    ActivityCallback errorCallback = new ActivityCallback(songActivity);
                    // Failures show the error with a retry, which asks for the Spotify account again,
                    // and a cancel, which closes the song.
                    songActivity.showErrorDialog(songActivity.errorMessageId(((LoadState.Failed) loadState).getError()), errorCallback);
                }
                return;
            }
        }
    }
}
