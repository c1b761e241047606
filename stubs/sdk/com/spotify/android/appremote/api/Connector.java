// Stand-in for Spotify App Remote's Connector (spotify-app-remote): the listener told when the connection is made.
package com.spotify.android.appremote.api;

public interface Connector {
    interface ConnectionListener {
        void onConnected(SpotifyAppRemote spotifyAppRemote);

        void onFailure(Throwable error);
    }
}
