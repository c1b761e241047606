/*
 * Describes an image as a base string plus an ordered list of transformation strings, an optional
 * size and string parameters, and makes it Parcelable with hand-written equality. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order: base, transformations, size, then
 * the parameter count followed by alternating keys and values.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

sealed class ImageSource : Parcelable {
    class ComplexImageSource(
        val base: String,
        val transformations: List<String>,
        val size: ImageSize?,
        val parameters: Map<String, String>,
    ) : ImageSource() {
        override fun toString() = "Complex(" +
                "base=$base," +
                " transformations=$transformations," +
                " size=$size," +
                " parameters=$parameters)"

        override fun describeContents() = 0
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ComplexImageSource) return false

            if (base != other.base) return false
            if (transformations != other.transformations) return false
            if (size != other.size) return false
            if (parameters != other.parameters) return false

            return true
        }

        /**
         * Combines the fields with the usual 31 multiplier, in the same order equals compares
         * them; a null size contributes 0.
         */
        override fun hashCode(): Int {
            var result = base.hashCode()
            result = 31 * result + transformations.hashCode()
            result = 31 * result + (size?.hashCode() ?: 0)
            result = 31 * result + parameters.hashCode()
            return result
        }

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(base)
            writeStringList(transformations)
            writeParcelable(size, flags)
            // The count is written first so the reader knows how many key/value string pairs
            // follow; for example, two parameters become 2, k1, v1, k2, v2.
            writeInt(parameters.size)
            parameters.forEach { (k, v) -> writeString(k); writeString(v) }
        }

        companion object CREATOR : Parcelable.Creator<ComplexImageSource> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ComplexImageSource(
                    base = readString()!!,
                    transformations = createStringArrayList()!!,
                    size = readParcelable(ComplexImageSource::class.java.classLoader),
                    parameters = readInt().let { count ->
                        LinkedHashMap<String?, String?>(count).apply {
                            for (i in 0 until count) put(readString(), readString())
                        }
                    } as Map<String, String>
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ComplexImageSource>(size)
        }
    }
}
