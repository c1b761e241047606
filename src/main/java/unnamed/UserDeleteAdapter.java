/*
 * Prepared statement that removes every row from user; UserDao.deleteAll acquires it, runs it and
 * then releases it for reuse.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserDeleteAdapter extends SharedSQLiteStatement {
   public UserDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM user";
   }
}
