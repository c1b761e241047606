package unnamed

import android.graphics.ColorFilter

/**
 * Wraps a native [ColorFilter].
 */
public class ColorFilterWrapper(val colorFilter: ColorFilter)
