/*
 * Supports image loading with Coil. It picks a strategy object from the API level when created,
 * builds error results from a request, and decides whether a bitmap config may be used for a
 * request.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import coil.request.NullRequestDataException

class ImageRequestHelper {
    val memoryCache: gy1? = null
    val strategy: ni3

    companion object {
        @JvmField
        val allowedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            arrayOf(Bitmap.Config.ARGB_8888)
        }
    }

    init {
        // On API 26 or 27 with kd1.a false the strategy is rv1.d, and on 28 or above it is
        // qi1(true). Otherwise, for example on API 25 or with kd1.a true, it is qi1(false).
        strategy = if (Build.VERSION.SDK_INT >= 26 && !kd1.a) {
            if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                rv1.d
            } else {
                qi1(true)
            }
        } else {
            qi1(false)
        }
    }

    fun createErrorResult(request: di1, throwable: Throwable): nv0 {
        // A NullRequestDataException selects the request's F and E fields and H.i. Any other error
        // selects D and C and H.h.
        val drawable = if (throwable is NullRequestDataException) {
            g.c(request, request.F, request.E, request.H.i)
        } else {
            g.c(request, request.D, request.C, request.H.h)
        }
        return nv0(drawable, request, throwable)
    }

    /**
     * Returns true at once when c.d does not accept the config. Otherwise request.u must be set,
     * and a qo4 target whose view passes bn4.g.b must also be hardware accelerated.
     */
    fun canUseConfig(request: di1, requestedConfig: Bitmap.Config): Boolean {
        if (!c.d(requestedConfig)) {
            return true
        }
        if (!request.u) {
            return false
        }
        val target = request.c
        if (target is qo4) {
            val view = target.view
            val viewAnimators = bn4.a_4
            if (bn4.g.b(view)) {
                if (!view.isHardwareAccelerated) {
                    return false
                }
            }
        }
        return true
    }
}
