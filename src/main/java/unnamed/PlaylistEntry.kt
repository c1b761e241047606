/*
 * Parcelable pair of a song and its addedAt text; the parcel constructor must read song first and
 * addedAt second, the order writeToParcel writes them.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PlaylistEntry() : Parcelable {

    @jf3("added_at")
    lateinit var addedAt: String

    lateinit var song: Song

    constructor(parcel: Parcel) : this() {
        // A null song read back throws here.
        val parcelable = parcel.readParcelable<Song>(Song::class.java.classLoader)!!
        song = parcelable
        // A null string comes back as the text "null", since toString is called on the nullable
        // result.
        addedAt = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(song, flags)
        parcel.writeString(addedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistEntry> {
        override fun createFromParcel(parcel: Parcel): PlaylistEntry {
            return PlaylistEntry(parcel)
        }

        override fun newArray(size: Int): Array<PlaylistEntry?> {
            return arrayOfNulls(size)
        }
    }
}
