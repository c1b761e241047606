/*
 * Holds the previous and next page links of a paged result so they can be passed in a Parcel.
 * writeToParcel writes prev and then next. The Parcel constructor reads them in the same order,
 * because Java evaluates its two readString() calls left to right. Either link may be null, since
 * writeString and readString carry null through.
 */
package app.fenvezo.domain.model.backend;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PageMeta implements Parcelable {

    @SerializedName("prev")
    private final String prev;

    @SerializedName("next")
    private final String next;

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    public static final int $stable = 0;

    public PageMeta(String prev, String next) {
        this.prev = prev;
        this.next = next;
    }

    public final String getNext() {
        return this.next;
    }

    public final String getPrev() {
        return this.prev;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.prev);
        parcel.writeString(this.next);
    }

    public static final class CREATOR implements Creator<PageMeta> {


        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public PageMeta createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new PageMeta(parcel);
        }

        public PageMeta[] newArray(int size) {
            return new PageMeta[size];
        }
    }

    public PageMeta(Parcel parcel) {
        this(parcel.readString(), parcel.readString());
    }
}
