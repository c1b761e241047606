package unnamed

/** The subscription state screens read is the one PurchaseHelper keeps. */
typealias SubscriptionState = PurchaseHelper
