/*
 * Renders the activity's pager, forwarding the captured changed flags with bit 0 set and ignoring
 * the int it receives.
 */
package unnamed

import app.fenvezo.profile.ProfileActivity

class ProfileScreenContent(
    @JvmField val activity: ProfileActivity,
    @JvmField val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override operator fun invoke(
        composer: Composer,
        ignored: Int,
    ) {
        ProfileActivity.renderPager(activity, composer, changed or 1)
    }
}
