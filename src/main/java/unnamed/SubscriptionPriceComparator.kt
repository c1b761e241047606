/*
 * Orders subscription offers by their first nonzero pricing phase, most expensive first, because
 * o2 is compared before o1. For example, 10000000 micros sorts before 5000000.
 */
package unnamed

import com.android.billingclient.api.ProductDetails

class SubscriptionPriceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val offerO2 = (o2 as ProductDetails.SubscriptionOfferDetails)
        // An offer with no phases, or with only zero-priced ones, counts as 0 and sorts last, and
        // any other element type throws ClassCastException.
        val firstPriceO2: Long = (offerO2.pricingPhases.pricingPhaseList as List<ProductDetails.PricingPhase>).firstOrNull{ it.priceAmountMicros != 0L }?.priceAmountMicros ?: 0L;
        val offerO1 = (o1 as ProductDetails.SubscriptionOfferDetails)
        val firstPriceO1: Long = (offerO1.pricingPhases.pricingPhaseList as List<ProductDetails.PricingPhase>).firstOrNull{ it.priceAmountMicros != 0L }?.priceAmountMicros ?: 0L;
        return compareValues(firstPriceO2, firstPriceO1)
    }

}
