/*
 * Kinds of playback source; Gson maps each constant to and from its SerializedName string.
 */
package app.fenvezo.domain.model;

import com.google.gson.annotations.SerializedName;

public enum Source {
    @SerializedName("YouTube")
    YOUTUBE,

    @SerializedName("Spotify")
    SPOTIFY,

    @SerializedName("iTunes")
    ITUNES,

    @SerializedName("Track")
    TRACK,
}
