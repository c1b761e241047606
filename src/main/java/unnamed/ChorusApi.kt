/*
 * Holds the Retrofit instance; database is lateinit, so reading it before it is set throws.
 */
package unnamed

import app.fenvezo.database.ChorusDatabase
import retrofit2.Retrofit

/** The API client the component builds for the push service; the component sets its database. */
class ChorusApi(val retrofit: Retrofit) {
    lateinit var database: ChorusDatabase
}
