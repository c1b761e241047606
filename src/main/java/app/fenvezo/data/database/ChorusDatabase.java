package app.fenvezo.data.database;

import unnamed.BaseDatabase;
import unnamed.SpotifyAccountDao;
import unnamed.SpotifyPlaylistDao;
import unnamed.TokenSetDao;
import unnamed.UserDao;

/**
 * Declares one DAO accessor per stored table; instance is a shared static slot.
 */
public abstract class ChorusDatabase extends BaseDatabase {
  public static ChorusDatabase instance;
  public abstract UserDao userDao();
  public abstract TokenSetDao tokenSetDao();
  public abstract SpotifyPlaylistDao spotifyPlaylistDao();
  public abstract SpotifyAccountDao spotifyAccountDao();
}
