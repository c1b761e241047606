package unnamed;

public interface UserLookup {
   /**
    * Lookup by name. Null or unknown names are left to the implementation.
    */
   UserSingle findByName(String name);
}
