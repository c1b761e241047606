package unnamed

import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb
import java.util.concurrent.ExecutorService

class BillingRemoteDataSource(val scope: ApiService) : RemoteDataSource, PurchaseUpdateListener {
  var billingClient: BillingConnection? = null
  var purchases: List<BillingProduct>? = null
  val purchaseResults: LiveEvent<PurchaseState> = LiveEvent<PurchaseState>()

  override fun onPurchasesUpdated(
    billingResult: BillingOutcome,
    purchases: List<Purchase>?,
  ) {
    // Play Billing response codes: 0 OK, 1 user canceled, 6 error, 7 item already owned. Every
    // other code is reported as client not available.
    when (billingResult.responseCode) {
      0 -> {
        if (purchases != null) {
          for (purchase in purchases) {
            // Each purchase gets its own coroutine, so states for several purchases may post in
            // any order.
            val scope = CoroutineScopes.create(AppDispatchers.background)
            CoroutineBuilders.launch(scope, null, 0, {
              // A purchase state of 4 marks a pending purchase.
              if (purchase.c.optInt("purchaseState", 1) != 4) {
                // A missing acknowledged field counts as acknowledged, which ends the connection
                // and reports success.
                if (purchase.c.optBoolean("acknowledged", true)) {
                  endConnection()
                  purchaseResults.post(
                    PurchaseState(
                      PurchaseState.Status.BILLING_PURCHASE_SUCCESS,
                      purchase
                    )
                  )
                } else {
                  // Not-acknowledged is posted before acknowledging starts, so observers see it
                  // even if that work fails.
                  purchaseResults.post(
                    PurchaseState(PurchaseState.Status.BILLING_PURCHASE_NOT_ACKNOWLEDGED_YET)
                  )
                  val builder = AcknowledgeParams.Builder()
                  // The purchase's token identifies which purchase gets acknowledged.
                  builder.purchaseToken = purchase.a()
                  CoroutineBuilders.withContext(
                    AppDispatchers.background,
                    HandlePurchaseCoroutine(this@BillingRemoteDataSource, builder, purchase, null)
                  )
                }
              } else {
                endConnection()
                purchaseResults.post(
                  PurchaseState(PurchaseState.Status.BILLING_PURCHASE_PENDING)
                )
              }
            }, 3)
          }
        }
      }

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
    if (client != null && client.clientState == 3) {
      val current = this.billingClient
      if (current != null && current.clientState == 0) {
        return
      }
    }
    // purchases is cleared even when there is no client to tear down.
    purchases = null
    val connection = this.billingClient
    if (connection != null) {
      try {
        connection.broadcastManager.destroy()
        if (connection.serviceConnection != null) {
          val serviceConnection = connection.serviceConnection
          // The listener is detached and the connection marked disconnected under the connection's
          // lock.
          synchronized(serviceConnection.lock) {
            serviceConnection.listener = null
            serviceConnection.disconnected = true
          }
        }
        // Unbinding happens only if a service was bound; the connection reference is then dropped
        // so it is not unbound twice.
        if (connection.serviceConnection != null && connection.service != null) {
          zzb.zzn("BillingClient", "Unbinding from service.")
          connection.context.unbindService(connection.serviceConnection)
          connection.serviceConnection = null
        }
        connection.service = null
        val executorService: ExecutorService? = connection.executorService
        if (executorService != null) {
          // shutdownNow interrupts running tasks and drops queued ones.
          executorService.shutdownNow()
          connection.executorService = null
        }
      } catch (e: Exception) {
        zzb.zzp("BillingClient", "There was an exception while ending connection!", e)
      } finally {
        // State 3 is set even when teardown throws.
        connection.clientState = 3
      }
    }
    // Clearing the reference means a second call skips all teardown.
    this.billingClient = null
  }
}
