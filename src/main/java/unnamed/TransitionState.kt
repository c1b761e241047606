/*
 * Three transition phases; their declaration order fixes their ordinals as 0, 1 and 2.
 */
package unnamed

enum class TransitionState {
	PreEnter, Visible, PostExit;
}
