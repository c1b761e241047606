/*
 * Saves the activity's current speed into a Bundle under the key "speed".
 */
package unnamed

import android.os.Bundle
import app.fenvezo.song.SongActivity

class SpeedBundleWriter(val activity: SongActivity) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putDouble("speed", activity.speed)
    }
}
