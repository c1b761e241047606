package app.fenvezo.database

import unnamed.AppDatabase
import unnamed.ChordDao
import unnamed.SessionStore
import unnamed.SongStore
import unnamed.UserRepository

abstract class ChorusDatabase : AppDatabase() {
    abstract fun getUserDao(): UserRepository
    abstract fun getSongDao(): SessionStore
    abstract fun getChordDao(): ChordDao
    abstract fun getSetlistDao(): SongStore

    companion object {
        /**
         * Shared instance; null until something assigns it, so callers must handle null.
         */
        @JvmField
        var instance: ChorusDatabase? = null

    }
}
