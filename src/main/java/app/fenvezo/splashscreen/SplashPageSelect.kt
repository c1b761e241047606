/*
 * A click handler that sets the shared page index directly to a fixed page number.
 */
package app.fenvezo.splashscreen

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class SplashPageSelect(private val pageNumber: Int, private val pageIndex: MutableState<Int>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        pageIndex.value = pageNumber
    }
}
