package unnamed

import android.graphics.Color

class ColorUtils {
	companion object {
		@JvmField
		val instance = ColorHelper()

		@JvmStatic
		fun isDark(color: Int) = !instance.isLightColor(color)

		@JvmStatic
		fun darken(color: Int, factor: Float) = instance.darken(color, factor)

		@JvmStatic
		fun contrastingColor(color: Int) = instance.contrastingTextColor(color)

		/** The same hue and saturation at the given HSL lightness. */
		@JvmStatic
		fun adjustLightness(color: Int, lightness: Float): Int {
			val hsl = FloatArray(3)
			androidx.core.graphics.ColorUtils.colorToHSL(color, hsl)
			hsl[2] = lightness
			return androidx.core.graphics.ColorUtils.HSLToColor(hsl)
		}

		/** Contrast ratio of the two colours, taken as opaque: 1 for equal colours, up to 21. */
		@JvmStatic
		fun contrastRatio(color1: Int, color2: Int) = androidx.core.graphics.ColorUtils.calculateContrast(
			color1 or Color.BLACK, color2 or Color.BLACK)

		/** The colour halfway between the two. */
		@JvmStatic
		fun blend(color1: Int, color2: Int) = androidx.core.graphics.ColorUtils.blendARGB(color1, color2, 0.5f)
	}

	class ColorHelper {
		fun dimmedBlack(): Int {
			val hsv = FloatArray(3)
			Color.colorToHSV(Color.BLACK, hsv)
			hsv[2] *= 0.4f

			return Color.HSVToColor(hsv)
		}

		fun isLightColor(color: Int): Boolean {
			val red = Color.red(color) * 0.299
			val green = Color.green(color) * 0.587
			val blue = Color.blue(color) * 0.114
			val luminance = red + green + blue

			// Weighted luminance, where light means above 127.5; e.g. pure green gives about
			// 149.7.
			return (1 - luminance / 255) < 0.5
		}

		fun darken(color: Int, factor: Float): Int {
			val hsv = FloatArray(3)
			Color.colorToHSV(color, hsv)
			hsv[2] *= factor

			return Color.HSVToColor(hsv)
		}

		fun lighten(color: Int, factor: Float): Int {
			val hsv = FloatArray(3)
			Color.colorToHSV(color, hsv)
			// A factor below 1 brightens, so 0.5 turns brightness 0.3 into 0.6.
			hsv[2] /= factor

			return Color.HSVToColor(hsv)
		}

		fun ensureContrast(color1: Int, color2: Int): Int {
			// color2 is kept when the contrast exceeds 1.5, and is brightened otherwise.
			if (contrastRatio(color2, color1) > 1.5) {
				return color2
			}

			return lighten(color2, 0.6f)
		}

		fun contrastingTextColor(color: Int): Int {
			val cc = contrastRatio(Color.WHITE, color)

			return if (cc > 1.5) {
				Color.WHITE
			} else {
				val lighterContrast = contrastRatio(lighten(color, 0.5f), color)
				if (lighterContrast > 1.5) {
					lighten(color, 0.5f)
				} else {
					darken(color, 0.5f)
				}
			}
		}
	}
}

/** The same hue and saturation with the HSL lightness scaled by factor. */
fun Int.changeColorLightness(factor: Float): Int {
	val hsl = FloatArray(3)
	androidx.core.graphics.ColorUtils.colorToHSL(this, hsl)
	hsl[2] *= factor
	return androidx.core.graphics.ColorUtils.HSLToColor(hsl)
}
