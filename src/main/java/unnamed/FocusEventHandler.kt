/*
 * Bound function reference that calls Z() on its b41 receiver for each focus event, ignoring the
 * state passed in.
 */
package unnamed

class FocusEventHandler(
    receiver: Any?
) : y91(receiver, b41::class.java, "onFocusEvent", "onFocusEvent(Landroidx/compose/ui/focus/FocusState;)V", 0), Function1<z41, Unit> {
    override fun invoke(focusState: z41) {
        return (b as b41).Z()
    }
}
