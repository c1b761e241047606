/*
 * Playlist model mapped by Gson, where the JSON key snapshot_id fills snapshotId. Reading an unset
 * lateinit field throws.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class Playlist {
    var description: String? = null

    lateinit var name: String

    lateinit var id: String

    @SerializedName("snapshot_id")
    var snapshotId: String? = null

    lateinit var spotifyAccountId: String

    lateinit var uri: String
}
