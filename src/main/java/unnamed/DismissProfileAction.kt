package unnamed

import app.fenvezo.profile.ProfileActivity
import kotlin.jvm.internal.Lambda

public class DismissProfileAction public constructor(
  @JvmField public val activity: ProfileActivity
) : Lambda<Unit>(0),
    Function0<Unit> {
  /**
   * Marks the token expired before clearing the no-results flag.
   */
  public override fun invoke() {
    ProfileActivity.markTokenExpired(activity)
    activity.setShowNoResults(false)
  }
}
