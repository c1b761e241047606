/*
 * Writes a pricing phase's billingPeriod into a Bundle under the key "length", replacing any
 * earlier value there.
 */
package app.fenvezo.subscription

import android.os.Bundle
import com.android.billingclient.api.ProductDetails

class BundleLengthLambda(private val source: ProductDetails.PricingPhase) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("length", source.billingPeriod)
    }
}
