package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

/**
 * Parcel order is id, art, albumType, name, artists, releaseDate; writeToParcel and the Parcel
 * constructor must stay in step.
 */
public final class Album implements Parcelable {
  @SerializedName(value = "album_type")
  private String albumType;

  /**
   * Built from artists on first read, so reading it before artists is set throws.
   */
  private final Lazy artistsText;

  private String art;

  private ArrayList<Artist> artists;

  public static final CREATOR CREATOR = new CREATOR(null);
  public static final int $stable = 8;

  public String id;

  public String name;

  @SerializedName(value = "release_date")
  private String releaseDate;

  public Album() {
    // Lazily joins the artist names with ", ".
    class ArtistsTextGetter extends Lambda implements Function0 {
      @Override
      public String invoke() {
        StringBuilder builder = new StringBuilder();
        ArrayList<Artist> list = Album.this.artists;
        if (list == null) {
          Intrinsics.throwUninitializedPropertyAccessException("artists");
          throw null;
        }
        for (Artist artist : list) {
          builder.append(artist.getName());
          builder.append(", ");
        }
        // Drops the trailing separator: artists "A" and "B" build "A, B, " and yield "A, B"; an
        // empty list yields "".
        int end = builder.lastIndexOf(", ");
        String joined = end < 0 ? "" : builder.substring(0, end);
        return joined;
      }

      ArtistsTextGetter() {
        super(0);
      }
    }
    ArtistsTextGetter getter = new ArtistsTextGetter();
    artistsText =  LazyKt.lazy(getter);
    // art starts as "" and setArt rejects null, so getArt never returns null.
    art = "";
  }

  public final String getAlbumType() {
    return albumType;
  }

  public final String getArt() {
    return art;
  }

  public final String getArtistsText() {
    Object value = artistsText.getValue();
    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
    return (String) value;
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

  public final String getReleaseDate() {
    return releaseDate;
  }

  public final void setAlbumType(String str) {
    albumType = str;
  }

  public final void setArt(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    art = str;
  }


  public final void setId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    id = str;
  }

  public final void setName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    name = str;
  }

  public final void setReleaseDate(String str) {
    releaseDate = str;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "parcel");
    // getId and getName throw when unset, and artists must be set too, so an incomplete album
    // cannot be parcelled.
    dest.writeString(getId());
    dest.writeString(art);
    dest.writeString(albumType);
    dest.writeString(getName());
    ArrayList<Artist> typedList = artists;
    if (typedList == null) {
      Intrinsics.throwUninitializedPropertyAccessException("artists");
      throw null;
    }
    dest.writeTypedList(typedList);
    dest.writeString(releaseDate);
  }

  public Album(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // String.valueOf turns a null string into the text "null", so id, art and name are never null
    // after unparcelling.
    setId(String.valueOf(parcel.readString()));
    art = String.valueOf(parcel.readString());
    albumType = parcel.readString();
    setName(String.valueOf(parcel.readString()));
    ArrayList<Artist> list = parcel.createTypedArrayList(Artist.CREATOR);
    // A null artist list fails here instead of on later access.
    Intrinsics.checkNotNull(list);
    artists = list;
    releaseDate = parcel.readString();
  }

  public static final class CREATOR  implements Creator<Album>  {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defConstructorMarker) {
      this();
    }

    @Override
    public Album createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      return new Album(source);
    }

    @Override
    public Album[] newArray(int size) {
      Album[] albums = new Album[size];
      return albums;
    }
  }

}
