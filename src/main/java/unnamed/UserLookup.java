/*
 * Looks up a User by name and delivers it asynchronously as a single RxJava value.
 */
package unnamed;

import app.fenvezo.domain.model.User;
import io.reactivex.Single;

public interface UserLookup {
   Single<User> findByName(String name);
}
