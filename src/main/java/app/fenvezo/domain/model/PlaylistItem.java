/*
 * Pairs a song with the time it was added to a playlist; Gson fills it from "song" and "added_at".
 * Both fields must be set before the getters or `writeToParcel` are used, because both throw
 * otherwise. The Parcel constructor reads the song first and then the timestamp, matching the
 * write order.
 */
package app.fenvezo.domain.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ParcelHelper;
import com.google.gson.annotations.SerializedName;

public final class PlaylistItem implements Parcelable {
  public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
  public static final int $stable = 8;
  @SerializedName("added_at")
  public String addedAt;
  /**
   * Public so Gson can assign it directly; all other code should go through `getSong`, which
   * checks for null.
   */
  public Song song;

  public static final class CREATOR implements Parcelable.Creator<PlaylistItem> {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public PlaylistItem createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PlaylistItem(parcel);
    }

    @Override
    public PlaylistItem[] newArray(int i) {
      return new PlaylistItem[i];
    }
  }

  public PlaylistItem() {
  }

  public final String getAddedAt() {
    String str = addedAt;
    if(str != null) {
      return str;
    }
    Intrinsics.throwUninitializedPropertyAccessException("addedAt");
    return null;
  }

  public final Song getSong() {
    Song song2 = song;
    if(song2 != null) {
      return song2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("song");
    return null;
  }

  public final void setAddedAt(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    addedAt = str;
  }

  public final void setSong(Song song2) {
    Intrinsics.checkNotNullParameter(song2, "<set-?>");
    song = song2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The song is nested with the same flags, so it is written by its own `writeToParcel`.
    parcel.writeParcelable(getSong(), i);
    parcel.writeString(getAddedAt());
  }

  public PlaylistItem(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Chooses the API 33 and later helper or the older `readParcelable` by SDK level; both load
    // `Song` with its own class loader.
    Song song2 = (Song) (Build.VERSION.SDK_INT >= 33 ? ParcelHelper.readSong(parcel, Song.class.getClassLoader()) : parcel.readParcelable(Song.class.getClassLoader()));
    Intrinsics.checkNotNull(song2);
    setSong(song2);
    // A null timestamp becomes the text "null" through `String.valueOf`, so `setAddedAt` never
    // receives null.
    setAddedAt(String.valueOf(parcel.readString()));
  }
}
