package app.fenvezo.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

/**
 * Every string and array field must be set before its getter is used, since unset fields throw
 * instead of returning null.
 */
public class Chord  implements Parcelable  {
  /**
   * Matches "[01:23.45,Am]" or "[01:23.45,Am(v2)]": group 1 is the mm:ss.cc time, group 2 a name
   * without brackets, parentheses or spaces (may be empty), group 3 the parenthesised text or
   * null.
   */
  private static final Pattern pattern = Pattern.compile("\\[(\\d\\d:\\d\\d\\.\\d\\d),([^]()\\s]*)(?:\\(([^]]*)\\))?]");
  /**
   * Resolved from instrumentStr on first read; reading it before instrumentStr is set throws.
   */
  private final transient Lazy instrument;

  @SerializedName(value = "id")
  public String chordId;

  public static final CREATOR CREATOR = new CREATOR(null);
  public static final int $stable = 8;

  @SerializedName(value = "shape")
  public ChordShape[] chordShape;

  @SerializedName(value = "instrument")
  public String instrumentStr;

  @SerializedName(value = "muted_strings")
  public int[] mutedStrings;

  public String name;

  public String type;

  public final String getChordId() {
    String result = chordId;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("chordId");
      throw null;
    }
    return result;
  }

  public final ChordShape[] getChordShape() {
    ChordShape[] result = chordShape;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("chordShape");
      throw null;
    }
    return result;
  }

  public final Instrument getInstrument() {
    return (Instrument) instrument.getValue();
  }

  public final String getInstrumentStr() {
    String result = instrumentStr;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("instrumentStr");
      throw null;
    }
    return result;
  }

  public final int[] getMutedStrings() {
    int[] iArr = mutedStrings;
    if (iArr == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mutedStrings");
      throw null;
    }
    return iArr;
  }

  public final String getName() {
    String result = name;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("name");
      throw null;
    }
    return result;
  }

  public final String getType() {
    String result = type;
    if (result == null) {
      Intrinsics.throwUninitializedPropertyAccessException("type");
      throw null;
    }
    return result;
  }

  public final void setChordId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    chordId = str;
  }

  public final void setChordShape(ChordShape[] csArr) {
    Intrinsics.checkNotNullParameter(csArr, "<set-?>");
    chordShape = csArr;
  }

  public final void setInstrumentStr(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    instrumentStr = str;
  }

  public final void setMutedStrings(int[] iArr) {
    Intrinsics.checkNotNullParameter(iArr, "<set-?>");
    mutedStrings = iArr;
  }

  public final void setName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    name = str;
  }

  public final void setType(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    type = str;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Parcel order is chordId, name, type, instrumentStr, shapes, muted strings; every getter
    // throws when unset, so all six fields must be set before parcelling.
    parcel.writeString(getChordId());
    parcel.writeString(getName());
    parcel.writeString(getType());
    parcel.writeString(getInstrumentStr());
    parcel.writeTypedArray(getChordShape(), 0);
    parcel.writeIntArray(getMutedStrings());
  }

  public static final class CREATOR  implements Creator<Chord>  {
    /**
     * Exposes the shared chord token pattern.
     */
    public final Pattern getPattern() {
      return pattern;
    }

    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defConstructorMarker) {
      this();
    }

    @Override
    public Chord createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      return new Chord(source);
    }

    @Override
    public Chord[] newArray(int size) {
      Chord[] chords = new Chord[size];
      return chords;
    }
  }

  public Chord(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    Object[] args = new Object[0];
    DebugLog.log(args);
    setChordId(String.valueOf(parcel.readString()));
    setName(String.valueOf(parcel.readString()));
    setType(String.valueOf(parcel.readString()));
    setInstrumentStr(String.valueOf(parcel.readString()));
    ChordShape[] typedArray = (ChordShape[]) parcel.createTypedArray(ChordShape.CREATOR);
    // Missing arrays become empty arrays and null strings become "null", so no getter throws on an
    // unparcelled chord.
    setChordShape(typedArray == null ? new ChordShape[0] : typedArray);
    int[] iArrCreateIntArray = parcel.createIntArray();
    setMutedStrings(iArrCreateIntArray == null ? new int[0] : iArrCreateIntArray);
  }

  public Chord() {
    // Lazily maps the instrument text to its Instrument value.
    class InstrumentGetter extends Lambda implements Function0 {
      @Override
      public Instrument invoke() {
        Instrument instrument;
        String instrumentText = getInstrumentStr();
        // Exact, case-sensitive match: only "Guitar" and "Ukulele" are accepted; any other text,
        // such as "guitar", throws when getInstrument is first called.
        if (Intrinsics.areEqual(instrumentText, "Guitar")) {
          instrument = Instrument.GUITAR;
        } else {
          if (!Intrinsics.areEqual(instrumentText, "Ukulele")) {
            throw new RuntimeException("Invalid instrument value " + getInstrumentStr() + ".");
          }
          instrument = Instrument.UKULELE;
        }
        return instrument;
      }

      InstrumentGetter() {
        super(0);
      }
    }

    InstrumentGetter getter = new InstrumentGetter();
    instrument = LazyKt.lazy(getter);
  }
}
