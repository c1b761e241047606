/*
 * Mutable holder for a billing outcome. It keeps a Status and, depending on the constructor used,
 * either a Purchase or a free-trial eligibility flag. The secondary constructors delegate to the
 * primary one and then set status again along with their extra field. The field a constructor does
 * not set stays null.
 */
package unnamed

import app.fenvezo.domain.model.User

import com.android.billingclient.api.Purchase

class PurchaseState {
    var status: Status
    var purchase: Purchase? = null
    /**
     * Null unless the status-and-Boolean constructor was used or the field was assigned later.
     */
    var isUserEligibleForFreeTrial: Boolean? = null

    constructor(status: Status) {
        this.status = status
    }

    constructor(status: Status, purchase: Purchase?) : this(status) {
        this.status = status
        this.purchase = purchase
    }

    constructor(status: Status, isUserEligibleForFreeTrial: Boolean) : this(status) {
        this.status = status
        this.isUserEligibleForFreeTrial = isUserEligibleForFreeTrial
    }

    /**
     * Each status carries a readable label in value, and only code in the same module can read it.
     */
    enum class Status constructor(internal val value: String) {
        BILLING_PURCHASE_SUCCESS("Purchase Success"), BILLING_PURCHASE_NOT_ACKNOWLEDGED_YET("Purchase Not Acknowledge Yet"), BILLING_SERVICE_DISCONNECTED("Billing client disconnected"), BILLING_CLIENT_NOT_AVAILABLE("Billing client not available"), BILLING_ERROR("Billing error"), BILLING_CANCELED("Billing canceled"), BILLING_PURCHASE_PENDING("Purchase pending"), BILLING_ITEM_ALREADY_OWNED("Item Already Owned"), BILLING_GET_SUBSCRIPTIONS_SUCCESS("Get Subscriptions Success"), BILLING_GET_SUBSCRIPTIONS_FAILED("Get Subscriptions Failed"), BILLING_NO_SUBSCRIPTIONS_YET("No Subscriptions Yet"), BILLING_CHECK_USER_ELIGIBILITY_SUCCESS("Check User Eligibility Success"), BILLING_CHECK_USER_ELIGIBILITY_FAILED("Check User Eligibility Failed")
    }
}
