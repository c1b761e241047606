package unnamed

/** The backend service the application builds; its calls are declared in ApiService. */
typealias ChorusApiService = ApiService

/** The result of a backend call, as ApiService returns it. */
typealias ApiResponse<T> = io.reactivex.Observable<T>
