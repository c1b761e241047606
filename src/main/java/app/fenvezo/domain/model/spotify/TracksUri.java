/*
 * Holds a list of SpotifyUris behind a getter and setter, storing and returning the very list
 * reference it is given.
 */
package app.fenvezo.domain.model.spotify;

import java.util.ArrayList;

public final class TracksUri {
    private ArrayList<SpotifyUris> tracks;

    public TracksUri(ArrayList<SpotifyUris> tracks) {
        this.tracks = tracks;
    }

    public final ArrayList<SpotifyUris> getTracks() {
        return tracks;
    }

    public final void setTracks(ArrayList<SpotifyUris> tracks) {
        this.tracks = tracks;
    }
}
