/*
 * Builds the default typeface at a numeric weight. This Typeface.create overload needs API 28.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * The app's text faces: the system sans-serif at the weight asked for.
 */
object Fonts {
    enum class Weight(val value: Int) {
        MEDIUM(500),
        BOLD(700)
    }

    @JvmStatic
    fun getTypeface(context: Context, weight: Weight): Typeface = Typeface.create(Typeface.DEFAULT, weight.value, false)
}
