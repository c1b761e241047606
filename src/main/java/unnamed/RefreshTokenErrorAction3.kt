/*
 * A callback that asks the edit-profile activity to focus a field, passing the
 * refresh-token-not-found string resource.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.editprofile.EditProfileActivity

class RefreshTokenErrorAction3(@JvmField val activity: EditProfileActivity) : Function0<Unit> {

    override fun invoke() {
        activity.requestFieldFocus(R.string.refresh_token_not_found)
    }
}
