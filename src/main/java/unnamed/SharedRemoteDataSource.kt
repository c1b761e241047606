package unnamed

/** The purchases' data source, which the application gives the shared (billing) repository. */
typealias SharedRemoteDataSource = BillingRemoteDataSource
