/*
 * No-argument callback that calls saveProfile on the EditProfileActivity captured at construction.
 */
package unnamed

import app.fenvezo.editprofile.EditProfileActivity
import kotlin.jvm.internal.Lambda

class SaveProfileAction(activity: EditProfileActivity) : Lambda<Unit>(0), Function0<Unit> {

    val activity: EditProfileActivity

    init {
        this.activity = activity;
    }


    override fun invoke() {
        this.activity.saveProfile();
    }
}
