/*
 * Lists the supported instruments; Gson maps the JSON strings "Guitar" and "Ukulele" to these
 * constants.
 */
package app.fenvezo.domain.model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.google.gson.annotations.SerializedName;

public enum Instrument {
  @SerializedName("Guitar")
  GUITAR,
  @SerializedName("Ukulele")
  UKULELE;

  private static final EnumEntries<Instrument> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<Instrument> getEntries() {
    return ENTRIES;
  }

  public final String getSerializedName() {
    switch (this) {
      case GUITAR:
        return "Guitar";
      case UKULELE:
        return "Ukulele";
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
