/*
 * Holds one untracked composable lambda wrapping the icon preview content.
 */
package unnamed

object IconPreviewHolder {
    @JvmField
    var iconPreview: ComposableLambdaImpl =
        composableLambdaInstance(-985540883, false, IconPreviewContent) as ComposableLambdaImpl
}
