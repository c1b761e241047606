/*
 * Names the four playback modes and exposes a cached list of them; it has no other behavior.
 */
package app.fenvezo.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayMode {
  YOUTUBE,
  SOLO,
  TRACK,
  SPOTIFY;

  private static final EnumEntries<PlayMode> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<PlayMode> getEntries() {
    return ENTRIES;
  }
}
