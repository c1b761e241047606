/*
 * Models one song as a Parcelable ContentItem holding ids, album, artists, chords, capo, bpm,
 * tuning, playable sources and a liked flag, and writes and reads them through a Parcel in one
 * fixed order. Derived values such as the joined artist names, the first source of each type, the
 * track id, the track URI and the chord names are computed on first access and then cached, so
 * they reflect the fields as they stood at that moment. Transposed chord sets live in a sparse
 * array keyed by a shift value, and lookups fall back to the song's own chords when the requested
 * shift maps to the original key. Lyrics are read line by line from a UTF-16 file under an
 * app-files directory built from artist, album and song ids. The companion is the Parcelable
 * creator and builds a view holder that binds title, artists and a download badge that depends on
 * the current user's subscription tier.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.fenvezo.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference

class Song() : Parcelable, ContentItem {

    lateinit var id: String
    lateinit var title: String
    lateinit var album: Album
    var chords: ArrayList<Chord> = ArrayList<Chord>()
    /**
     * Must hold at least one entry before getLrcDirectoryPath runs, since that method reads
     * artists[0].
     */
    lateinit var artists: ArrayList<Artist>

    var capo: Int = 0
    var bpm: Float = 0F

    @jf3("is_liked")
    private var isLiked: Boolean = false
    /**
     * Built from isLiked() on first access only, so it holds whatever the flag was at that moment.
     */
    private val isLikedStateDelegate: Lazy<MutableState<Boolean>> = lazy {
        dz2.v(isLiked())
    }
    lateinit var tuning: String
    var difficulty: Float = 1.0F
    @jf3("chord_count")
    var chordCount: Int = 0

    @jf3("playable_sources")
    lateinit var playableSources: ArrayList<PlayableSource>

    /**
     * Stays null until addTransposedChordSet or getChordNames(capo, ru) creates it; keys are shift
     * values, taken relative to the song's capo when ru is set.
     */
    private var transposedChordSet: SparseArray<ak2<Array<String>, Array<Chord>>>? = null

    @jf3("lrc_snapshot_id")
    lateinit var lrcFilename: String

    /**
     * Joins names with a comma and a space, then drops the trailing separator; names A and B give
     * "A, B". The result is cached, so later changes to artists are not seen.
     */
    private val artistsTextDelegate: Lazy<String> = lazy {
        StringBuilder()
            .apply {
                for (artist in artists) {
                    append(artist.name)
                    append(", ")
                }
            }.toString().removeSuffix(", ")
    }

    private val spotifySourceDelegate: Lazy<PlayableSource?> = lazy {
        // Takes the first source of that type, or null when there is none; the YouTube and track
        // lookups below work the same way.
        playableSources.firstOrNull {
            it.source == SourceType.SPOTIFY
        }
    }

    private val youTubeSourceDelegate: Lazy<PlayableSource?> = lazy {
        playableSources.firstOrNull {
            it.source == SourceType.YOUTUBE
        }
    }

    private val trackSourceDelegate: Lazy<PlayableSource?> = lazy {
        playableSources.firstOrNull {
            it.source == SourceType.TRACK
        }
    }

    private val trackIdDelegate: Lazy<String?> = lazy {
        // TextUtils.isEmpty is true for both null and "", so callers get either a non-empty id or
        // null.
        if (trackSource == null || TextUtils.isEmpty(trackSource!!.trackId))
            null
        else
            trackSource!!.trackId
    }

    private val spotifyURIDelegate: Lazy<String?> = lazy {
        // Uses the same empty check, then prefixes the id; a trackId of abc gives
        // spotify:track:abc.
        if (spotifySource == null || TextUtils.isEmpty(spotifySource!!.trackId))
            null
        else
            "spotify:track:${spotifySource!!.trackId!!}"
    }

    /**
     * Names keep the order of chords and are cached after the first read.
     */
    private val chordNamesDelegate: Lazy<Array<String>> = lazy {
        val size = chords?.size ?: 0
        Array(size) {
            chords!![it]!!.name
        }
    }

    /**
     * The write order here must match the Parcel constructor field for field; difficulty and
     * chordCount are not written, so a rebuilt copy has their defaults.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.apply {
            writeString(id)
            writeString(title)
            writeParcelable(album, i)
            writeTypedList(artists)
            writeTypedList(chords)
            writeInt(capo)
            writeFloat(bpm)
            writeString(tuning)
            writeTypedList(playableSources)
            writeString(lrcFilename)
            writeBoolean(isLiked)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in the writeToParcel order; appending an empty string gives a non-null String for each
     * lateinit field, and setLiked routes the flag through the observable state.
     */
    constructor(parcel: Parcel) : this() {
        parcel.apply {
            id = readString() + ""
            title = readString() + ""
            album = readParcelable(Album::class.java.classLoader)!!
            artists = createTypedArrayList(Artist.CREATOR)!!
            chords = createTypedArrayList(Chord.CREATOR)!!
            capo = readInt()
            bpm = readFloat()
            tuning = readString() + ""
            playableSources = createTypedArrayList(PlayableSource.CREATOR)!!
            lrcFilename = readString() + ""
            setLiked(readBoolean())
        }
    }

    val artistsText: String
        get() {
            return artistsTextDelegate.value
        }


    /**
     * Each of these getters returns its delegate's cached value, computed on first read.
     */
    val spotifySource: PlayableSource?
        get() {
            return spotifySourceDelegate.value
        }


    val youTubeSource: PlayableSource?
        get() {
            return youTubeSourceDelegate.value
        }


    val trackSource: PlayableSource?
        get() {
            return trackSourceDelegate.value
        }


    val trackId: String?
        get() {
            return trackIdDelegate.value
        }


    val spotifyURI: String?
        get() {
            return spotifyURIDelegate.value
        }


    /**
     * Stores names and chords for one transposition under key number minus capo when ru is set,
     * else under number; with capo 2, number 5 and ru true the entry goes under 3. SparseArray.put
     * replaces any entry that already has the same key.
     */
    fun addTransposedChordSet(
        number: Int,
        chordNames: Array<String>,
        chords: Array<Chord>,
        ru: Boolean
    ) {
        if (transposedChordSet == null) {
            transposedChordSet = SparseArray<ak2<Array<String>, Array<Chord>>>()
        }
        val pair: ak2<Array<String>, Array<Chord>> = ak2<Array<String>, Array<Chord>>(
            chordNames, chords
        )
        transposedChordSet!!.put(if (ru) number - capo else number, pair)
    }


    fun getChordNames(capo: Int, ru: Boolean): Array<String>? {
        if (transposedChordSet == null) {
            transposedChordSet = SparseArray<ak2<Array<String>, Array<Chord>>>()
        }
        // The original names are returned when ru is set and capo is 0, or when ru is clear and
        // capo equals minus the song's capo. Otherwise the key is capo minus the song's capo (ru)
        // or capo itself: with a song capo of 2, ru true and capo 3 reads key 1, while ru false
        // and capo -2 returns the originals.
        if ((!ru || capo != 0) && (ru || capo != -this.capo)) {
            val pair = transposedChordSet!![if (ru)
                capo - this.capo
            else
                capo
            ]
            // Null when no set was stored under that key.
            return if (pair == null)
                null
            else
                pair.a
        } else
            return getChordNames()
    }

    /**
     * Picks the chord array with the same key rule as getChordNames(capo, ru), then returns the
     * first chord whose name and instrument match and, when str2 is given, whose type passes
     * StringUtils.matchesType against it.
     */
    fun getChord(
        chordName: String,
        str2: String?,
        instrument: Instrument,
        i: Int,
        ru: Boolean
    ): Chord? {
        val chordArray =
            if ((!ru || i != 0) && (ru || i != -capo))
                transposedChordSet?.get(if (ru) i - capo else i)?.b
            else
                chords?.toTypedArray()
        Log.d(TAG, "key : $i capo : $ru")
        // A missing transposed set gives an empty loop, so the method returns null.
        for (chord in chordArray ?: emptyArray()) {
            if (TextUtils.equals(chord.name, chordName) && chord.instrument == instrument) {
                if (str2 == null) {
                    return chord
                } else if (StringUtils.matchesType(
                        chord.type,
                        str2
                    )
                ) {
                    return chord
                }
            }
        }
        return null
    }

    enum class ViewType {
        GRID,
        GRID_SMALL,
        LIST,
        LIST_HORIZONTAL,
        LIST_ORDERED
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete only removes
     * empty directories.
     */
    fun deleteRecursive(fileOrDirectory: File): Unit {
        if (fileOrDirectory.isDirectory)
            for (child: File in fileOrDirectory.listFiles()!!) {
                deleteRecursive(fileOrDirectory = child)
            }
        fileOrDirectory.delete()
    }

    /**
     * Names of the song's own untransposed chords, taken from the cached delegate.
     */
    fun getChordNames(): Array<String> {
        return chordNamesDelegate.value
    }

    /**
     * Opens lrcFilename inside getLrcDirectoryPath, decodes it as UTF-16 and returns its lines in
     * order without terminators; use closes the reader, and an IOException propagates if the file
     * can't be opened or read.
     */
    @Throws(IOException::class)
    fun getLyrics(context: Context): List<String> {
        val lyrics = ArrayList<String>()
        return getLrcDirectoryPath(context).run{
            FileInputStream("${this}$lrcFilename").let{
                BufferedReader(InputStreamReader(it, "UTF-16")).use{
                    var line: String? = it.readLine()
                    while (line != null) {
                        lyrics.add(line!!)
                        line = it.readLine()
                    }
                    lyrics
                }
            }
        }
    }

    fun getLrcDirectoryPath(context: Context): String {
        // Builds filesDir/lrcs/<first artist id>/<album id>/<song id>/ with a trailing slash, so
        // getLyrics can append the filename directly.
        return "${context.getFilesDir().path}${"/"}${"lrcs"}${"/"}${artists[0].id}${"/"}${album.id}${"/${id}/"}"
    }

    /**
     * Checks the same path that getLyrics opens.
     */
    fun isLrcFileExist(context: Context): Boolean {
        return File(
            getLrcDirectoryPath(context),
            lrcFilename
        ).exists()
    }

    fun isLiked(): Boolean {
        return isLiked
    }

    /**
     * Writing the state first also creates it on first use, and the backing flag is set after.
     */
    fun setLiked(isLiked: Boolean) {
        isLikedState().value = isLiked
        this.isLiked = isLiked
    }

    fun isLikedState(): MutableState<Boolean> {
        return isLikedStateDelegate.value
    }

    /**
     * TAG labels the log lines written by getChord.
     */
    companion object CREATOR : Parcelable.Creator<Song> {
        private const val TAG: String = "Song"

        private lateinit var mPlaceHolderDrawable: WeakReference<Drawable>

        /**
         * Inflates the horizontal song item without attaching it to the parent, since RecyclerView
         * attaches holders itself.
         */
        fun getViewHolder(parent: ViewGroup, type: ViewType): RecyclerView.ViewHolder {
            val binding = ListitemSongHorizontalBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false,
            )
            return SongViewHolder(binding)
        }

        override fun createFromParcel(parcel: Parcel): Song {
            return Song(parcel)
        }

        override fun newArray(size: Int): Array<Song?> {
            return arrayOfNulls<Song>(size)
        }
    }

    /**
     * Finds its four views once at construction, so binding each song needs no further lookups.
     */
    class SongViewHolder(var binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        var albumArt: ImageView
        var artistName: TextView
        var songTitle: TextView
        var downloadBadge: ImageView

        init {
            albumArt = binding.root.findViewById(R.id.album_art)
            artistName = binding.root.findViewById(R.id.artist_name)
            songTitle = binding.root.findViewById(R.id.song_title)
            downloadBadge = binding.root.findViewById(R.id.downloaded_badge)
        }

        open internal fun bindSong(song: Song): Unit {
            val context = itemView.context
            artistName.text = song.artistsText
            // A TextView must be selected for marquee scrolling to run when its layout uses that
            // ellipsize mode.
            artistName.setSelected(true)
            songTitle.text = song.title
            songTitle.setSelected(true)
            val it = context
            // The badge is hidden only for the BASIC tier and shown for every other tier;
            // getCurrentUser must return non-null here or the call throws.
            if (User.getCurrentUser(it)!!.subscription == User.SubscriptionTier.BASIC.toString()) {
                downloadBadge.visibility = View.GONE
            } else {
                downloadBadge.visibility = View.VISIBLE
            }
            // Stores the holder on the item view so code that has only the view can reach it.
            itemView.tag = this
        }
    }
}
