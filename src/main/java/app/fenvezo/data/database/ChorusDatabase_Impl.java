package app.fenvezo.data.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ChorusSchemaDelegate;
import unnamed.DatabaseConfig;
import unnamed.DatabaseMigration;
import unnamed.DatabaseOpenHelper;
import unnamed.EntityInsertAdapter;
import unnamed.EntityUpdateAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OpenHelperConfig;
import unnamed.SchemaOpenCallback;
import unnamed.SpotifyAccountDao;
import unnamed.SpotifyAccountDaoImpl;
import unnamed.SpotifyPlaylistDao;
import unnamed.SqlStatement;
import unnamed.TableTracker;
import unnamed.TokenSetDao;
import unnamed.UserDao;

/**
 * Each DAO is built on first request under the database lock and reused afterwards.
 */
public final class ChorusDatabase_Impl extends ChorusDatabase {
  /**
   * volatile lets the unlocked first read see a fully published DAO.
   */
  public volatile UserDao userDao;

  public volatile TokenSetDao tokenSetDao;

  public volatile SpotifyPlaylistDao spotifyPlaylistDao;

  public volatile SpotifyAccountDaoImpl spotifyAccountDao;

  @Override
  public final TableTracker createTableTracker() {
    HashMap hashMap = new HashMap(0);
    HashMap map = new HashMap(0);
    // These names must match the schema's tables; both maps are empty, so no extra table mappings
    // are tracked.
    return new TableTracker(this, hashMap, map, new String[] {"user", "token_set", "spotify_account", "spotify_playlist"});
  }

  @Override
  public final DatabaseOpenHelper createOpenHelper(DatabaseConfig config) {
     SchemaOpenCallback callback = new SchemaOpenCallback(config, new ChorusSchemaDelegate(this), "bec9859f70aed7349964fd75cc229c7a", "d0a9ae88030f34f55693043c2cf73d08");
     Context context = config.context;
     Intrinsics.checkNotNullParameter(context, "context");
     OpenHelperConfig helperConfig = new OpenHelperConfig(context, config.name, callback, false);
     return config.openHelperFactory.create(helperConfig);
  }

  @Override
  public final List getAutoMigrations(LinkedHashMap specs) {
     ArrayList ab = new ArrayList();
     // Exactly one auto migration is returned; the specs argument is not consulted.
     ab.add(new DatabaseMigration());

     return ab;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
     HashSet hs = new HashSet();
     return hs;
  }

  @Override
  public final Map getRequiredTypeConverters() {
     HashMap hm = new HashMap();
     // Every DAO is listed with an empty list, so none requires a type converter.
     hm.put(SpotifyAccountDao.class, Collections.emptyList());
     hm.put(SpotifyPlaylistDao.class, Collections.emptyList());
     hm.put(UserDao.class, Collections.emptyList());
     hm.put(TokenSetDao.class, Collections.emptyList());
     return hm;
  }

  @Override
  public final UserDao userDao() {
     if(userDao != null) {
        return userDao;
     }
     // Double-checked locking: the null test is repeated under the lock so two threads cannot each
     // build a DAO.
     synchronized (this) {
       if(userDao == null) {
          UserDao ur = new UserDao();
          ur.database = this;
          ur.insertAdapter = new EntityInsertAdapter(this, 2);
          ur.updateAdapter = new EntityUpdateAdapter(this, 0);
          ur.clearStatement = new SqlStatement(this, 0);
          // Assigned only after every field is set, so the unlocked fast path never returns a
          // half-built DAO.
          userDao = ur;
       }
       return userDao;
     }
  }

  @Override
  public final TokenSetDao tokenSetDao() {
     if(tokenSetDao != null) {
        return tokenSetDao;
     }
     synchronized (this) {
       if(tokenSetDao == null) {
          TokenSetDao dao = new TokenSetDao(this);
          tokenSetDao = dao;
       }
     }
    // Read after leaving the lock; volatile still makes the assigned DAO visible.
    return tokenSetDao;
  }

  @Override
  public final SpotifyPlaylistDao spotifyPlaylistDao() {
     if(spotifyPlaylistDao != null) {
        return spotifyPlaylistDao;
     }
     synchronized (this) {
       if(spotifyPlaylistDao == null) {
          SpotifyPlaylistDao sp = new SpotifyPlaylistDao();
          sp.database = this;
          sp.insertAdapter = new EntityInsertAdapter(this, 5);
          sp.deleteStatement = new SqlStatement(this, 3);
          sp.clearStatement = new SqlStatement(this, 4);
          spotifyPlaylistDao = sp;
       }
       return spotifyPlaylistDao;
     }
  }

  @Override
  public final SpotifyAccountDao spotifyAccountDao() {
     if(spotifyAccountDao != null) {
        return spotifyAccountDao;
     }
     synchronized (this) {
       if(spotifyAccountDao == null) {
          SpotifyAccountDaoImpl dao = new SpotifyAccountDaoImpl(this);
          spotifyAccountDao = dao;
       }
       return spotifyAccountDao;
     }
  }
}
