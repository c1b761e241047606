/*
 * Holds one chord read from JSON fields, mapped by JsonName, and passes it between Android
 * components as a Parcelable. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: id, name, type, instrument string, shape list, then blocked strings.
 * The instrument enum is derived from instrumentStr the first time it is read.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

class Chord() : Parcelable {
    @JsonName(value = "id")
    lateinit var chordId: String

    lateinit var name: String

    lateinit var type: String

    @JsonName(value = "shape")
    var chordShape = ArrayList<ChordShape>()

    @JsonName(value = "instrument")
    lateinit var instrumentStr: String

    @JsonName(value = "blocked_strings")
    var blockedStrings: ArrayList<Int>? = null

    /**
     * Computed once and cached; instrumentStr must be set first, and any value other than "Guitar"
     * or "Ukulele" throws.
     */
    val instrument: Instrument by lazy {
        when (instrumentStr) {
            "Guitar" -> Instrument.GUITAR
            "Ukulele" -> Instrument.UKULELE
            else -> throw RuntimeException("Invalid instrument value $instrumentStr.")
        }
    }

    companion object CREATOR : Parcelable.Creator<Chord> {
        // Matches "[mm:ss.xx,name]" with an optional "(...)" part after the name
        val pattern: Pattern = Pattern.compile("\\[(\\d\\d:\\d\\d\\.\\d\\d),([^]()\\s]*)(?:\\(([^]]*)\\))?]")

        override fun createFromParcel(`in`: Parcel): Chord {
            return Chord(`in`)
        }

        override fun newArray(size: Int): Array<Chord?> {
            return arrayOfNulls(size)
        }
    }

    constructor(`in`: Parcel) : this() {
        // String.valueOf stores a null read as the text "null", so the lateinit field is always
        // set.
        this.chordId = java.lang.String.valueOf(`in`.readString())
        this.name = java.lang.String.valueOf(`in`.readString())
        this.type = java.lang.String.valueOf(`in`.readString())
        this.instrumentStr = java.lang.String.valueOf(`in`.readString())
        // Reading out of write order would put values into the wrong fields.
        this.chordShape = `in`.createTypedArrayList(ChordShape.CREATOR)!!
        @Suppress("UNCHECKED_CAST")
        this.blockedStrings = `in`.readValue(Int::class.java.classLoader) as ArrayList<Int>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.chordId)
        dest.writeString(this.name)
        dest.writeString(this.type)
        dest.writeString(this.instrumentStr)
        dest.writeTypedList(this.chordShape)
        dest.writeValue(this.blockedStrings)
    }

    override fun describeContents(): Int {
        return 0
    }
}
