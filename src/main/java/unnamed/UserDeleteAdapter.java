package unnamed;

public final class UserDeleteAdapter extends SharedDeleteStatement {
   public UserDeleteAdapter(AppDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // No WHERE clause, so every user row is removed.
      return "DELETE FROM user";
   }
}
