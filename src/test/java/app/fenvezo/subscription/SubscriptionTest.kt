/*
 * Robolectric and Compose tests of SubscriptionActivity's plan choice and purchase, run against
 * BillingClient's Testing hooks and BackendServer. subscribe launches the screen, waits for
 * Upgrade, runs before, clicks Upgrade and runs after, all while the screen is open. The queued
 * purchase and the shared SubscriptionState outlive a test, so tearDown resets them. Each result
 * is checked three ways: the stored current user, SubscriptionState, and the purchases the server
 * holds for that user.
 */
package app.fenvezo.subscription

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.fenvezo.domain.model.User
import app.fenvezo.signIn
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import app.fenvezo.awaitValue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer
import unnamed.BillingRepository
import unnamed.SubscriptionState
import unnamed.TokenSetRepository
import unnamed.getPurchases
import unnamed.withTokenSet

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Clears the state that outlives a test: the purchase queued in BillingClient.Testing and
        // the subscribed flag.
        BackendServer.stop()
        BillingClient.Testing.setPurchase(null)
        SubscriptionState.setSubscribed(false)
    }

    /**
     * Returns the purchases the backend has recorded for the user, using the access token
     * TokenSetRepository supplies.
     */
    private fun serverPurchases(user: User) =
        runBlocking { TokenSetRepository.getInstance().withTokenSet { BillingRepository.getInstance().getPurchases(it.accessToken, user.id) } }

    private fun subscribe(before: () -> Unit, after: () -> Unit) = ActivityScenario.launch(SubscriptionActivity::class.java).use {
        // The "Upgrade" button appearing means the plans have loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Upgrade").fetchSemanticsNodes().isNotEmpty() }
        before()
        compose.onNodeWithText("Upgrade").performClick()
        compose.waitForIdle()
        after()
    }

    @Test
    fun plansWithTheFreeTrialShowAndAnUnpaidFlowLeavesTheUserFree() {
        val user = signIn()
        subscribe({
            compose.onNodeWithText("Choose your plan").assertExists()
            compose.onNodeWithText("$4.99 / P1M").assertExists()
            // The yearly price is shown on two rows; exactly one of them must show the one-week
            // trial once it is selected.
            val yearly = compose.onAllNodesWithText("$29.99 / P1Y").assertCountEquals(2)
            val trials = (0..1).count {
                // Each yearly row is scrolled to and selected, and the trial text is checked after
                // that selection.
                yearly[it].performScrollTo().performClick()
                compose.onAllNodesWithText("Start with a 1 week free trial").fetchSemanticsNodes().isNotEmpty()
            }
            assertEquals(1, trials)
        }) { compose.onNodeWithText("Upgrade").assertExists() }
        assertFalse(User.Companion(null).getCurrentUser(context)!!.isPremium())
        assertFalse(SubscriptionState.isSubscribed())
        assertTrue(serverPurchases(user).isEmpty())
    }

    @Test
    fun eachPlanPickedLaunchesItsOwnOffer() {
        signIn()
        // Pairs of price text and row index; the yearly price is tried on both of its rows.
        for ((plan, row) in listOf("$4.99 / P1M" to 0, "$29.99 / P1Y" to 0, "$29.99 / P1Y" to 1)) {
            var trial = false
            subscribe({
                compose.onAllNodesWithText(plan)[row].performScrollTo().performClick()
                trial = compose.onAllNodesWithText("Start with a 1 week free trial").fetchSemanticsNodes().isNotEmpty()
            }) {}
            // The expected offer token: "monthly" for the P1M plan; for a yearly row,
            // "yearly:free-trial" if that row showed the trial, otherwise "yearly".
            val offer = if (plan.endsWith("P1M")) "monthly" else if (trial) "yearly:free-trial" else "yearly"
            assertEquals(offer, BillingClient.Testing.launchedOfferToken())
        }
    }

    @Test
    fun aPurchaseIsAcknowledgedRecordedOnTheServerAndMakesTheUserPremium() {
        val user = signIn()
        // An unacknowledged purchase of the pro product, queued for the billing flow to return
        // when Upgrade is clicked.
        BillingClient.Testing.setPurchase(Purchase("""{"orderId":"GPA.1","packageName":"app.fenvezo","productIds":["android.fenvezo.pro"],"purchaseToken":"token-1","acknowledged":false}""", "signature"))
        subscribe({}) { compose.waitUntil(10_000) { compose.onAllNodesWithText("Account upgraded").fetchSemanticsNodes().isNotEmpty() } }
        assertTrue(User.Companion(null).getCurrentUser(context)!!.isPremium())
        assertTrue(SubscriptionState.isSubscribed())
        assertEquals("android.fenvezo.pro", serverPurchases(user).single().sku)
        // A separate BillingClient asks the store what it holds, to confirm the app acknowledged
        // the purchase.
        val store = BillingClient.newBuilder(context).build().apply { startConnection(StoreConnection()) }
        var owned: List<Purchase>? = null
        store.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, list -> owned = list }
        // The one subscription owned must now be acknowledged.
        assertTrue(awaitValue { owned }.single().isAcknowledged)
    }
}

/**
 * A listener that ignores both callbacks; the connection outcome is never checked.
 */
private class StoreConnection : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) = Unit
    override fun onBillingServiceDisconnected() = Unit
}
