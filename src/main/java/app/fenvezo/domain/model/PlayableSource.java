/*
 * Describes where a song can be played from: a source name plus a video id, track id and offset,
 * with the name resolved lazily into a `Source` constant. Gson fills `sourceStr`, `videoId` and
 * `trackId` from "source", "video_id" and "track_id". The Parcel constructor first runs the no-arg
 * constructor to set defaults, then overwrites them in the order `writeToParcel` wrote them.
 */
package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import com.google.gson.annotations.SerializedName;
import kotlin.LazyKt;

public class PlayableSource implements Parcelable {
  public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
  public static final int $stable = 8;
  @SerializedName("source")
  public String sourceStr;
  /**
   * Resolved only once, on the first `getSource` call; if `setSourceStr` runs after that,
   * `getSource` still returns the old result.
   */
  private final Lazy<Source> sourceDelegate;
  @SerializedName("video_id")
  private String videoId;
  @SerializedName("track_id")
  private String trackId;
  /**
   * Kept as text with a default of "0", both for new objects and when the Parcel gives null.
   */
  private String offset;

  public static final class CREATOR implements Parcelable.Creator<PlayableSource> {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public PlayableSource createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PlayableSource(parcel);
    }

    @Override
    public PlayableSource[] newArray(int i) {
      return new PlayableSource[i];
    }
  }

  public PlayableSource() {
    videoId = "";
    trackId = "";
    offset = "0";
    // Unknown source names map to null.
    sourceDelegate =
            LazyKt.lazy(() -> {
              // Throws an uninitialized-property exception if no source name has been set, so
              // `getSource` fails rather than returning null in that case.
              String sourceStr = getSourceStr();
              if(sourceStr != null) {
                // The match is exact and case-sensitive: "youtube" or "Youtube" falls through to
                // null.
                switch(sourceStr) {
                  case "iTunes":
                    return Source.ITUNES;
                  case "Spotify":
                    return Source.SPOTIFY;
                  case "Track":
                    return Source.TRACK;
                  case "YouTube":
                    return Source.YOUTUBE;
                }
              }
              return null;
            });
  }

  public final String getOffset() {
    return offset;
  }

  public final Source getSource() {
    return (Source) sourceDelegate.getValue();
  }

  public final String getSourceStr() {
    String str = sourceStr;
    if(str != null) {
      return str;
    }
    // The field is public, so Gson or other code can leave it null; every read through this getter
    // then throws, and that includes `writeToParcel`.
    Intrinsics.throwUninitializedPropertyAccessException("sourceStr");
    return null;
  }

  public final String getTrackId() {
    return trackId;
  }

  public final String getVideoId() {
    return videoId;
  }

  public final void setOffset(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    offset = str;
  }

  public final void setSourceStr(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    sourceStr = str;
  }

  public final void setTrackId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    trackId = str;
  }

  public final void setVideoId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    videoId = str;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The field order here (source, videoId, trackId, offset) must match the reads in the Parcel
    // constructor.
    parcel.writeString(getSourceStr());
    parcel.writeString(videoId);
    parcel.writeString(trackId);
    parcel.writeString(offset);
  }

  public PlayableSource(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    String readString = parcel.readString();
    // A null source becomes "" because `setSourceStr` rejects null. The lazy source has not been
    // evaluated yet, so it will resolve this value, and "" maps to a null `Source`.
    setSourceStr(readString == null ? "" : readString);
    String readString2 = parcel.readString();
    videoId = readString2 == null ? "" : readString2;
    String readString3 = parcel.readString();
    trackId = readString3 == null ? "" : readString3;
    String readString4 = parcel.readString();
    offset = readString4 == null ? "0" : readString4;
  }
}
