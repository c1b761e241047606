package unnamed

/**
 * Utility object that provides a no-op composable lambda.
 */
object ComposableHolder {

    object EmptyContent : (UiComposer, Int) -> Unit {
        /**
         * Draws nothing. It only skips the group when nothing changed and skipping is allowed.
         */
        override fun invoke(composer: UiComposer, changed: Int) {
            // Nothing changed since the last composition: skip this group
            if ((changed and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToEnd()
            }
        }
    }

    var content: RecomposableBlock =
        ComposableLambdas.instance(-1131826196, false, EmptyContent) as RecomposableBlock
}
