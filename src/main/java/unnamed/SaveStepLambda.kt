/*
 * A one-argument function that writes SongActivity's current step into the given Bundle under the
 * key "step".
 */
package unnamed

import android.os.Bundle
import app.fenvezo.song.SongActivity
import kotlin.jvm.internal.Lambda

class SaveStepLambda(private val activity: SongActivity) : Lambda<Unit>(1), Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        bundle.putInt("step", activity.step)
    }
}
