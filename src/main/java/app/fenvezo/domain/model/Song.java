/*
 * Models a song that Gson reads from JSON (per the SerializedName keys) and that moves between
 * Android components as a Parcelable. Artist text, per-kind playable sources, the track id, the
 * Spotify URI, chord names and the Compose liked state are each computed lazily on first read and
 * then cached, so later changes to artists, playableSources or chords do not reach them.
 * Transposed chord sets must be stored with addTransposedChordSet before getChordNames(int,
 * boolean) or getChord can find them. Lyrics come from a UTF-16 file whose path is built from the
 * first artist, the album and the song id. The nested CREATOR also builds list-item view holders.
 */
package app.fenvezo.domain.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.fenvezo.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.viewbinding.ViewBindings;
import unnamed.ChordTypes;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import unnamed.DebugLog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import unnamed.LayoutBinding;
import kotlin.Lazy;
import androidx.compose.runtime.MutableState;
import unnamed.ParcelHelper;
import com.google.gson.annotations.SerializedName;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.LazyKt;

public final class Song implements Parcelable, StoryResource {
    private static final String TAG = "Song";

    public String id;

    public String title;

    @SerializedName("lrc_snapshot_id")
    public String lrcFilename;

    public ArrayList<Artist> artists;

    public Album album;

    public String tuning;

    @SerializedName("playable_sources")
    public ArrayList<PlayableSource> playableSources;

    /**
     * Mirrored into isLikedState; setLiked keeps the field and the state in step.
     */
    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("chord_count")
    private int chordCount;

    private int capo;

    private float bpm;

    private float difficulty = 1.0f;

    /**
     * Starts as an empty list, so chordNames yields an empty array unless setChords or the parcel
     * constructor replaces it first.
     */
    private ArrayList<Chord> chords = new ArrayList<>();

    /**
     * Created on first use and keyed by fret offset: capoFret - capo when positions are relative,
     * plain capoFret otherwise. Each value pairs the chord names with the matching Chord objects.
     */
    private SparseArray<Pair<String[], Chord[]>> transposedChordSet;

    private static WeakReference<Drawable> mPlaceHolderDrawable;

    /**
     * Built on the first isLikedState() call and seeded from the isLiked field at that moment;
     * after that only setLiked changes it.
     */
    private final Lazy isLikedState$delegate = LazyKt.lazy(new Function0<MutableState>() {
        @Override
        public MutableState invoke() {
            return SnapshotStateKt.mutableStateOf(Song.this.isLiked(), SnapshotStateKt.structuralEqualityPolicy());
        }
    });

