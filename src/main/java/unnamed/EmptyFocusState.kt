package unnamed

/**
 * A [FocusState] marker held while focused; it is released through [UnfocusState].
 */
internal class EmptyFocusState : FocusState
