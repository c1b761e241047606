/*
 * Intrinsic-size lambdas for rows and columns. Each one passes the children and size bounds to
 * measureWeightedSize along with its own pair of axis helpers and two integer selectors. The eight
 * lambdas differ only in these arguments, and the selector pairs do not follow the row/column
 * split. For example, rowMaxWidth and columnMinWidth both pass (1, 1), while rowMaxHeight and
 * columnMaxHeight both pass (2, 1).
 */
package unnamed

import androidx.compose.ui.layout.Measurable

object MeasurePolicies {
  /**
   * Editing this lambda's selectors does not change columnMinWidth, which repeats the same (1, 1)
   * pair separately.
   */
  val rowMaxWidth = { measurables: List<Measurable>, minWidth: Int, maxWidth: Int ->
    measureWeightedSize(
      measurables,
      RowMaxWidthMainAxis,
      RowMaxWidthCrossAxis,
      minWidth,
      maxWidth,
      1,
      1
    )
  }

  val columnMaxHeight = { measurables: List<Measurable>, minHeight: Int, maxHeight: Int ->
    measureWeightedSize(
      measurables,
      ColumnMaxHeightMainAxis,
      ColumnMaxHeightCrossAxis,
      minHeight,
      maxHeight,
      2,
      1
    )
  }

  /**
   * rowMinWidth and rowMinHeight share (1, 2), and columnMaxWidth and columnMinHeight share (2,
   * 2).
   */
  val rowMinWidth = { measurables: List<Measurable>, minWidth: Int, maxWidth: Int ->
    measureWeightedSize(
      measurables,
      RowMinWidthMainAxis,
      RowMinWidthCrossAxis,
      minWidth,
      maxWidth,
      1,
      2
    )
  }

  val columnMaxWidth = { measurables: List<Measurable>, minWidth: Int, maxWidth: Int ->
    measureWeightedSize(
      measurables,
      ColumnMaxWidthMainAxis,
      ColumnMaxWidthCrossAxis,
      minWidth,
      maxWidth,
      2,
      2
    )
  }

  val columnMinWidth = { measurables: List<Measurable>, minWidth: Int, maxWidth: Int ->
    measureWeightedSize(
      measurables,
      ColumnMinWidthMainAxis,
      ColumnMinWidthCrossAxis,
      minWidth,
      maxWidth,
      1,
      1
    )
  }

  val rowMaxHeight = { measurables: List<Measurable>, minHeight: Int, maxHeight: Int ->
    measureWeightedSize(
      measurables,
      RowMaxHeightMainAxis,
      RowMaxHeightCrossAxis,
      minHeight,
      maxHeight,
      2,
      1
    )
  }

  val rowMinHeight = { measurables: List<Measurable>, minHeight: Int, maxHeight: Int ->
    measureWeightedSize(
      measurables,
      RowMinHeightMainAxis,
      RowMinHeightCrossAxis,
      minHeight,
      maxHeight,
      1,
      2
    )
  }

  val columnMinHeight = { measurables: List<Measurable>, minHeight: Int, maxHeight: Int ->
    measureWeightedSize(
      measurables,
      ColumnMinHeightMainAxis,
      ColumnMinHeightCrossAxis,
      minHeight,
      maxHeight,
      2,
      2
    )
  }
}
