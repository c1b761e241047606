package unnamed

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

data class RealViewSizeResolver<T : View>(
	override val view: T,
	val subtractPadding: Boolean,
) : mo4<T> {
	override fun a(): Boolean {
		return subtractPadding
	}

	override suspend fun b(): aj3 {
		// Return the size right away if the view already has one.
		mo4.a.c(this)?.let { return it }

		// Otherwise wait for a pre-draw pass.
		return suspendCancellableCoroutine { cont ->
			val viewTreeObserver = view.viewTreeObserver

			val preDrawListener = oo4(this, viewTreeObserver, cont)

			viewTreeObserver.addOnPreDrawListener(preDrawListener)

			cont.invokeOnCancellation(no4(this, viewTreeObserver, preDrawListener))
		}
	}
}
