/*
 * Declares an abstract subclass of BaseStateHolder that adds no members.
 */
package unnamed

abstract class AbstractStateHolder : BaseStateHolder()
