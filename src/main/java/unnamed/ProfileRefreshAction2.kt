package unnamed

import app.fenvezo.profile.ProfileActivity

/**
 * Calls [ProfileActivity.markTokenExpired] for the given ProfileActivity.
 */
class ProfileRefreshAction2(
      private val profileActivity: ProfileActivity
) : Function0<Unit> {
  /**
   * Every call forwards to markTokenExpired again with the same activity.
   */
  override fun invoke() {
    ProfileActivity.expireToken(profileActivity)
  }

}
