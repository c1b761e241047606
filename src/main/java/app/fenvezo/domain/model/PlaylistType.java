/*
 * Defines the single playlist kind, which Gson maps from "user_generated". Each constant carries
 * its wire text in `value`, and `getEntries` exposes the cached list of constants.
 */
package app.fenvezo.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum PlaylistType {
    /**
     * value equals the serialized name. Playlist.setType stores the constant name, which getType reads.
     */
    @SerializedName("user_generated") USER_GENERATED("user_generated");

    private static final EnumEntries<PlaylistType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private PlaylistType(String str) {
        value = str;
    }

    public static EnumEntries<PlaylistType> getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
