/*
 * Holds the signed-in account's profile and keeps one copy of it in a static cache backed by the
 * "USER" preferences file. save() writes the object as Gson JSON under "CURRENT_USER" and sets the
 * cache. Companion.getCurrentUser() returns the cache or rebuilds it from that JSON, and
 * Companion.removeCurrentUser() empties both. A song quota lives as a separate int in the same
 * file, so clearing the user drops it too. Nested types describe profile images by width, pick one
 * by target size, and name subscription levels.
 */
package app.fenvezo.domain.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class User implements Serializable {
    /**
     * Process-wide cache of the last saved or loaded user. Being static, Gson leaves it out of the
     * JSON, and only save(), getCurrentUser() and removeCurrentUser() change it.
     */
    private static User mCurrentUser;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    @SerializedName("thumb_image")
    private String thumbImage;
    private List<Image> images = new ArrayList<>();
    @SerializedName("subscription_expires_at")
    private String subscriptionExpiresAt;
    @SerializedName("play_count")
    private int playCount;
    private String id = "";
    private String username = "";
    private String name = "", email = "";

    /**
     * New users start as "BASIC", the constant name from toString(), not the "Basic" text from
     * getType().
     */
    private String subscription = Subscription.BASIC.toString();

    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * The quota is read from the "USER" file rather than from this object, so every User instance
     * sees the same value. -1 means no quota has been stored yet, and 0 is returned only when the
     * preferences object is null.
     */
    public int getQuotaLeft(Context context) {
        SharedPreferences songQuotaSharedPreferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // The other preference files are opened too, but nothing is read from them.
        context.getSharedPreferences("APPLE", Context.MODE_PRIVATE);
        context.getSharedPreferences("DEVICE", Context.MODE_PRIVATE);

        if (songQuotaSharedPreferences != null) {
            return songQuotaSharedPreferences.getInt("QUOTA_LEFT", -1);
        } else {
            return 0;
        }
    }


    public String getSubscription() {
        return subscription;
    }

    public String getSubscriptionExpiresAt() {
        return subscriptionExpiresAt;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Compares against toString() of the constants, which gives "FREE_TRIAL" and "PREMIUM". A
     * subscription held as getType() text such as "Premium" counts as not premium, and so does
     * null.
     */
    public boolean isPremium() {
        return Intrinsics.areEqual(this.subscription, Subscription.FREE_TRIAL.toString()) ||
                Intrinsics.areEqual(this.subscription, Subscription.PREMIUM.toString());

    }

    /**
     * The whole object, images included, becomes one JSON string. apply() finishes the disk write
     * in the background, while the cache is set at once, so a following getCurrentUser() returns
     * this instance before the write ends.
     */
    public void save(Context context) {
        SharedPreferences pref = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();

        editor.putString("CURRENT_USER", gson.toJson(this));
        editor.apply();
        mCurrentUser = this;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Writes to the same "USER" file that save() uses, so a later removeCurrentUser() clear()
     * discards this value as well.
     */
    public void setQuotaLeft(int quotaLeft, Context context) {
        SharedPreferences songQuotaSharedPreferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        // The other preference files are opened too, but nothing is written to them.
        context.getSharedPreferences("APPLE", Context.MODE_PRIVATE);
        context.getSharedPreferences("DEVICE", Context.MODE_PRIVATE);

        if (songQuotaSharedPreferences != null) {
            SharedPreferences.Editor editor = songQuotaSharedPreferences.edit();

            if (editor == null) {
                return;
            }

            editor.putInt("QUOTA_LEFT", quotaLeft).apply();
        }

    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    public void setSubscriptionExpiresAt(String subscriptionExpiresAt) {
        this.subscriptionExpiresAt = subscriptionExpiresAt;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * url is public so Gson can fill it, but getUrl() throws UninitializedPropertyAccessException
     * while it is null, as happens when the JSON has no url.
     */
    public static final class Image implements Parcelable {
        private int width;
        public String url;

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            public Image createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new Image(parcel, null);
            }

            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
        public static final Companion Companion = new Companion(null);
        public static final int $stable = 8;

        public final String getUrl() {
            String str = this.url;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("url");
            return null;
        }

        public final int getWidth() {
            return this.width;
        }

        public final void setUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            this.url = url;
        }

        public final void setWidth(int width) {
            this.width = width;
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Width must go first, because the Parcel constructor reads width and then url, and
            // any change of order on one side misreads the data.
            out.writeInt(this.width);
            out.writeString(getUrl());
        }

        /**
         * Target widths in pixels used by getImage. setWidth changes the shared constant for every
         * caller for the rest of the process.
         */
        public enum Size {
            SMALL(100),
            MEDIUM(400),
            LARGE(800);

            private int width;

            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            Size(int width) {
                this.width = width;
            }

            public static EnumEntries getEntries() {
                return $ENTRIES;
            }

            public final int getWidth() {
                return this.width;
            }

            public final void setWidth(int width) {
                this.width = width;
            }
        }

        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

        }

        public Image() {
        }

        private Image(Parcel src) {
            this.width = src.readInt();
            String s = src.readString();
            // A null url in the Parcel makes checkNotNull throw here instead of leaving a
            // half-built image.
            Intrinsics.checkNotNull(s);
            setUrl(s);
        }

        public Image(int width, String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.width = width;
            setUrl(url);
        }

        public Image(Parcel parcel, DefaultConstructorMarker defaultConstructorMarker) {
            this(parcel);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        /**
         * The preferences are touched only while nothing is cached. With no stored JSON, Gson's
         * fromJson(null) returns null, the cache stays empty, and the next call reads again.
         */
        public final User getCurrentUser(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (User.mCurrentUser == null) {
                SharedPreferences pref = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String u = pref.getString("CURRENT_USER", null);
                User.mCurrentUser = gson.fromJson(u, User.class);
            }
            return User.mCurrentUser;
        }

        // Picks the image whose width is closest to the requested size, stopping once the difference grows.
        public final Image getImage(Image.Size size, List<Image> images) {
            int diff;
            Intrinsics.checkNotNullParameter(size, "size");
            Intrinsics.checkNotNullParameter(images, "images");
            Image tempImage = null;
            int tempDiff = 0;
            Iterator<Image> iterator = images.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return tempImage;
                }
                Image image = iterator.next();
                if (image.getWidth() == size.getWidth()) {
                    tempImage = image;
                    break;
                }
                // Exact matches break out before this line, so diff is never 0 here, and tempDiff
                // is 0 only before the first image is taken. Example for MEDIUM (400) with widths
                // 100, 300, 800: 100 gives diff 300 and is taken, 300 gives diff 100 and replaces
                // it, and 800 gives diff 400, which exceeds 100, so the loop stops and returns the
                // 300 image. An empty list returns null.
                diff = Math.abs(size.getWidth() - image.getWidth());
                if (tempDiff != 0 && tempDiff < diff) {
                    break;
                }
                tempImage = image;
                tempDiff = diff;
            }
            return tempImage;
        }

        /**
         * Clears every key in the "USER" file, so the quota goes with the user JSON.
         * getCurrentUser() then returns null until save() runs again.
         */
        public final void removeCurrentUser(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            User.mCurrentUser = null;
            SharedPreferences pref = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Each level carries display text through getType(), while the rest of this class compares by
     * constant name.
     */
    public enum Subscription {
        BASIC("Basic"),
        PREMIUM("Premium"),
        FREE_TRIAL("Free_Trial");

        private final String type;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        Subscription(String type) {
            this.type = type;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        public final String getType() {
            return this.type;
        }
    }
}
