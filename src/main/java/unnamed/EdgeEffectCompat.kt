/*
 * Chooses between the API 31 EdgeEffect calls and older fallbacks by checking SDK_INT on every
 * call.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

/**
 * Wrapper for [android.widget.EdgeEffect] methods that were introduced in API 31.
 */
object EdgeEffectCompat {
    /**
     * See [android.widget.EdgeEffect.EdgeEffect].
     */
    @JvmStatic
    fun createEdgeEffect(context: Context): EdgeEffect = if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectCompatApi.Api31.create(context, null)
    } else {
        EdgeEffect(context)
    }

    /**
     * See [android.widget.EdgeEffect.getDistance].
     */
    @JvmStatic
    fun EdgeEffect.getDistance(): Float {
        // Versions before API 31 have no distance query, so 0 is reported.
        return if (Build.VERSION.SDK_INT >= 31) EdgeEffectCompatApi.Api31.getDistance(this) else 0f
    }

    /**
     * See [android.widget.EdgeEffect.onPull].
     */
    @JvmStatic
    fun EdgeEffect.onPullDistance(delta: Float): Float {
        return if (Build.VERSION.SDK_INT >= 31) {
            EdgeEffectCompatApi.Api31.onPullDistance(this, delta, 0f)
        } else {
            // The older onPull returns nothing, so the whole delta is reported as consumed.
            onPull(delta, 0f)
            delta
        }
    }
}
