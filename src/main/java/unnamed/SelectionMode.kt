/*
 * Lists three modes, None, Selection and Cursor, with ordinals 0 to 2.
 */
package unnamed

enum class SelectionMode { None, Selection, Cursor }
