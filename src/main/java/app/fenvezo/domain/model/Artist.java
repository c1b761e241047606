package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * Parcel order is id, name, songCount, albumCount; swapping the two ints would go unnoticed, so
 * reads must match writes.
 */
public final class Artist implements Parcelable {
  @SerializedName(value = "albums_count")
  private int albumCount;

  public static final CREATOR CREATOR = new CREATOR(null);
  public static final int $stable = 8;

  public String id;

  public String name;

  @SerializedName(value = "songs_count")
  private int songCount;

  public Artist() {
  }

  public final int getAlbumCount() {
    return albumCount;
  }

  public final String getId() {
    String result = id;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("id");
      throw null;
    }
    return result;
  }

  public final String getName() {
    String result = name;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("name");
      throw null;
    }
    return result;
  }

  public final int getSongCount() {
    return songCount;
  }

  public final void setAlbumCount(int i) {
    albumCount = i;
  }

  public final void setId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    id = str;
  }

  public final void setName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    name = str;
  }

  public final void setSongCount(int i) {
    songCount = i;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // getId and getName throw when unset, so both must be assigned before parcelling.
    parcel.writeString(getId());
    parcel.writeString(getName());
    parcel.writeInt(songCount);
    parcel.writeInt(albumCount);
  }

  public Artist(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // A null id or name comes back as the text "null" through String.valueOf.
    setId(String.valueOf(parcel.readString()));
    setName(String.valueOf(parcel.readString()));
    songCount = parcel.readInt();
    albumCount = parcel.readInt();
  }

  public static final class CREATOR  implements Creator<Artist>  {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defConstructorMarker) {
      this();
    }

    @Override
    public Artist createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      return new Artist(source);
    }

    @Override
    public Artist[] newArray(int size) {
      Artist[] artists = new Artist[size];
      return artists;
    }
  }


}
