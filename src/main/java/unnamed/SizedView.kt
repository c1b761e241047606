/*
 * Describes views that can report a target pixel size, and provides helpers to compute that size
 * and to detach pre-draw listeners. computeSize reads the layout params, the current size and,
 * when includesPadding is true, the padding. It resolves width first and then height through
 * computeDimension. If either result is not positive, it returns null.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

interface SizedView<T : View> : SizeProvider {
    val view: T
    /**
     * When true, the view's padding is subtracted from each dimension before it is checked.
     */
    fun includesPadding(): Boolean

    object ViewHelper {
        fun removePreDrawListener(
            sizedView: SizedView<*>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            // ViewTreeObserver throws if used after it is no longer alive, so the removal goes to
            // the view's current observer instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                sizedView.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        fun <T : View> computeSize(sizedView: SizedView<T>): PixelSize? {
            val layoutParams = sizedView.view.layoutParams
            // Missing layout params count as -1. That value never yields a positive attribute
            // size, so the width falls back to the view's current width.
            val width = layoutParams?.width ?: -1
            val currentWidth = sizedView.view.width
            val horizontalPadding = if (sizedView.includesPadding()) {
                sizedView.view.paddingLeft + sizedView.view.paddingRight
            } else {
                0
            }
            val computedWidth = computeDimension(
                sizedView,
                width,
                currentWidth,
                horizontalPadding,
                true
            )
            // A non-positive width returns null before the height is read.
            if (computedWidth <= 0) {
                return null
            }

            val layoutParamsHeight = sizedView.view.layoutParams
            val height = layoutParamsHeight?.height ?: -1
            val currentHeight = sizedView.view.height
            val verticalPadding = if (sizedView.includesPadding()) {
                sizedView.view.paddingTop + sizedView.view.paddingBottom
            } else {
                0
            }
            val computedHeight = computeDimension(
                sizedView,
                height,
                currentHeight,
                verticalPadding,
                false
            )
            if (computedHeight <= 0) {
                return null
            }

            return PixelSize(computedWidth, computedHeight)
        }

        fun <T : View> computeDimension(
            sizedView: SizedView<T>,
            attrSize: Int,
            currentSize: Int,
            padding: Int,
            isWidth: Boolean
        ): Int {
            // Example: an attribute of 300 with padding 20 gives 280. An attribute of -1 or -2
            // minus padding is never positive, so those values fall through to the measured size.
            val attrSizeValue = attrSize - padding
            if (attrSizeValue > 0) {
                return attrSizeValue
            }
            val currentSizeValue = currentSize - padding
            if (currentSizeValue > 0) {
                return currentSizeValue
            }
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. If the view has no usable measured size,
            // the full display width or height is used.
            if (attrSize == -2) {
                val metrics = sizedView.view.context.resources.displayMetrics
                return if (isWidth) metrics.widthPixels else metrics.heightPixels
            }
            // Other cases, such as -1 on an unmeasured view, yield -1, which computeSize treats as
            // no size.
            return -1
        }
    }
}
