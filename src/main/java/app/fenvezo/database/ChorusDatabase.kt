/*
 * Room database that exposes four DAOs, each through an abstract getter and a plain alias that
 * forwards to it. The companion keeps one shared instance, built on first request from the
 * application context.
 */
package app.fenvezo.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.TokenSetDao
import unnamed.SpotifyAccountDao
import unnamed.SpotifyPlaylistDao
import unnamed.UserDao

abstract class ChorusDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserDao
    abstract fun getSongDao(): SpotifyAccountDao
    abstract fun getChordDao(): TokenSetDao
    abstract fun getSetlistDao(): SpotifyPlaylistDao

    fun userDao() = getUserDao()
    fun songDao() = getSongDao()
    fun chordDao() = getChordDao()
    fun setlistDao() = getSetlistDao()

    /**
     * Empties the four named tables in one call.
     */
    override fun clearAllTables() = performClear(false, "user", "token_set", "spotify_account", "spotify_playlist")

    companion object {
        /**
         * Shared instance; null until getDatabase first builds it.
         */
        @JvmField
        var instance: ChorusDatabase? = null

        // The check and the build both happen under the companion's lock, so two threads racing on
        // the first call still share one database. Later calls return the stored instance.
        fun getDatabase(context: Context): ChorusDatabase = synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, ChorusDatabase::class.java, "chorus_database")
                .build().also { instance = it }
        }
    }
}
