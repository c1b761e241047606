package app.fenvezo.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase as AppDatabase
import unnamed.TokenSetDao as ChordDao
import unnamed.SpotifyAccountDao as SessionStore
import unnamed.SpotifyPlaylistDao as SongStore
import unnamed.UserDao as UserRepository

abstract class ChorusDatabase : AppDatabase() {
    abstract fun getUserDao(): UserRepository
    abstract fun getSongDao(): SessionStore
    abstract fun getChordDao(): ChordDao
    abstract fun getSetlistDao(): SongStore

    fun userDao() = getUserDao()
    fun songDao() = getSongDao()
    fun chordDao() = getChordDao()
    fun setlistDao() = getSetlistDao()

    override fun clearAllTables() = performClear(false, "user", "token_set", "spotify_account", "spotify_playlist")

    companion object {
        /**
         * Shared instance; null until getDatabase first builds it.
         */
        @JvmField
        var instance: ChorusDatabase? = null

        fun getDatabase(context: Context): ChorusDatabase = synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, ChorusDatabase::class.java, "chorus_database")
                .build().also { instance = it }
        }
    }
}
