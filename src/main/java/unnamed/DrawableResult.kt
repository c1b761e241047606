/*
 * A fetch result carrying a drawable, a sampled flag and its data source.
 */
package unnamed

import android.graphics.drawable.Drawable

data class DrawableResult(
    @JvmField val drawable: Drawable,
    @JvmField val isSampled: Boolean,
    @JvmField val dataSource: DataSource,
) : FetchResult()
