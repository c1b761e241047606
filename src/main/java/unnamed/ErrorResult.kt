/*
 * Value object for a failed request that holds an optional drawable, the di1 request and the
 * Throwable, and exposes the first two through fi1's a() and b().
 */
package unnamed

import android.graphics.drawable.Drawable

class ErrorResult(
    val drawable: Drawable?,
    val request: di1,
    val throwable: Throwable,
) : fi1() {

    override fun a(): Drawable? {
        return drawable
    }

    override fun b(): di1 {
        return request
    }

    override fun toString(): String {
        return "ErrorResult(drawable=$drawable, request=$request, throwable=$throwable)"
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ErrorResult) {
            return false
        }
        val errorResult: ErrorResult = obj
        if (this.drawable == errorResult.drawable && this.request == errorResult.request && this.throwable == errorResult.throwable) {
            return true
        }
        return false
    }

    /**
     * Folds the fields as (drawable * 31 + request) * 31 + throwable, with a null drawable
     * counting as 0, over the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        val hashCode = drawable?.hashCode() ?: 0
        val hashCode2 = request.hashCode()
        return throwable.hashCode() + ((hashCode2 + (hashCode * 31)) * 31)
    }

}
