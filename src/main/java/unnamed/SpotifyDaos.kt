/*
 * Writes the linked Spotify account and its playlists to Room through hand-built insert adapters
 * and raw delete statements. Every write goes through inTransaction, which opens a transaction,
 * runs the statement and commits only if the statement returned normally. The two DAOs share that
 * helper and otherwise touch separate tables.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** The linked Spotify account, in spotify_account. */
interface SpotifyAccountDao {
    fun insert(account: SpotifyAccount)

    fun deleteAll()
}

/** The Spotify playlists the app keeps, in spotify_playlist. */
interface SpotifyPlaylistDao {
    fun insert(playlist: Playlist)

    fun deleteAll()
}

class SpotifyAccountDao_Impl(private val database: RoomDatabase) : SpotifyAccountDao {
    /**
     * INSERT OR REPLACE makes a second insert that clashes on the table's key replace the stored
     * row instead of failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<SpotifyAccount>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `spotify_account` (`id`,`chorusUserId`,`displayName`,`product`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: SpotifyAccount) {
            // Bind positions start at 1 and follow the query's column list. product may be null,
            // and is then bound as SQL NULL.
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.chorusUserId)
            statement.bindString(3, entity.displayName)
            entity.product?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        }
    }

    override fun insert(account: SpotifyAccount) = inTransaction(database) { insertAdapter.insert(account) }

    /**
     * Empties the table in one statement; the count of deleted rows is dropped.
     */
    override fun deleteAll() = inTransaction(database) { database.compileStatement("DELETE FROM spotify_account").executeUpdateDelete() }
}

class SpotifyPlaylistDao_Impl(private val database: RoomDatabase) : SpotifyPlaylistDao {
    private val insertAdapter = object : EntityInsertionAdapter<Playlist>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `spotify_playlist` (`id`,`name`,`uri`,`spotifyAccountId`,`description`,`snapshotId`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Playlist) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.name)
            statement.bindString(3, entity.uri)
            statement.bindString(4, entity.spotifyAccountId)
            entity.description?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
            entity.snapshotId?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        }
    }

    override fun insert(playlist: Playlist) = inTransaction(database) { insertAdapter.insert(playlist) }

    override fun deleteAll() = inTransaction(database) { database.compileStatement("DELETE FROM spotify_playlist").executeUpdateDelete() }
}

/** Runs a write in its own transaction, so a failed statement leaves the table unchanged. */
internal fun inTransaction(database: RoomDatabase, write: () -> Unit) {
    // Room's check that this thread is not inside a suspending transaction; it throws before any
    // write starts.
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
        write()
        database.setTransactionSuccessful()
    } finally {
        // Runs even when write throws. Without setTransactionSuccessful having been reached,
        // ending the transaction rolls it back and the exception propagates.
        database.endTransaction()
    }
}
