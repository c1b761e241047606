// Stand-in for Spotify App Remote's Track (spotify-app-remote): the playing item, known here by its URI alone.
package com.spotify.protocol.types;

public class Track {
    public final String uri;

    public Track(String uri) {
        this.uri = uri;
    }
}
