/*
 * Holds a replaceable callback that draws into a ContentDrawingScope.
 */
package unnamed

class ActionBlock(var block: (ContentDrawingScope) -> Unit)
