/*
 * Stores a single app user in the Room table user and reads it back. Insert and update bind the
 * nine columns of a User by position into prepared statements and store the image list as Gson
 * JSON. getUser reverses that mapping from the first row, and deleteAll clears the table through a
 * shared statement. Each write runs in its own transaction, which commits only if the statement
 * completes. Every method first checks that it is not being called inside a suspending Room
 * transaction.
 */
package unnamed;

import app.fenvezo.domain.model.User;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class UserDao {
   public final RoomDatabase database;
   /**
    * Room calls this adapter's bind for each User it inserts, filling the INSERT from createQuery.
    */
   public final EntityInsertionAdapter insertAdapter;
   /**
    * Fills the UPDATE below, keyed by the id the User already carries.
    */
   public final EntityDeletionOrUpdateAdapter updateAdapter;
   /**
    * Shared DELETE statement that deleteAll borrows through acquire and hands back through
    * release.
    */
   public final UserDeleteAdapter deleteAdapter;
   public final ImageConverter converter = new ImageConverter();

   public UserDao(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         public final void bind(SupportSQLiteStatement statement, Object o) {
            User entity = (User) o;
            String value = entity.getId();
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = entity.getUsername();
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = entity.getName();
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = entity.getEmail();
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = entity.getSubscription();
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            // The image list is stored as a JSON column
            List<User.Image> images = entity.getImages();
            // Gson writes the whole list as one JSON array string; a null list becomes the JSON
            // text null, which fromJson in getUser turns back into null.
            String imagesJson = (new Gson()).toJson(images);
            if (imagesJson == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, imagesJson);
            }

            value = entity.getThumbImage();
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            // playCount is bound with bindLong, so this path never writes NULL to that column.
            statement.bindLong(8, entity.getPlayCount());
            value = entity.getSubscriptionExpiresAt();
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

         }

         @Override
         public final String createQuery() {
            // With OR ABORT, a constraint violation fails the statement; insert then throws before
            // the transaction is marked successful, so nothing is committed.
            return "INSERT OR ABORT INTO `user` (`id`,`username`,`name`,`email`,`subscription`,`images`,`thumbImage`,`playCount`,`subscriptionExpiresAt`) VALUES (?,?,?,?,?,?,?,?,?)";
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public final void bind(SupportSQLiteStatement statement, Object o) {
            // Positions 1 to 9 fill the SET list in column order, and position 10 repeats the id
            // for the WHERE clause.
            User entity = (User) o;
            String value = entity.getId();
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = entity.getUsername();
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = entity.getName();
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = entity.getEmail();
            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = entity.getSubscription();
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            // The image list is stored as a JSON column
            List<User.Image> images = entity.getImages();
            String imagesJson = (new Gson()).toJson(images);
            if (imagesJson == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, imagesJson);
            }

            value = entity.getThumbImage();
            if (value == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value);
            }

            statement.bindLong(8, entity.getPlayCount());
            value = entity.getSubscriptionExpiresAt();
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            value = entity.getId();
            if (value == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value);
            }

         }

         @Override
         public final String createQuery() {
            // id is set to the value it is matched on, so the key stays the same; a User whose id
            // matches no row changes nothing.
            return "UPDATE OR ABORT `user` SET `id` = ?,`username` = ?,`name` = ?,`email` = ?,`subscription` = ?,`images` = ?,`thumbImage` = ?,`playCount` = ?,`subscriptionExpiresAt` = ? WHERE `id` = ?";
         }
      };
      this.deleteAdapter = new UserDeleteAdapter(database);
   }

   public final User getUser() {
      // LIMIT 1 reads at most one row even if several exist, and with no ORDER BY, SQLite decides
      // which row comes first.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = this.database.query(_statement);
      User user;
      try {
         // Column indexes are looked up by name once, so a missing column throws here rather than
         // during the row mapping.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
         int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
         int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
         int _cursorIndexOfThumbImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImage");
         int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
         int _cursorIndexOfSubscriptionExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionExpiresAt");
         // An empty table leaves user null, so callers receive null rather than an exception.
         user = null;
         if (_cursor.moveToFirst()) {
            user = new User();
            String value;
            if (_cursor.isNull(_cursorIndexOfId)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfId);
            }

            user.setId(value);
            if (_cursor.isNull(_cursorIndexOfUsername)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfUsername);
            }

            user.setUsername(value);
            if (_cursor.isNull(_cursorIndexOfName)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfName);
            }

            user.setName(value);
            if (_cursor.isNull(_cursorIndexOfEmail)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfEmail);
            }

            user.setEmail(value);
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfSubscription);
            }

            user.setSubscription(value);
            if (_cursor.isNull(_cursorIndexOfImages)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfImages);
            }

            // The Type from ImageListTypeToken tells Gson what to build from the images JSON; a
            // NULL column passes null to fromJson, which returns null.
            Type imagesType = (new ImageListTypeToken()).type;
            user.setImages((List) (new Gson()).fromJson(value, imagesType));
            if (_cursor.isNull(_cursorIndexOfThumbImage)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfThumbImage);
            }

            user.setThumbImage(value);
            // The value is read back as an int although it was written with bindLong.
            int playCount = _cursor.getInt(_cursorIndexOfPlayCount);
            user.setPlayCount(playCount);
            if (_cursor.isNull(_cursorIndexOfSubscriptionExpiresAt)) {
               value = null;
            } else {
               value = _cursor.getString(_cursorIndexOfSubscriptionExpiresAt);
            }

            user.setSubscriptionExpiresAt(value);
         }
      } finally {
         // This runs on success and on any exception, so the cursor is always closed and the
         // pooled query released.
         _cursor.close();
         _statement.release();
      }

      return user;
   }

   public final void insert(User user) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
         // write back.
         this.insertAdapter.insert(user);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public final void update(User user) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // handle runs the UPDATE for this user; as with insert, a failure skips the success mark
         // and the change is rolled back.
         this.updateAdapter.handle(user);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public final void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction and released only after it ends, so it is
      // never returned for reuse while still executing.
      SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
      this.database.beginTransaction();

      try {
         // The number of deleted rows is discarded.
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAdapter.release(_stmt);
      }

   }
}
