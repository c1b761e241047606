/*
 * Lays out a block the size of the first child, the play button, which sits at the origin, and
 * places the next three children over it: start text, progress view and end text. The start text's
 * top and the progress view's vertical centre both sit progressState.value pixels from the top.
 * arrangement 0 centres the progress view horizontally, and any other value right-aligns it, inset
 * by ProgressEndPadding. The end text is centred along the bottom edge. At least four children are
 * required.
 */
package unnamed

import kotlin.math.roundToInt

class RowLayoutMeasurePolicy(
    val progressState: ValueHolder2<Float>,
    val arrangement: Int
) : MeasurePolicy {

    override fun measure(
        layoutScope: SizedLayoutFactory,
        measurables: List<LayoutNodeProvider>,
        constraints: Constraints
    ): MeasureResult {
        val playButtonPlaceable = measurables.first().measure(constraints)
        return layoutScope.layout(
            playButtonPlaceable.width,
            playButtonPlaceable.height
        ) {
            playButtonPlaceable.place(
                0,
                0
            )

            // The remaining children are measured without minimum size
            val placeables = measurables.drop(1).map {
                // The minimums are cleared so these children can measure smaller than the parent's
                // minimum size.
                it.measure(
                    constraints.copy(
                        minWidth = 0,
                        minHeight = 0
                    )
                )
            }
            val startTextPlaceable = placeables[0]
            val progressViewPlaceable = placeables[1]
            val endTextPlaceable = placeables[2]

            val barTopPadding = progressState.value.roundToInt()
            startTextPlaceable.place(0, barTopPadding)

            val progressViewX = when (arrangement) {
                // Centred case: with a 200px button and a 40px bar, x = (200 - 40) / 2 = 80; in
                // the other case, with an 8px end padding, x = 200 - 40 - 8 = 152.
                0 -> playButtonPlaceable.width
                    .minus(progressViewPlaceable.width)
                    .div(2)

                else -> playButtonPlaceable.width
                    .minus(progressViewPlaceable.width)
                    .minus(with(layoutScope) { ProgressEndPadding.roundToPx() })
            }

            // Subtracting half the height centres the bar on barTopPadding: for a 10px bar at 30,
            // the top is 25.
            val progressViewOffset = progressViewPlaceable.height / 2
            progressViewPlaceable.place(
                progressViewX,
                barTopPadding - progressViewOffset
            )

            endTextPlaceable.place(
                playButtonPlaceable.width
                    .minus(endTextPlaceable.width)
                    .div(2),
                playButtonPlaceable.height - endTextPlaceable.height
            )
        }
    }
}
