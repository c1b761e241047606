package app.fenvezo.domain.model;

import com.android.billingclient.api.Purchase;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

/**
 * status is never null; purchase and free-trial eligibility stay null unless a constructor or
 * setter sets them.
 */
public final class BillingState {
  private Purchase purchase;

  private Status status;

  /**
   * Boxed so that null can mean the eligibility was never set.
   */
  private Boolean isUserEligibleForFreeTrial;

  public static final int $stable = 8;

  public final Purchase getPurchase() {
    return purchase;
  }

  public final Status getStatus() {
    return status;
  }

  public final Boolean isUserEligibleForFreeTrial() {
    return isUserEligibleForFreeTrial;
  }

  public final void setPurchase(Purchase purchase) {
    this.purchase = purchase;
  }

  public final void setStatus(Status status) {
    Intrinsics.checkNotNullParameter(status, "<set-?>");
    this.status = status;
  }

  public final void setUserEligibleForFreeTrial(Boolean bool) {
    isUserEligibleForFreeTrial = bool;
  }

  public enum Status {
    BILLING_PURCHASE_SUCCESS("Purchase Success"),
    BILLING_PURCHASE_NOT_ACKNOWLEDGED_YET("Purchase Not Acknowledge Yet"),
    BILLING_SERVICE_DISCONNECTED("Billing client disconnected"),
    BILLING_CLIENT_NOT_AVAILABLE("Billing client not available"),
    BILLING_ERROR("Billing error"),
    BILLING_CANCELED("Billing canceled"),
    BILLING_PURCHASE_PENDING("Purchase pending"),
    BILLING_ITEM_ALREADY_OWNED("Item Already Owned"),
    BILLING_GET_SUBSCRIPTIONS_SUCCESS("Get Subscriptions Success"),
    BILLING_GET_SUBSCRIPTIONS_FAILED("Get Subscriptions Failed"),
    BILLING_NO_SUBSCRIPTIONS_YET("No Subscriptions Yet"),
    BILLING_CHECK_USER_ELIGIBILITY_SUCCESS("Check User Eligibility Success"),
    BILLING_CHECK_USER_ELIGIBILITY_FAILED("Check User Eligibility Failed");

    /**
     * Readable text for each status, exposed only through getValue$app_prodRelease.
     */
    private final String value;

    private static final EnumEntries<Status> entries;
    Status (String str) {
      value = str;
    }
    public static EnumEntries<Status> getEntries() {
      return entries;
    }
    public final String getValue$app_prodRelease() {
      return value;
    }
    static {
      // Built once from values() when the enum class loads.
      entries = EnumEntriesKt.enumEntries(values());
    }
  }

  public BillingState(Status status) {
    Intrinsics.checkNotNullParameter(status, "status");
    this.status = status;
  }

  public BillingState(Status status, Purchase purchase) {
    this(status);
    Intrinsics.checkNotNullParameter(status, "status");
    this.status = status;
    this.purchase = purchase;
  }

  /**
   * The boolean is boxed into isUserEligibleForFreeTrial; purchase stays null.
   */
  public BillingState(Status status, boolean z) {
    this(status);
    Intrinsics.checkNotNullParameter(status, "status");
    this.status = status;
    isUserEligibleForFreeTrial = z;
  }
}
