/*
 * Carries the home feed in one object: a daily mix, stories, and popular and recently added songs.
 * The last two are each a song list paired with PageMeta links, read from the "popular" and
 * "songs" keys. The fields are public and may hold null, yet each getter throws
 * UninitializedPropertyAccessException when its field is null, and each setter throws on a null
 * argument. So a response missing a key fails only when that part is read.
 */
package app.fenvezo.domain.model.backend;

import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.Story;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class FeedResponse {

    @SerializedName("daily_mix")
    public List<Song> dailyMix;

    public List<Story> stories;
    @SerializedName("popular")
    public DataMetaResponse<List<Song>, PageMeta> popularSongs;
    @SerializedName("songs")
    public DataMetaResponse<List<Song>, PageMeta> recentlyAddedSongs;

    public static final int $stable = 8;

    /**
     * This no-argument constructor lets Gson build an instance and assign the fields directly,
     * which skips the setters' null checks.
     */
    public FeedResponse() {
    }

    public final List<Song> getDailyMix() {
        List<Song> list = this.dailyMix;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dailyMix");
        return null;
    }

    public final DataMetaResponse<List<Song>, PageMeta> getPopularSongs() {
        DataMetaResponse<List<Song>, PageMeta> dataMetaResponse = this.popularSongs;
        if (dataMetaResponse != null) {
            return dataMetaResponse;
        }
        Intrinsics.throwUninitializedPropertyAccessException("popularSongs");
        return null;
    }

    public final DataMetaResponse<List<Song>, PageMeta> getRecentlyAddedSongs() {
        DataMetaResponse<List<Song>, PageMeta> dataMetaResponse = this.recentlyAddedSongs;
        if (dataMetaResponse != null) {
            return dataMetaResponse;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recentlyAddedSongs");
        return null;
    }

    public final List<Story> getStories() {
        List<Story> list = this.stories;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stories");
        return null;
    }

    public final void setDailyMix(List<Song> dailyMix) {
        Intrinsics.checkNotNullParameter(dailyMix, "<set-?>");
        this.dailyMix = dailyMix;
    }

    public final void setPopularSongs(DataMetaResponse<List<Song>, PageMeta> popularSongs) {
        Intrinsics.checkNotNullParameter(popularSongs, "<set-?>");
        this.popularSongs = popularSongs;
    }

    public final void setRecentlyAddedSongs(DataMetaResponse<List<Song>, PageMeta> recentlyAddedSongs) {
        Intrinsics.checkNotNullParameter(recentlyAddedSongs, "<set-?>");
        this.recentlyAddedSongs = recentlyAddedSongs;
    }

    public final void setStories(List<Story> stories) {
        Intrinsics.checkNotNullParameter(stories, "<set-?>");
        this.stories = stories;
    }

    /**
     * The parameters come in a different order from the field declarations, with recently added
     * songs before popular ones. Passing them swapped still compiles, because both share one type.
     */
    public FeedResponse(List<Song> dailyMix, DataMetaResponse<List<Song>, PageMeta> recentlyAddedSongs, DataMetaResponse<List<Song>, PageMeta> popularSongs, List<Story> stories) {
        Intrinsics.checkNotNullParameter(dailyMix, "dailyMix");
        Intrinsics.checkNotNullParameter(recentlyAddedSongs, "recentlyAddedSongs");
        Intrinsics.checkNotNullParameter(popularSongs, "popularSongs");
        Intrinsics.checkNotNullParameter(stories, "stories");
        setDailyMix(dailyMix);
        setRecentlyAddedSongs(recentlyAddedSongs);
        setPopularSongs(popularSongs);
        setStories(stories);
    }
}
