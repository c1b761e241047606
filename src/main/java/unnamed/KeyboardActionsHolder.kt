/*
 * An ImeActionScope holding keyboard actions and a focus controller, which must both be assigned
 * before use.
 */
package unnamed

class KeyboardActionsHolder(): ImeActionScope {
    lateinit var keyboardActions: KeyboardActionSet
    lateinit var focusManager: FocusController
}
