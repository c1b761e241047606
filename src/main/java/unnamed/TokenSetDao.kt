/*
 * Reads and writes the backend token set in the token_set table through Room. get reads the first
 * row, save inserts or replaces a row, update rewrites the tokens, and deleteAll empties the
 * table. Each write runs in its own transaction.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import app.fenvezo.domain.model.backend.TokenSet

/** The backend token set, one row of token_set. */
interface TokenSetDao {
    fun get(): TokenSet?

    fun save(tokenSet: TokenSet)

    fun update(refreshToken: String, accessToken: String, expiresAt: Int)

    fun deleteAll()
}

/**
 * The insert adapter and the update statement are built once per DAO, and the statements they
 * compile are reused across calls.
 */
class TokenSetDao_Impl(private val database: RoomDatabase) : TokenSetDao {
    private val insertAdapter = object : EntityInsertionAdapter<TokenSet>(database) {
        // An id of 0 is bound as NULL by nullif. OR REPLACE lets a row that conflicts with an
        // existing one overwrite it instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `token_set` (`id`,`refresh_token`,`access_token`,`expires_at`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TokenSet) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.refreshToken)
            statement.bindString(3, entity.accessToken)
            // expiresAt is an Int but is widened to bind as a long.
            statement.bindLong(4, entity.expiresAt.toLong())
        }
    }

    private val updateStatement = object : SharedSQLiteStatement(database) {
        // There is no WHERE clause, so every row in token_set gets the new values.
        override fun createQuery() = "UPDATE token_set SET refresh_token = ?, access_token = ?, expires_at = ?"
    }

    /**
     * The DELETE statement is compiled again on each call and runs inside inTransaction.
     */
    override fun deleteAll() = inTransaction(database) { database.compileStatement("DELETE FROM token_set").executeUpdateDelete() }

    override fun get(): TokenSet? {
        // With LIMIT 1 only the first row is read, and an empty table gives null.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM token_set LIMIT 1", 0)
        database.assertNotSuspendingTransaction()
        // Room rejects this blocking query while a suspending transaction is open, so the assert
        // comes first.
        val cursor = database.query(query)
        try {
            if (!cursor.moveToFirst()) return null
            return TokenSet(
                cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(getColumnIndexOrThrow(cursor, "refresh_token")),
                cursor.getString(getColumnIndexOrThrow(cursor, "access_token")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "expires_at"))
            )
        } finally {
            // The cursor is closed and the query is released even if reading a column throws.
            cursor.close()
            query.release()
        }
    }

    override fun save(tokenSet: TokenSet) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The insert is committed only if setTransactionSuccessful is reached; if it throws,
            // endTransaction rolls it back.
            insertAdapter.insert(tokenSet)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun update(refreshToken: String, accessToken: String, expiresAt: Int) {
        database.assertNotSuspendingTransaction()
        // The shared statement is bound before the transaction begins and is released in finally,
        // so later calls can acquire it again.
        val statement = updateStatement.acquire()
        statement.bindString(1, refreshToken)
        statement.bindString(2, accessToken)
        statement.bindLong(3, expiresAt.toLong())
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            updateStatement.release(statement)
        }
    }
}
