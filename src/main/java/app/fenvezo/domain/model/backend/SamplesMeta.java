/*
 * Pairs a list of sample songs, read from the JSON key "songs", with prev and next page links. The
 * constructor throws on a null list but accepts null links. getSamples() returns the stored list
 * itself, so changes a caller makes show in this object.
 */
package app.fenvezo.domain.model.backend;

import app.fenvezo.domain.model.Song;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class SamplesMeta {

    @SerializedName("songs")
    private final ArrayList<Song> samples;

    @SerializedName("prev")
    private final String prev;

    @SerializedName("next")
    private final String next;

    public static final int $stable = 8;

    public SamplesMeta(ArrayList<Song> samples, String prev, String next) {
        Intrinsics.checkNotNullParameter(samples, "samples");
        this.samples = samples;
        this.prev = prev;
        this.next = next;
    }

    public final String getNext() {
        return this.next;
    }

    public final String getPrev() {
        return this.prev;
    }

    public final ArrayList<Song> getSamples() {
        return this.samples;
    }
}
