/*
 * Holds the decorator that c44.r builds from a fixed key and TextFieldDecorationLambda.
 */
package unnamed

object TextFieldDecorations {
    @JvmField
    var decorator: r40 = c44.r(1894572096, false, TextFieldDecorationLambda) as r40
}
