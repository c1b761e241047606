/*
 * Resolves a color resource with the context's theme applied and wraps the result in a Compose
 * Color.
 */
package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

internal object ColorResolver {
    fun getColorLong(context: Context, @ColorRes id: Int): Color {
        return Color(context.resources.getColor(id, context.theme))
    }
}
