/*
 * Single shared instance of cx2, adding no members of its own.
 */
package unnamed

object DefaultKeyState : cx2()
