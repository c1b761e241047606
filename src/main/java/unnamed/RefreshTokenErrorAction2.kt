/*
 * Reports the refresh_token_not_found string resource through the given error callback.
 */
package unnamed

import app.fenvezo.R

class RefreshTokenErrorAction2(val onError: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        onError.invoke(R.string.refresh_token_not_found)
    }
}
