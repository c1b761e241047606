package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.android.AndroidInjection

/**
 * Base of every screen: injects the activity's fields from the application component, then
 * creates its view model. BaseViewModelActivity creates and types its own view model.
 */
abstract class BaseActivity : AppCompatActivity() {

    private lateinit var baseViewModel: BaseViewModel

    open val viewModel: BaseViewModel
        get() = baseViewModel

    lateinit var firebaseAnalytics: FirebaseAnalytics

    abstract fun createViewModel(): BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (this !is BaseViewModelActivity<*>) {
            baseViewModel = createViewModel()
        }
    }
}

/** Logs the screen view of the activity now shown. */
fun FirebaseAnalytics.attach(activity: android.app.Activity) {
    logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.javaClass.simpleName)
    })
}
