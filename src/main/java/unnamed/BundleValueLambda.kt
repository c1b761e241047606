/*
 * Captures a nullable string and, when invoked with a Bundle, writes it into that bundle under the
 * "value" key.
 */
package unnamed

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class BundleValueLambda : Lambda<Unit>, Function1<Bundle, Unit> {
    val value: String?

    constructor(value: String?) : super(1) {
        this.value = value
    }

    override fun invoke(bundle: Bundle) {
        bundle.putString("value", value)
    }
}
