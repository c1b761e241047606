/*
 * Reads a nested Album, Song or PageMeta from a Parcel using the class-checked readParcelable
 * overload and the loader the caller passes. The private constructor leaves only the static
 * readers.
 */
package unnamed;

import android.os.Parcel;

import app.fenvezo.domain.model.Album;
import app.fenvezo.domain.model.Song;
import app.fenvezo.domain.model.backend.PageMeta;

/**
 * Type-checked Parcel reads (API 33 and above) for the models that hold another parcelable.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static Album readParcelable(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Album.class);
    }

    public static Song readSong(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Song.class);
    }

    public static PageMeta readPageMeta(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, PageMeta.class);
    }
}
