package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Composable lambda body that runs the inner text field unless the composer lets this call be
 * skipped.
 */
object TextFieldDecorationLambda : Lambda<Unit>(3), Function3<Function2<c60, Int, Unit>, c60, Int, Unit> {
    override fun invoke(innerTextField: Function2<c60, Int, Unit>, composer: c60, changed: Int) {
        var dirty = changed
        // When bits 0xe are clear, sets 4 if composer.P(innerTextField) is true and 2 if not.
        if (dirty and 0xe == 0) {
            dirty = dirty or if (composer.P(innerTextField)) 4 else 2
        }
        // For example, dirty 2 or 16 masks with 0x5b to 18. If composer.u() is also true, the call
        // is skipped through composer.B().
        if (dirty and 0x5b == 18 && composer.u()) {
            composer.B()
        } else {
            innerTextField(composer, dirty and 0xe)
        }
    }
}
