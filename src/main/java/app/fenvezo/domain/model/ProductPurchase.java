/*
 * Represents a purchase record that Gson fills from JSON, holding an id, a product sku and an
 * expiry date taken from "expires_at". The expiry date is optional, but `id` and `sku` must be set
 * before their getters are called.
 */
package app.fenvezo.domain.model;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ProductPurchase {
    public static final int $stable = 8;
    @SerializedName("expires_at")
    private String expiredDate;
    public String id;
    public String sku;

    /**
     * May return null, because unlike the other setters `setExpiredDate` accepts null and the JSON
     * can leave it out.
     */
    public final String getExpiredDate() {
        return expiredDate;
    }

    public final String getId() {
        String str = id;
        if(str != null) {
            return str;
        }
        // Throws when the id was never set, so callers get a non-null value or an exception, never
        // null.
        Intrinsics.throwUninitializedPropertyAccessException("id");
        return null;
    }

    public final String getSku() {
        String str = sku;
        if(str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sku");
        return null;
    }

    public final void setExpiredDate(String str) {
        expiredDate = str;
    }

    public final void setId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        id = str;
    }

    public final void setSku(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        sku = str;
    }
}
