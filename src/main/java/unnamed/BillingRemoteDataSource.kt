/*
 * Receives Play Billing purchase updates and turns them into PurchaseState events on
 * purchaseResults. On a successful result, each purchase is handled on its own IO coroutine. A
 * purchase that is already acknowledged ends the billing connection and reports success. An
 * unacknowledged one reports that status and starts acknowledgement, and a pending one ends the
 * connection and reports pending. Every other response code maps directly to one status.
 * endConnection clears the cached product list and drops the client, so a later purchase flow
 * needs a new client.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingRemoteDataSource(val scope: ApiService) : RemoteDataSource, PurchasesUpdatedListener {
  var billingClient: BillingClient? = null
  var purchases: List<ProductDetails>? = null
  val purchaseResults: LiveEvent<PurchaseState> = LiveEvent<PurchaseState>()
  val purchaseEvents get() = purchaseResults

  override fun onPurchasesUpdated(
    billingResult: BillingResult,
    purchases: List<Purchase>?,
  ) {
    when (billingResult.responseCode) {
      0 -> {
        // An OK result with a null list posts no event at all.
        if (purchases != null) {
          for (purchase in purchases) {
            // The scope is created per purchase and never stored, so endConnection does not cancel
            // these jobs.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
              // A purchase state of 4 marks a pending purchase.
              if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                if (purchase.isAcknowledged) {
                  endConnection()
                  purchaseResults.post(
                    PurchaseState(
                      PurchaseState.Status.BILLING_PURCHASE_SUCCESS,
                      purchase
                    )
                  )
                } else {
                  purchaseResults.post(
                    PurchaseState(PurchaseState.Status.BILLING_PURCHASE_NOT_ACKNOWLEDGED_YET)
                  )
                  val builder = AcknowledgePurchaseParams.newBuilder()
                  builder.setPurchaseToken(purchase.purchaseToken)
                  // handlePurchaseCoroutine receives the builder with the purchase token already
                  // set; this branch itself posts only the not-acknowledged status.
                  handlePurchaseCoroutine(builder, purchase)
                }
              } else {
                endConnection()
                purchaseResults.post(
                  PurchaseState(PurchaseState.Status.BILLING_PURCHASE_PENDING)
                )
              }
            }
          }
        }
      }

      // These are the Play Billing response codes: 7 item already owned, 1 user canceled, 6 error.
      // Any other non-zero code is reported as client not available.
      7 -> purchaseResults.post(
        PurchaseState(PurchaseState.Status.BILLING_ITEM_ALREADY_OWNED)
      )

      1 -> purchaseResults.post(
        PurchaseState(PurchaseState.Status.BILLING_CANCELED)
      )

      6 -> purchaseResults.post(
        PurchaseState(PurchaseState.Status.BILLING_ERROR)
      )

      else -> purchaseResults.post(
        PurchaseState(PurchaseState.Status.BILLING_CLIENT_NOT_AVAILABLE)
      )
    }
  }

  fun endConnection() {
    val client = this.billingClient
    if (client != null && client.connectionState == 3) {
      val current = this.billingClient
      if (current != null && current.connectionState == 0) {
        return
      }
    }
    // Clears the cached product details together with the client, so no stale list survives into
    // the next connection.
    purchases = null
    this.billingClient?.endConnection()
    this.billingClient = null
  }

  /** Drops any earlier client, so the next flow starts on a new connection. */
  fun prepareClient() = endConnection()
}

/** The shared repository's remote source is the billing one. */
