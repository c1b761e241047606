/*
 * Lists the layouts for showing lists and converts each one to and from a stored integer code.
 */
package app.fenvezo.domain.model;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListStyle {
  LIST,
  GRID,
  SMALL_GRID;

  private static final EnumEntries<ListStyle> ENTRIES = EnumEntriesKt.enumEntries(values());
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

  public static final class Companion {
    private Companion() {
    }

    /**
     * Exact inverse of `asInt`: 0 gives LIST, 1 GRID and 2 SMALL_GRID. Any other value, such as a
     * corrupted stored preference of 3, throws RuntimeException instead of falling back to a
     * default.
     */
    public final ListStyle fromInt(int i) {
      if(i == 0) {
        return ListStyle.LIST;
      }
      if(i == 1) {
        return ListStyle.GRID;
      }
      if(i == 2) {
        return ListStyle.SMALL_GRID;
      }
      throw new RuntimeException("Invalid integer.");
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static EnumEntries<ListStyle> getEntries() {
    return ENTRIES;
  }

  /**
   * The codes are spelled out rather than taken from `ordinal()`, so reordering the constants
   * leaves stored values unchanged.
   */
  public final int asInt() {
    switch (this) {
      case LIST:
        return 0;
      case GRID:
        return 1;
      case SMALL_GRID:
        return 2;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
}
