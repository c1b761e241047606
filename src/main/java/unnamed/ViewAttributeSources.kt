package unnamed

import android.view.View

public object ViewAttributeSources {
  /**
   * Returns the platform map from attribute IDs to the resource that supplied each value,
   * unchanged.
   */
  public fun getAttributeSourceMap(view: View): Map<Int, Int> {
    val attributeSourceMap = view.getAttributeSourceResourceMap()
    return attributeSourceMap
  }
}
