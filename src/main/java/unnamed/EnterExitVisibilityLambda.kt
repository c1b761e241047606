/*
 * Picks a float spec for a transition segment by calling segment.b with PreEnter and Visible, then
 * with Visible and PostExit. Every branch returns the same pu0.c. The first two branches also run
 * requireNonNull on enterTransition.a() or exitTransition.a(), which throws NullPointerException
 * when the result is null.
 */
package unnamed

import java.util.Objects

class EnterExitVisibilityLambda(val enterTransition: dv0, val exitTransition: cx0) : (ge4.b<ou0>, c60, Int) -> gu3<Float> {

    @Override
    override fun invoke(segment: ge4.b<ou0>, composer: c60, changed: Int): gu3<Float> {



        composer.e(-9519413)
        val preEnter = ou0.PreEnter
        val visible = ou0.Visible


        val spec: gu3<Float> = when {
            segment.b(preEnter, visible) -> {
                Objects.requireNonNull(enterTransition.a())
                pu0.c
            }

            segment.b(visible, ou0.PostExit) -> {
                Objects.requireNonNull(exitTransition.a())
                pu0.c
            }
            else -> pu0.c
        }



        composer.L()

        return spec
    }
}
