/*
 * Wraps one page of a playlist's items together with its paging metadata, which Gson fills from
 * the JSON "data" and "meta" fields. Both fields are required: the getters throw while a field is
 * unset, and the setters reject null. Parceling writes the item list and then the metadata, and
 * the Parcel constructor reads them back in that order.
 */
package app.fenvezo.domain.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.fenvezo.domain.model.backend.PageMeta;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ParcelHelper;
import com.google.gson.annotations.SerializedName;

public class PlaylistEntry implements Parcelable {
  public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
  public static final int $stable = 8;
  @SerializedName("data")
  public ArrayList<PlaylistItem> playlistItems;
  @SerializedName("meta")
  public PageMeta pageMeta;

  public static final class CREATOR implements Parcelable.Creator<PlaylistEntry> {
    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }

    @Override
    public PlaylistEntry createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PlaylistEntry(parcel);
    }

    @Override
    public PlaylistEntry[] newArray(int i) {
      return new PlaylistEntry[i];
    }
  }

  public PlaylistEntry() {
  }

  /**
   * Throws instead of returning null, so callers can rely on a non-null result once the object has
   * been filled.
   */
  public final PageMeta getPageMeta() {
    PageMeta pageMeta2 = pageMeta;
    if(pageMeta2 != null) {
      return pageMeta2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("pageMeta");
    return null;
  }

  public final ArrayList<PlaylistItem> getPlaylistItems() {
    ArrayList<PlaylistItem> arrayList = playlistItems;
    if(arrayList != null) {
      return arrayList;
    }
    Intrinsics.throwUninitializedPropertyAccessException("playlistItems");
    return null;
  }

  public final void setPageMeta(PageMeta pageMeta2) {
    Intrinsics.checkNotNullParameter(pageMeta2, "<set-?>");
    pageMeta = pageMeta2;
  }

  public final void setPlaylistItems(ArrayList<PlaylistItem> arrayList) {
    Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
    playlistItems = arrayList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Each item is written through its own `writeToParcel`, which throws if that item's song or
    // timestamp is unset.
    parcel.writeTypedList(getPlaylistItems());
    parcel.writeParcelable(getPageMeta(), i);
  }

  public PlaylistEntry(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // `PlaylistItem.CREATOR` builds each element, so the list format must match `writeTypedList`
    // above.
    ArrayList<PlaylistItem> createTypedArrayList = parcel.createTypedArrayList(PlaylistItem.CREATOR);
    Intrinsics.checkNotNull(createTypedArrayList);
    setPlaylistItems(createTypedArrayList);
    // On API 33 and later the metadata is read through `ParcelHelper.readPageMeta`; older releases
    // use `readParcelable`. Both paths use PageMeta's class loader.
    PageMeta pageMeta2 = (PageMeta) (Build.VERSION.SDK_INT >= 33 ? ParcelHelper.readPageMeta(parcel, PageMeta.class.getClassLoader()) : parcel.readParcelable(PageMeta.class.getClassLoader()));
    // A missing metadata object fails here rather than being stored as null.
    Intrinsics.checkNotNull(pageMeta2);
    setPageMeta(pageMeta2);
  }
}
