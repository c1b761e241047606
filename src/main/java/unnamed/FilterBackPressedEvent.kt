package unnamed

/**
 * Posted on the EventBus when back is pressed while the filter field has the keyboard.
 */
class FilterBackPressedEvent
