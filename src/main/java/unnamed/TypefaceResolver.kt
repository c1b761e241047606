package unnamed

import android.graphics.Typeface

/**
 * Resolves an Android Typeface from a weight and int style, optionally within a family.
 */
interface TypefaceResolver {
    fun getTypeface(weight: TypefaceWeight, style: Int): Typeface
    fun getTypefaceForFamily(family: TypefaceFamily, weight: TypefaceWeight, style: Int): Typeface
}
