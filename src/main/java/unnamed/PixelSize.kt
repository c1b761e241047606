/*
 * A strictly positive pixel width and height that can be written to and rebuilt from a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class PixelSize(val width: Int, val height: Int) : ImageSize() {
    init {
        // A width or height of zero or below, such as PixelSize(0, 10), throws
        // IllegalArgumentException.
        require(width > 0 && height > 0) { "width and height must be > 0." }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Width is written before height, and createFromParcel reads them back in that order.
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<PixelSize> {
        /**
         * Arguments are evaluated left to right, so the first int read becomes the width; rebuilt
         * sizes pass the same positivity check.
         */
        override fun createFromParcel(parcel: Parcel) = PixelSize(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PixelSize>(size)
    }
}
