/*
 * True only when the tooltip state has both popup content and a known content size.
 */
package unnamed

internal class PopupContentVisibleCheck(val popupProvider: TooltipState) : () -> Boolean {
    override fun invoke(): Boolean =
        popupProvider.getPopupContent() != null &&
            popupProvider.popupContentSize != null
}
