package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody
import app.fenvezo.domain.model.backend.TokenSet

/** Settings work on the user's account on the server: its playing skill and its tokens. */
typealias SettingsRepository = UserRepository

/** Settings read the user's purchases from the server to restore a subscription. */
typealias SpotifyCollisionsRepository = BillingRepository

fun UserRepository.updateProficiency(accessToken: String, proficiency: String): Observable<okhttp3.ResponseBody> =
    (remoteDataSource as UserRemoteDataSource).api.request("Bearer $accessToken", proficiency)

/** Removes the session's tokens on the server. */
fun UserRepository.removeTokens(accessToken: String, refreshToken: String): Observable<okhttp3.ResponseBody> =
    (remoteDataSource as UserRemoteDataSource).api.revokeTokens("Bearer $accessToken", refreshToken.toRequestBody())

fun BillingRepository.getPurchases(accessToken: String, userId: String): Observable<java.util.ArrayList<PurchaseItem>> =
    (remoteDataSource as BillingRemoteDataSource).scope.getPurchases("Bearer $accessToken", userId)

/** Sends a store receipt for the product to the server, which records the purchase. */
fun BillingRepository.purchaseProduct(accessToken: String, sku: String, receipt: String): Observable<PurchaseItem> =
    (remoteDataSource as BillingRemoteDataSource).scope.purchaseProduct("Bearer $accessToken", sku, receipt)

/** Runs a server call with the current (refreshed if expired) token set, off the main thread. */
suspend fun <T : Any> TokenSetRepository.withTokenSet(call: (TokenSet) -> Observable<T>): T {
    val tokenSet = getAccessToken()
    return withContext(Dispatchers.IO) { tokenSet.autoConnect().flatMap { call(it) }.blockingFirst() }
}
