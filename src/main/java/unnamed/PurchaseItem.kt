/*
 * A Gson model of a purchase in which expires_at maps to expiredDate; reading id or sku before
 * they are set throws.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class PurchaseItem {
    @SerializedName("expires_at")
    var expiredDate: String? = null

    lateinit var id: String

    lateinit var sku: String
}
