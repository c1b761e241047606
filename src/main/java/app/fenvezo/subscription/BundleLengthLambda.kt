package app.fenvezo.subscription

import android.os.Bundle
import unnamed.SubscriptionPlans

/**
 * The plan's length is written under the key "length", replacing any value already stored there.
 */
class BundleLengthLambda(private val source: SubscriptionPlans.Plan) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("length", source.length)
    }
}
