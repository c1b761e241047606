/*
 * A Parcelable album model filled by Gson through the serialized names and moved between Android
 * components through a Parcel. The Parcel constructor and writeToParcel handle the same six fields
 * in the same order. The CREATOR companion rebuilds instances from that stream. id, name and
 * artists are lateinit, so reading them before they are assigned throws.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Album() : Parcelable {
    lateinit var id: String
    var art: String = ""

    @SerializedName("album_type")
    var albumType: String? = null

    lateinit var name: String
    lateinit var artists: ArrayList<Artist>

    /**
     * Built once on first access and cached, so artists added or replaced later do not show up in
     * this text.
     */
    val artistsText by lazy {
        StringBuilder().apply {
            artists.forEach { artist ->
                append(artist.name)
                append(", ")
            }
        }.run {
            // Drops the trailing ", ", so "A, B, " becomes "A, B". With no artists, the text is
            // empty.
            toString().removeSuffix(", ")
        }
    }

    @SerializedName("release_date")
    var releaseDate: String? = null

    /**
     * The reads must stay in exactly the order used by writeToParcel, because a Parcel has no
     * field names. Reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        art = parcel.readString().toString()
        albumType = parcel.readString().toString()
        name = parcel.readString().toString()
        // The list is rebuilt with Artist.CREATOR, and the !! throws if the parcel yields no list.
        artists = parcel.createTypedArrayList(Artist.CREATOR)!!
        releaseDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(art)
        parcel.writeString(albumType)
        parcel.writeString(name)
        parcel.writeTypedList(artists)
        parcel.writeString(releaseDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(parcel)
        }

        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }
    }

}
