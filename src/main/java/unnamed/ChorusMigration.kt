/*
 * Room migration from schema 4 to 5 that adds the token set table and the Spotify tables.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Brings a version 4 database to version 5: tables that version 5 has and the file lacks are created. */
class ChorusMigration : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps a repeated run from failing, but a table that already exists keeps
        // whatever columns it has, and Room then checks the result against the version 5 schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `token_set` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `refresh_token` TEXT NOT NULL, `access_token` TEXT NOT NULL, `expires_at` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `spotify_account` (`id` TEXT NOT NULL, `chorusUserId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `product` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `spotify_playlist` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `uri` TEXT NOT NULL, `spotifyAccountId` TEXT NOT NULL, `description` TEXT, `snapshotId` TEXT, PRIMARY KEY(`id`))")
    }
}
