/*
 * Holds a playlist's metadata: id, name, privacy, entry count, type and timestamps. `id` and
 * `name` are public so Gson can fill them, but their getters throw if they are still unset. The
 * type is stored as the enum constant's name and turned back into a `PlaylistType` on each read.
 * Parcel writing and reading follow the same field order.
 */
package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public class Playlist implements Parcelable, StoryResource {
  public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
  public static final int $stable = 8;
  public String id;
  public String name;
  @SerializedName("is_private")
  private boolean isPrivate;
  @SerializedName("entry_count")
  private int entryCount;
  private String typeStr;
  private String updatedAt;
  private String createdAt;

  public static final class CREATOR implements Parcelable.Creator<Playlist> {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public Playlist createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new Playlist(parcel);
    }

    @Override
    public Playlist[] newArray(int i) {
      return new Playlist[i];
    }
  }

  public Playlist() {
    // A new playlist counts as private until told otherwise.
    isPrivate = true;
  }

  public final int getEntryCount() {
    return entryCount;
  }

  public final String getId() {
    String str = id;
    if(str != null) {
      return str;
    }
    Intrinsics.throwUninitializedPropertyAccessException("id");
    return null;
  }

  public final String getName() {
    String str = name;
    if(str != null) {
      return str;
    }
    Intrinsics.throwUninitializedPropertyAccessException("name");
    return null;
  }

  public final PlaylistType getType() {
    // Reads the stored constant name back. A null `typeStr` makes `valueOf` throw
    // NullPointerException, and any other unknown text throws IllegalArgumentException.
    return PlaylistType.valueOf(typeStr);
  }

  public final boolean isPrivate() {
    return isPrivate;
  }

  public final void setEntryCount(int i) {
    entryCount = i;
  }

  public final void setId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    id = str;
  }

  public final void setName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    name = str;
  }

  public final void setPrivate(boolean z) {
    isPrivate = z;
  }

  public final void setType(PlaylistType playlistType) {
    Intrinsics.checkNotNullParameter(playlistType, "value");
    // Stores `name()` (for example "USER_GENERATED"), not `getValue()`, because `getType` needs
    // the constant name for `valueOf`.
    typeStr = playlistType.name();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Both getters throw if `id` or `name` is unset, so a half-filled playlist cannot be written
    // to a Parcel.
    parcel.writeString(getId());
    parcel.writeString(getName());
    // The flag travels as one byte, 1 or 0; on reading, any nonzero byte means private.
    parcel.writeByte(isPrivate ? (byte) 1 : 0);
    parcel.writeInt(entryCount);
    parcel.writeString(typeStr);
    parcel.writeString(updatedAt);
    parcel.writeString(createdAt);
  }

  public Playlist(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // `String.valueOf` turns a null read into the four-letter text "null", so the non-null setter
    // never sees null.
    setId(String.valueOf(parcel.readString()));
    setName(String.valueOf(parcel.readString()));
    boolean z = true;
    if(parcel.readByte() == 0) {
      z = false;
    }
    isPrivate = z;
    entryCount = parcel.readInt();
    // Unlike id and name, these three fields can come back as null.
    typeStr = parcel.readString();
    updatedAt = parcel.readString();
    createdAt = parcel.readString();
  }

  public final void saveToRealm() {
  }
}
