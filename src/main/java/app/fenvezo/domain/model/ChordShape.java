/*
 * Models a chord diagram as a fret number plus a list of string entries, and parses those entries
 * on demand into per-string press points and an optional barre. Both parsers only read `strings`,
 * which is filled solely by the Parcel constructor; the no-arg constructor leaves it null. Parcel
 * writing and reading must stay in the same order: fret first, then the string list. `CREATOR`
 * rebuilds instances from a Parcel and also exposes the shared barre pattern.
 */
package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import unnamed.PressLocation;
import kotlin.LazyKt;

public class ChordShape implements Serializable, Parcelable {
    /**
     * Holds the Parcelable factory that Android looks up by this exact field name, so the name
     * must not change.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);
    public static final int $stable = 8;
    /**
     * Matches a digit, any two characters, a digit, then text in parentheses; for example
     * "1->5(1)" gives groups "1", "5" and "1".
     */
    private static final Pattern BARRE_PATTERN;
    // Built on first access from the entries of strings that look like "d(d)".
    private final Lazy<ArrayList<PressLocation>> pressLocationsDelegate =
            LazyKt.lazy(() -> {
                ArrayList<PressLocation> arrayList = new ArrayList<>();
                for(String next : ChordShape.this.strings) {
                    // Anchored at the start with single digits only, so "3(2)" yields the pair [3,
                    // 2], while "12(3)" or " 3(2)" yields nothing.
                    Matcher matcher = Pattern.compile("^(\\d)\\((\\d)\\)").matcher(next);
                    if(matcher.find()) {
                        String group = matcher.group(1);
                        Intrinsics.checkNotNull(group);
                        Integer parseInt = Integer.parseInt(group);
                        String group2 = matcher.group(2);
                        Intrinsics.checkNotNull(group2);
                        // The pair keeps the order of the regex groups: the number before the
                        // parenthesis first, then the one inside.
                        ArrayList<Integer> arrayListOf = CollectionsKt.arrayListOf(parseInt, Integer.parseInt(group2));
                        PressLocation pressLocation = new PressLocation();
                        pressLocation.addAll(arrayListOf);
                        arrayList.add(pressLocation);
                    }
                }
                return arrayList;
            });
    private int fret;
    /**
     * If this is null when `getPressLocations` or `getBarreLocation` runs, both fail: the lazy
     * loop throws NullPointerException and the barre lookup fails its null check.
     */
    private List<String> strings;

    public static final class CREATOR implements Parcelable.Creator<ChordShape> {
        private CREATOR() {
        }

        public final Pattern getBARRE_PATTERN() {
            return ChordShape.BARRE_PATTERN;
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ChordShape createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ChordShape(parcel);
        }

        @Override
        public ChordShape[] newArray(int i) {
            return new ChordShape[i];
        }
    }

    static {
        Pattern compile = Pattern.compile("(\\d)..(\\d)\\((.*?)\\)");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        BARRE_PATTERN = compile;
    }

    public ChordShape() {
    }

    // The three numbers of the first entry matching BARRE_PATTERN, or null if none matches.
    public final int[] getBarreLocation() {
        Iterable<String> iterable = strings;
        Intrinsics.checkNotNull(iterable);
        Iterator<String> it2 = iterable.iterator();
        while(it2.hasNext()) {
            // Unlike the press-location pattern, `find` is not anchored, so the barre can sit
            // anywhere in an entry. Group 3 must be a whole integer: "()" or "(x)" makes
            // `parseInt` throw NumberFormatException.
            Matcher matcher = BARRE_PATTERN.matcher(it2.next());
            if(matcher.find()) {
                int[] iArr = new int[3];
                String group = matcher.group(1);
                Intrinsics.checkNotNull(group);
                iArr[0] = Integer.parseInt(group);
                String group2 = matcher.group(2);
                Intrinsics.checkNotNull(group2);
                iArr[1] = Integer.parseInt(group2);
                String group3 = matcher.group(3);
                Intrinsics.checkNotNull(group3);
                iArr[2] = Integer.parseInt(group3);
                return iArr;
            }
        }
        return null;
    }

    public final int getFret() {
        return fret;
    }

    public final ArrayList<PressLocation> getPressLocations() {
        // The list is computed once and cached, so later reads return the same instance, and
        // changes made to it are visible to every caller.
        return (ArrayList) pressLocationsDelegate.getValue();
    }

    public final void setFret(int i) {
        fret = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(fret);
        parcel.writeStringList(strings);
    }

    public ChordShape(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        fret = parcel.readInt();
        // A null list written by `writeToParcel` comes back as null here, leaving the parsers in
        // the failing state described on `strings`.
        strings = parcel.createStringArrayList();
    }
}