    /**
     * Joins artist names with ", " and cuts the trailing separator: ["A", "B"] builds "A, B, " and
     * returns "A, B". With no artists it returns "".
     */
    private final Lazy artistsText$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            StringBuilder result = new StringBuilder();
            Iterator<Artist> it = Song.this.getArtists().iterator();
            while (it.hasNext()) {
                Artist artist = it.next();
                result.append(artist.getName()).append(", ");
            }
            int lastCommaPos = result.lastIndexOf(", ");
            return lastCommaPos < 0 ? "" : result.substring(0, lastCommaPos);
        }
    });

    /**
     * Returns the first SPOTIFY entry, or null when there is none; a null playableSources list
     * throws on iteration.
     */
    private final Lazy spotifySource$delegate = LazyKt.lazy(new Function0<PlayableSource>() {
        @Override
        public PlayableSource invoke() {
            for (PlayableSource source : Song.this.getPlayableSources()) {
                if (source.getSource() == Source.SPOTIFY) {
                    return source;
                }
            }
            return null;
        }
    });

    /**
     * Same scan as the Spotify lookup, for the first YOUTUBE entry.
     */
    private final Lazy youTubeSource$delegate = LazyKt.lazy(new Function0<PlayableSource>() {
        @Override
        public PlayableSource invoke() {
            for (PlayableSource source : Song.this.getPlayableSources()) {
                if (source.getSource() == Source.YOUTUBE) {
                    return source;
                }
            }
            return null;
        }
    });

    /**
     * Same scan again, for the first TRACK entry, which trackId reads.
     */
    private final Lazy trackSource$delegate = LazyKt.lazy(new Function0<PlayableSource>() {
        @Override
        public PlayableSource invoke() {
            for (PlayableSource source : Song.this.getPlayableSources()) {
                if (source.getSource() == Source.TRACK) {
                    return source;
                }
            }
            return null;
        }
    });

    /**
     * Null both when there is no TRACK source and when its track id is null or empty.
     */
    private final Lazy trackId$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            if (Song.this.getTrackSource() != null && !TextUtils.isEmpty(Song.this.getTrackSource().getTrackId())) {
                return Song.this.getTrackSource().getTrackId();
            }
            return null;
        }
    });

    /**
     * A Spotify source with track id "abc" gives "spotify:track:abc"; with no source or an empty
     * id it gives null.
     */
    private final Lazy spotifyURI$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            if (Song.this.getSpotifySource() != null && !TextUtils.isEmpty(Song.this.getSpotifySource().getTrackId())) {
                return "spotify:track:" + Song.this.getSpotifySource().getTrackId();
            }
            return null;
        }
    });

    /**
     * A snapshot of the names of chords taken on the first call, in list order.
     */
    private final Lazy chordNames$delegate = LazyKt.lazy(new Function0<String[]>() {
        @Override
        public String[] invoke() {
            String[] names = new String[Song.this.getChords().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = Song.this.getChords().get(i).getName();
            }
            return names;
        }
    });

    public final Album getAlbum() {
        return album;
    }

    public final void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * When no transposition applies, this returns the cached chordNames. With capo 2, for example,
     * that happens for relative fret 0 or absolute fret -2. Otherwise relative fret 3 looks up key
     * 1 and absolute fret 3 looks up key 3. It returns null when nothing was stored under that
     * key.
     */
    public final String[] getChordNames(int capoFret, boolean showRelativePositions) {
        if (transposedChordSet == null) {
            transposedChordSet = new SparseArray();
        }
        if (showRelativePositions && capoFret == 0 || !showRelativePositions && capoFret == (-this.capo)) {
            // No transposition requested: use the song's own chord names
            return getChordNames();
        }
        Pair<String[], Chord[]> ts = transposedChordSet.get(showRelativePositions ? capoFret - this.capo : capoFret);
        return ts != null ? (String[]) ts.getFirst() : null;
    }

    public final ArrayList<Artist> getArtists() {
        return artists;
    }

    public final void setArtists(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    public final String getArtistsText() {
        return (String) artistsText$delegate.getValue();
    }

    public final float getBpm() {
        return bpm;
    }

    public final void setBpm(float f) {
        bpm = f;
    }

    public final String[] getChordNames() {
        return (String[]) chordNames$delegate.getValue();
    }

    /**
     * Picks the chord array the same way getChordNames does, then returns the first chord whose
     * name and instrument both match. A null chordType accepts any type; otherwise
     * ChordTypes.matches must agree. It returns null when no set is stored for the offset or
     * nothing matches.
     */
    public final Chord getChord(String chordName, String chordType, Instrument instrument, int capoFret, boolean showRelativePositions) {
        Chord[] fetchedChords;
        if (showRelativePositions && capoFret == 0 || !showRelativePositions && capoFret == (-this.capo)) {
            // Copies the song's own chords into an array, so both branches feed the same loop.
            fetchedChords = this.chords.toArray(new Chord[0]);
        } else {
            Pair<String[], Chord[]> ts = transposedChordSet != null ? transposedChordSet.get(showRelativePositions ? capoFret - this.capo : capoFret) : null;
            if (ts == null) {
                return null;
            }
            fetchedChords = (Chord[]) ts.getSecond();
        }
        Object[] logArgs = new Object[0];
        DebugLog.log(logArgs);
        // A stored pair whose chord array is null is searched as an empty set.
        if (fetchedChords == null) {
            fetchedChords = new Chord[0];
        }
        for (Chord c2 : fetchedChords) {
            if (TextUtils.equals(c2.getName(), chordName) && c2.getInstrument() == instrument) {
                if (chordType == null) {
                    return c2;
                }
                if (ChordTypes.matches(c2.getType(), chordType)) {
                    return c2;
                }
            }
        }
        return null;
    }

    public final int getCapo() {
        return capo;
    }

    public final void setCapo(int i) {
        capo = i;
    }

    public final int getChordCount() {
        return chordCount;
    }

    public final void setChordCount(int i) {
        chordCount = i;
    }

    public final ArrayList<Chord> getChords() {
        return chords;
    }

    public final void setChords(ArrayList<Chord> arrayList) {
        chords = arrayList;
    }

    public final float getDifficulty() {
        return difficulty;
    }

    public final void setDifficulty(float f) {
        difficulty = f;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String str) {
        id = str;
    }

    /**
     * Builds filesDir/lrcs/<first artist id>/<album id>/<song id>/ with a trailing slash, so
     * callers can append a file name. It needs at least one artist, because get(0) on an empty
     * list throws, and a non-null album.
     */
    public final String getLrcDirectoryPath(Context context) {
        return context.getFilesDir().getPath()
                + "/lrcs/" + artists.get(0).getId()
                + "/" + album.getId()
                + "/" + id + "/";
    }

    public final String getLrcFilename() {
        return lrcFilename;
    }

    public final void setLrcFilename(String str) {
        lrcFilename = str;
    }

    /**
     * Each line is decoded as UTF-16 and added without its line ending. A missing file throws from
     * the FileInputStream constructor before any reading, so isLrcFileExist can be checked first.
     */
    public final List<String> getLyrics(Context context) throws IOException {
        String filePath = getLrcDirectoryPath(context) + getLrcFilename();
        ArrayList<String> lyricLines = new ArrayList();
        FileInputStream fileInputStream = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-16"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lyricLines.add(line);
            }
        } catch (Throwable e) {
            // Close the reader, keeping the read failure as the primary exception
            try {
                // Rethrowing inside try/finally closes the reader while keeping the read failure
                // as the exception that propagates.
                throw e;
            } finally {
                CloseableKt.closeFinally(reader, e);
            }
        }
        // Closes the reader on the success path, where the catch block did not run.
        CloseableKt.closeFinally(reader, null);
        return lyricLines;
    }

    /**
     * Children are deleted before their parent because File.delete does not remove a directory
     * that still has entries.
     */
    public final void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    public final boolean isLrcFileExist(Context context) {
        // Uses the same directory and file name that getLyrics reads.
        File file = new File(getLrcDirectoryPath(context), getLrcFilename());
        return file.exists();
    }

    public final boolean isLiked() {
        return isLiked;
    }

    public final MutableState isLikedState() {
        return (MutableState) isLikedState$delegate.getValue();
    }

    /**
     * Updating the Compose state first notifies its observers; the field is what isLiked() and
     * writeToParcel read.
     */
    public final void setLiked(boolean liked) {
        isLikedState().setValue(liked);
        isLiked = liked;
    }

    public final ArrayList<PlayableSource> getPlayableSources() {
        return playableSources;
    }

    public final void setPlayableSources(ArrayList<PlayableSource> arrayList) {
        playableSources = arrayList;
    }

    public final PlayableSource getSpotifySource() {
        return (PlayableSource) spotifySource$delegate.getValue();
    }

    public final PlayableSource getYouTubeSource() {
        return (PlayableSource) youTubeSource$delegate.getValue();
    }

    public final PlayableSource getTrackSource() {
        return (PlayableSource) trackSource$delegate.getValue();
    }

    public final String getTrackId() {
        return (String) trackId$delegate.getValue();
    }

    public final String getSpotifyURI() {
        return (String) spotifyURI$delegate.getValue();
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final String getTuning() {
        return tuning;
    }

    public final void setTuning(String str) {
        tuning = str;
    }

    /**
     * Uses the same key rule as the lookups, so a set stored relative with capo 2 at fret 5 lands
     * under key 3. Storing again under a key replaces the earlier pair.
     */
    public final void addTransposedChordSet(int capoFret, String[] chordNames, Chord[] chords, boolean showRelativePositions) {
        if (transposedChordSet == null) {
            transposedChordSet = new SparseArray();
        }
        // This local shadows the field, which is why the next line needs the this prefix.
        Pair<String[], Chord[]> transposedChordSet = new Pair<>(chordNames, chords);
        this.transposedChordSet.put(showRelativePositions ? capoFret - this.capo : capoFret, transposedChordSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Song(Parcel). chordCount, difficulty and the
     * transposed sets are not written, so an unparcelled copy has chordCount 0, difficulty 1.0 and
     * no transposed sets.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getId());
        parcel.writeString(getTitle());
        parcel.writeParcelable(getAlbum(), flags);
        parcel.writeTypedList(getArtists());
        parcel.writeTypedList(chords);
        parcel.writeInt(capo);
        parcel.writeFloat(bpm);
        parcel.writeString(getTuning());
        parcel.writeTypedList(getPlayableSources());
        parcel.writeString(getLrcFilename());
        // Written as byte 1 or 0; the parcel constructor treats any nonzero value as liked.
        parcel.writeByte(isLiked ? (byte) 1 : (byte) 0);
    }

    public Song() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. String.valueOf turns a null string into
     * the text "null", and checkNotNull throws if the album or any list comes back null.
     */
    public Song(Parcel parcel) {
        setId(String.valueOf(parcel.readString()));
        setTitle(String.valueOf(parcel.readString()));
        // On API 33 and above the album is read through ParcelHelper; older versions use the
        // classic readParcelable call.
        if (Build.VERSION.SDK_INT >= 33) {
            Object readParcelable = ParcelHelper.readParcelable(parcel, Album.class.getClassLoader());
            Intrinsics.checkNotNull(readParcelable);
            setAlbum((Album) readParcelable);
        } else {
            Parcelable readParcelable2 = parcel.readParcelable(Album.class.getClassLoader());
            Intrinsics.checkNotNull(readParcelable2);
            setAlbum((Album) readParcelable2);
        }
        ArrayList artistList = parcel.createTypedArrayList(Artist.CREATOR);
        Intrinsics.checkNotNull(artistList);
        setArtists(artistList);
        ArrayList chordList = parcel.createTypedArrayList(Chord.CREATOR);
        Intrinsics.checkNotNull(chordList);
        chords = chordList;
        capo = parcel.readInt();
        bpm = parcel.readFloat();
        setTuning(String.valueOf(parcel.readString()));
        ArrayList playableSourceList = parcel.createTypedArrayList(PlayableSource.CREATOR);
        Intrinsics.checkNotNull(playableSourceList);
        setPlayableSources(playableSourceList);
        setLrcFilename(String.valueOf(parcel.readString()));
        // Going through setLiked also creates and sets the Compose state, not only the field.
        setLiked(parcel.readByte() != 0);
    }

    public static final CREATOR CREATOR = new CREATOR();

    /**
     * The Parcelable factory that Android uses to rebuild Song objects and arrays from a Parcel.
     */
    public static final class CREATOR implements Parcelable.Creator<Song> {
        private CREATOR() {
        }

        @Override
        public Song createFromParcel(Parcel parcel) {
            return new Song(parcel);
        }

        @Override
        public Song[] newArray(int i) {
            return new Song[i];
        }

        /**
         * Inflates listitem_song_horizontal for every viewHolderType. It then checks for
         * album_art, artist_name, downloaded_badge, guideline and song_title in that order.
         * missingId always holds the ID being checked, so the exception names the first view that
         * is absent.
         */
        public final RecyclerView.ViewHolder getViewHolder(ViewGroup parent, ViewHolderType viewHolderType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_song_horizontal, parent, false);
            int missingId = R.id.album_art;
            if (ViewBindings.findChildViewById(view, R.id.album_art) != null) {
                missingId = R.id.artist_name;
                if (ViewBindings.findChildViewById(view, R.id.artist_name) != null) {
                    missingId = R.id.downloaded_badge;
                    if (ViewBindings.findChildViewById(view, R.id.downloaded_badge) != null) {
                        missingId = R.id.guideline;
                        if (ViewBindings.findChildViewById(view, R.id.guideline) != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            if (ViewBindings.findChildViewById(view, R.id.song_title) != null) {
                                LayoutBinding binding = new LayoutBinding(layout, 22);
                                return new BaseViewHolder(binding);
                            }
                            missingId = R.id.song_title;
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
    }

    /**
     * Looks up its views once from the binding root, so that binding a song only sets values.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView albumArt;
        private TextView songTitle;
        private TextView artistName;
        private ImageView downloadBadge;
        private ViewBinding binding;

        public BaseViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.albumArt = binding.getRoot().findViewById(R.id.album_art);
            this.songTitle = this.binding.getRoot().findViewById(R.id.song_title);
            this.artistName = this.binding.getRoot().findViewById(R.id.artist_name);
            this.downloadBadge = this.binding.getRoot().findViewById(R.id.downloaded_badge);
        }

        /**
         * setSelected(true) on each TextView starts marquee scrolling when the layout sets
         * ellipsize to marquee.
         */
        public void bindSong$app_prodRelease(Song song) {
            this.itemView.getContext();

            this.artistName.setText(song.getArtistsText());
            this.artistName.setSelected(true);

            this.songTitle.setText(song.getTitle());
            this.songTitle.setSelected(true);

            User currentUser = User.Companion.getCurrentUser(this.itemView.getContext());
            // The subscription is compared as a string with the BASIC constant's name; the badge
            // is hidden only for that value and shown for any other.
            if (Intrinsics.areEqual(currentUser.getSubscription(), User.Subscription.BASIC.toString())) {
                this.downloadBadge.setVisibility(View.GONE);
            } else {
                this.downloadBadge.setVisibility(View.VISIBLE);
            }

            // Stores the holder on its item view so that code holding only the view can get the
            // holder back.
            this.itemView.setTag(this);
        }

        public final ImageView getAlbumArt() {
            return albumArt;
        }

        public final void setAlbumArt(ImageView albumArt) {
            this.albumArt = albumArt;
        }
    }

    /**
     * Passed to getViewHolder, which inflates the same layout whatever value it gets.
     */
    public enum ViewHolderType {
        GRID,
        GRID_SMALL,
        LIST,
        LIST_HORIZONTAL,
        LIST_ORDERED,
    }
}
