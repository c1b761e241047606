/*
 * Callback that expires the activity's token, then sets its no-results flag to false.
 */
package unnamed

import app.fenvezo.profile.ProfileActivity

public class DismissProfileAction public constructor(
  @JvmField public val activity: ProfileActivity
) : Function0<Unit> {
  public override fun invoke() {
    ProfileActivity.expireToken(activity)
    activity.setShowNoResults(false)
  }
}
