/*
 * Helpers for image requests, plus one view utility. setViewFlags writes View.mViewFlags through
 * reflection and caches the Field lookup in companion fields. resolveMapper and resolvePlaceholder
 * choose request inputs, and isRealImageRequest decides from the request's result type and target.
 * getEmailIcon builds a vector icon once and reuses it afterwards.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.reflect.Field

internal class ImageRequestUtils {
        /**
         * Sets the view's flags to [flag] combined with its current flags masked with ~0xC.
         * Does nothing if {@code View.class} has no {@code mViewFlags} field.
         */
        internal fun setViewFlags(v: View, flag: Int) {
            // The reflective lookup runs at most once. The fetched flag is set even when the field
            // is missing, so a failed lookup is not retried and later calls do nothing.
            if (!viewFlagsFieldFetched) {
                try {
                    viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                        isAccessible = true
                    }
                } catch (e: NoSuchFieldException) {
                    Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
                }
                viewFlagsFieldFetched = true
            }
            val field = viewFlagsField
            if (field != null) {
                try {
                    val oldFlags: Int = field.getInt(v)
                    // Clears bits 2 and 3 of the old flags, then ORs in the new flag. For example,
                    // old 0x1F becomes 0x13, and with flag 0x4 the result is 0x17.
                    field.setInt(v, flag or (oldFlags and 0xC.inv()))
                } catch (e: IllegalAccessException) {
                    // the flags stay unchanged
                }
            }
        }

    companion object {
        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        var viewFlagsField: Field? = null

        @JvmStatic
        internal fun resolveMapper(request: ImageRequest, data: Any): Mapper<Any, Any>? {
            // A request without a mapper yields null. Otherwise the pair holds the mapper and the
            // data class it accepts.
            val pair = request.mapper ?: return null
            @Suppress("UNCHECKED_CAST")
            val mapper = pair.first as Mapper<Any, Any>
            // Fails with IllegalStateException when the data's runtime class is not that accepted
            // type or a subtype of it.
            check(pair.second.isAssignableFrom(data::class.java)) {
                "${mapper::class.java.name} cannot handle data with type ${data::class.java.name}."
            }
            return mapper
        }

        @JvmStatic
        internal fun isRealImageRequest(request: ImageRequest): Boolean {
            // SUCCESS and ASYNC decide directly. Only AUTOMATIC looks at the target and the size
            // resolver.
            return when (request.resultType) {
                ResultType.SUCCESS -> true
                ResultType.ASYNC -> false
                ResultType.AUTOMATIC -> {
                    val target = request.target
                    if (target is ViewTarget && target.view is ImageView) {
                        val sizeResolver = request.sizeResolver
                        // Target and size resolver refer to the same view
                        if (sizeResolver is ViewSizeResolver && sizeResolver.view === target.view) {
                            return true
                        }
                    }
                    // Otherwise the result is true only when the lifecycle has no resolver and the
                    // size resolver is a RealSizeResolver.
                    request.lifecycle.resolver == null
                            && request.sizeResolver is RealSizeResolver
                }
            }
        }


        @JvmStatic
        internal fun resolvePlaceholder(
            request: ImageRequest,
            initialPlaceholder: Drawable?,
            resolvedPlaceholderResId: Int?,
            placeholder: Drawable?
        ): Drawable? {
            // Precedence runs initialPlaceholder, then the resource id, then placeholder. A
            // resource id of 0 gives null and does not fall through to placeholder, so an explicit
            // 0 means no drawable.
            return when {
                initialPlaceholder != null -> initialPlaceholder
                resolvedPlaceholderResId != null -> if (resolvedPlaceholderResId != 0) request.context.getDrawableCompat(
                    resolvedPlaceholderResId) else null
                else -> placeholder
            }
        }

        @JvmField
        var emailIcon: ImageVector? = null



        @JvmStatic
        internal fun getEmailIcon(): ImageVector {
            // A cached icon is returned at once. Otherwise the path is built and stored through
            // also.
            emailIcon?.let { return it }
            return materialIcon(name = "Filled.Email") {
                materialPath {
                    moveTo(20f, 4f)
                    lineTo(4f, 4f)
                    curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                    lineTo(2f, 18f)
                    curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                    horizontalLineToRelative(16f)
                    curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                    lineTo(22f, 6f)
                    curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                    close()
                    moveTo(20f, 8f)
                    lineToRelative(-8f, 5f)
                    lineToRelative(-8f, -5f)
                    lineTo(4f, 6f)
                    lineToRelative(8f, 5f)
                    lineToRelative(8f, -5f)
                    verticalLineToRelative(2f)
                    close()
                }
            }.also { emailIcon = it }
        }
    }


}
