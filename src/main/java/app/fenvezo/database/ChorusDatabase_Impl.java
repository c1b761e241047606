/*
 * Room database implementation that declares the schema of four tables (`user`, `token_set`,
 * `spotify_account`, `spotify_playlist`), builds the SQLite open helper that creates, drops,
 * validates and opens them, and hands out one shared DAO object per table. Room calls
 * createOpenHelper while the database is being set up. The delegate then runs createAllTables on
 * first creation, onValidateSchema after opening or migrating, and onOpen once the connection is
 * usable. The DAO getters share this instance as their lock, and each caches its object in a
 * volatile field so that every caller receives the same DAO.
 */
package app.fenvezo.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import unnamed.ChorusMigration;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.RoomOpenHelper;
import unnamed.SpotifyAccountDao;
import unnamed.SpotifyAccountDao_Impl;
import unnamed.SpotifyPlaylistDao;
import unnamed.SpotifyPlaylistDao_Impl;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;
import unnamed.TokenSetDao;
import unnamed.TokenSetDao_Impl;
import unnamed.UserDao;

public final class ChorusDatabase_Impl extends ChorusDatabase {
    /**
     * Each DAO field stays null until its getter first runs. The fields are volatile so the
     * unsynchronized first read in the getters sees a fully built object.
     */
    public volatile TokenSetDao_Impl tokenSetDao;
    public volatile UserDao userDao;
    public volatile SpotifyAccountDao_Impl spotifyAccountDao;
    public volatile SpotifyPlaylistDao_Impl spotifyPlaylistDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The tracker watches exactly these four tables, and the two empty maps mean there are no
        // shadow tables and no views. A new table must also be listed here, or its observers are
        // never notified of changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "user",
                "token_set", "spotify_account", "spotify_playlist");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(5) sets the schema version to 5. An existing file with a lower version is
        // migrated up to 5 before it is validated.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                final SupportSQLiteDatabase database = db;
                // These column definitions must agree exactly with the expectations in
                // onValidateSchema, or every open fails validation. In `user`, only thumbImage and
                // subscriptionExpiresAt may be NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `username` TEXT NOT NULL, "
                        + "`name` TEXT NOT NULL, `email` TEXT NOT NULL, `subscription` TEXT NOT NULL, `images` TEXT NOT NULL, "
                        + "`thumbImage` TEXT, `playCount` INTEGER NOT NULL, `subscriptionExpiresAt` TEXT, PRIMARY KEY(`id`))");
                // AUTOINCREMENT lets SQLite assign token_set ids that are never reused, even after
                // rows are deleted.
                database.execSQL("CREATE TABLE IF NOT EXISTS `token_set` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `refresh_token` TEXT NOT NULL, `access_token` TEXT NOT NULL, `expires_at` INTEGER NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `spotify_account` (`id` TEXT NOT NULL, `chorusUserId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `product` TEXT, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `spotify_playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, `spotifyAccountId` TEXT NOT NULL, `description` TEXT, `snapshotId` TEXT, PRIMARY KEY(`id`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id 42 keeps exactly one identity row, even if
                // this runs again. The hash must equal the first hash passed to RoomOpenHelper
                // below.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec9859f70aed7349964fd75cc229c7a')");
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                final SupportSQLiteDatabase database = db;
                // None of the tables declares a foreign key, so the drop order does not matter.
                // room_master_table is left in place.
                database.execSQL("DROP TABLE IF EXISTS `user`");
                database.execSQL("DROP TABLE IF EXISTS `token_set`");
                database.execSQL("DROP TABLE IF EXISTS `spotify_account`");
                database.execSQL("DROP TABLE IF EXISTS `spotify_playlist`");
                // Each registered callback is only checked for null here, and none is invoked.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The handle is stored and invalidation tracking started before the callbacks run,
                // so any callback that works through this database sees the open connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
                // Runs after every migration and removes Room's FTS sync triggers from the file.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Column arguments are name, declared type, NOT NULL flag, primary-key position (1
                // for the single key column, 0 otherwise), default value (none) and created-from
                // marker. The first table that differs ends validation with a failure result that
                // prints the expected and found shapes, and the open then fails.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
                _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsUser.put("subscription", new TableInfo.Column("subscription", "TEXT", true, 0, null, 1));
                _columnsUser.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                _columnsUser.put("thumbImage", new TableInfo.Column("thumbImage", "TEXT", false, 0, null, 1));
                _columnsUser.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, 1));
                _columnsUser.put("subscriptionExpiresAt", new TableInfo.Column("subscriptionExpiresAt", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                // TableInfo.read inspects the live table, so a missing table or an extra or
                // changed column makes the comparison unequal.
                final TableInfo _existingUser = TableInfo.read(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(app.fenvezo.model.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsTokenSet = new HashMap<String, TableInfo.Column>(4);
                // Declared INTEGER with primary-key position 1 to match the AUTOINCREMENT key in
                // createAllTables.
                _columnsTokenSet.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTokenSet.put("refresh_token", new TableInfo.Column("refresh_token", "TEXT", true, 0, null, 1));
                _columnsTokenSet.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, 1));
                _columnsTokenSet.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTokenSet = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTokenSet = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTokenSet = new TableInfo("token_set", _columnsTokenSet, _foreignKeysTokenSet, _indicesTokenSet);
                final TableInfo _existingTokenSet = TableInfo.read(db, "token_set");
                if (!_infoTokenSet.equals(_existingTokenSet)) {
                    return new RoomOpenHelper.ValidationResult(false, "token_set(app.fenvezo.model.backend.TokenSet).\n"
                            + " Expected:\n" + _infoTokenSet + "\n"
                            + " Found:\n" + _existingTokenSet);
                }
                final HashMap<String, TableInfo.Column> _columnsSpotifyAccount = new HashMap<String, TableInfo.Column>(4);
                // Only product is nullable in `spotify_account`, matching its CREATE statement.
                _columnsSpotifyAccount.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSpotifyAccount.put("chorusUserId", new TableInfo.Column("chorusUserId", "TEXT", true, 0, null, 1));
                _columnsSpotifyAccount.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
                _columnsSpotifyAccount.put("product", new TableInfo.Column("product", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSpotifyAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSpotifyAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSpotifyAccount = new TableInfo("spotify_account", _columnsSpotifyAccount, _foreignKeysSpotifyAccount, _indicesSpotifyAccount);
                final TableInfo _existingSpotifyAccount = TableInfo.read(db, "spotify_account");
                if (!_infoSpotifyAccount.equals(_existingSpotifyAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "spotify_account(app.fenvezo.model.spotify.SpotifyAccount).\n"
                            + " Expected:\n" + _infoSpotifyAccount + "\n"
                            + " Found:\n" + _existingSpotifyAccount);
                }
                final HashMap<String, TableInfo.Column> _columnsSpotifyPlaylist = new HashMap<String, TableInfo.Column>(6);
                // description and snapshotId are the nullable columns here. The other four must be
                // non-null, as in the CREATE statement.
                _columnsSpotifyPlaylist.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSpotifyPlaylist.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsSpotifyPlaylist.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
                _columnsSpotifyPlaylist.put("spotifyAccountId", new TableInfo.Column("spotifyAccountId", "TEXT", true, 0, null, 1));
                _columnsSpotifyPlaylist.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsSpotifyPlaylist.put("snapshotId", new TableInfo.Column("snapshotId", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSpotifyPlaylist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSpotifyPlaylist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSpotifyPlaylist = new TableInfo("spotify_playlist", _columnsSpotifyPlaylist, _foreignKeysSpotifyPlaylist, _indicesSpotifyPlaylist);
                final TableInfo _existingSpotifyPlaylist = TableInfo.read(db, "spotify_playlist");
                if (!_infoSpotifyPlaylist.equals(_existingSpotifyPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "spotify_playlist(app.fenvezo.model.spotify.SpotifyPlaylist).\n"
                            + " Expected:\n" + _infoSpotifyPlaylist + "\n"
                            + " Found:\n" + _existingSpotifyPlaylist);
                }
                // This point is reached only after all four live tables have matched their
                // expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bec9859f70aed7349964fd75cc229c7a", "d0a9ae88030f34f55693043c2cf73d08");
        final Context context = config.context;
        final String name = config.name;
        // The context is checked here so that a missing one raises IllegalArgumentException with a
        // clear message, instead of failing later inside the factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration configuration =
                new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        // The factory from the configuration decides which SQLite helper implementation actually
        // opens the file.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is mapped to an empty list, so the builder does not have to supply any type
        // converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, Collections.emptyList());
        _typeConvertersMap.put(TokenSetDao.class, Collections.emptyList());
        _typeConvertersMap.put(SpotifyAccountDao.class, Collections.emptyList());
        _typeConvertersMap.put(SpotifyPlaylistDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SpotifyAccountDao getSongDao() {
        // Double-checked locking: the fast path returns the cached DAO without locking. The
        // re-check inside synchronized stops two threads that both saw null from creating two
        // instances. The three getters below follow the same pattern on their own fields.
        if (spotifyAccountDao != null) {
            return spotifyAccountDao;
        } else {
            synchronized (this) {
                if (spotifyAccountDao == null) {
                    spotifyAccountDao = new SpotifyAccountDao_Impl(this);
                }
                return spotifyAccountDao;
            }
        }
    }

    @Override
    public final SpotifyPlaylistDao getSetlistDao() {
        if (spotifyPlaylistDao != null) {
            return spotifyPlaylistDao;
        } else {
            synchronized (this) {
                if (spotifyPlaylistDao == null) {
                    spotifyPlaylistDao = new SpotifyPlaylistDao_Impl(this);
                }
                return spotifyPlaylistDao;
            }
        }
    }

    @Override
    public final TokenSetDao getChordDao() {
        if (tokenSetDao != null) {
            return tokenSetDao;
        } else {
            synchronized (this) {
                if (tokenSetDao == null) {
                    tokenSetDao = new TokenSetDao_Impl(this);
                }
                return tokenSetDao;
            }
        }
    }

    @Override
    public final UserDao getUserDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if (userDao == null) {
                    // Same lazy creation as the other getters, but a UserDao is constructed
                    // directly and stored.
                    userDao = new UserDao(this);
                }
                return userDao;
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // The spec map is not consulted, and a single ChorusMigration is returned for Room to
        // apply during auto-migration.
        return Arrays.asList(new ChorusMigration());
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means the builder does not have to supply any auto-migration spec
        // instances.
        return new HashSet<>();
    }
}
