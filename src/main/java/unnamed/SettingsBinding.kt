/*
 * A ViewBinding built from three given views: the root ConstraintLayout, the FrameLayout that
 * hosts the settings fragment, and the toolbar. The alias lets code use the name
 * ActivitySettingsBinding.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/** The views of activity_settings.xml that the settings screen works with. */
class SettingsBinding(
    private val root: ConstraintLayout,
    val settingsContainer: FrameLayout,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): View = root
}

typealias ActivitySettingsBinding = SettingsBinding
