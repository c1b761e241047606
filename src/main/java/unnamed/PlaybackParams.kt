/*
 * Playback source parameters, filled from JSON through the SerializedName fields and passed
 * between Android components as a Parcelable. The four strings are written and read back in one
 * fixed order. source maps sourceStr to a SourceType the first time it is read.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class PlaybackParams() : Parcelable {
    /**
     * Lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    @SerializedName("source")
    lateinit var sourceStr: String

    @SerializedName("video_id")
    var videoId: String = ""

    @SerializedName("track_id")
    var trackId: String = ""

    var offset: String = 0.toString()

    /**
     * Computed once by lazy, so a later change to sourceStr leaves it as it is; an unknown string
     * gives null.
     */
    val source: SourceType? by kotlin.lazy {
        when (sourceStr) {
            "iTunes" -> SourceType.ITUNES
            "Spotify" -> SourceType.SPOTIFY
            "Track" -> SourceType.TRACK
            "YouTube" -> SourceType.YOUTUBE
            else -> null
        }
    }

    /**
     * Reads must follow writeToParcel's order; a null string falls back to empty, or to "0" for
     * offset.
     */
    constructor(parcel: Parcel) : this() {
        sourceStr = parcel.readString() ?: ""
        videoId = parcel.readString() ?: ""
        trackId = parcel.readString() ?: ""
        offset = parcel.readString() ?: "0"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourceStr)
        parcel.writeString(videoId)
        parcel.writeString(trackId)
        parcel.writeString(offset)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PlaybackParams> {
        override fun createFromParcel(parcel: Parcel): PlaybackParams =
            PlaybackParams(parcel)

        override fun newArray(size: Int): Array<PlaybackParams?> =
            arrayOfNulls(size)
    }
}
