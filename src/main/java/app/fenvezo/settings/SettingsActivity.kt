/*
 * Hosts the settings screen: onCreate inflates the layout through inflateBinding, fills the
 * settings container with a SettingsFragment and makes the toolbar an action bar with an up arrow
 * and the settings title. createViewModel builds SettingsViewModel from four repository singletons
 * plus analyticsHelper, then observes accountState, spotifyState, messageEvent and loadingState
 * with the activity as lifecycle owner. showStatus and hideStatus redraw or clear the status line
 * in the compose view. The main-thread handler is emptied on back press and on destroy so queued
 * work does not run after the screen goes away.
 */
package app.fenvezo.settings

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import app.fenvezo.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.appbar.MaterialToolbar
import unnamed.ActivityCallbackGroup
import unnamed.ActivityLambdaGroup
import unnamed.ActivityObserverGroup
import unnamed.ActivityRunnableGroup
import unnamed.AnalyticsHelper
import unnamed.BaseViewModelActivity
import androidx.lifecycle.ViewModelProvider
import unnamed.SettingsBinding
import unnamed.SettingsFragment
import unnamed.SettingsRepository
import unnamed.SettingsViewModel
import unnamed.SettingsViewModelFactory
import unnamed.SpotifyCollisionsRepository
import unnamed.SpotifyRepository
import unnamed.StatusBar
import unnamed.TokenSetRepository
import androidx.viewbinding.ViewBindings

class SettingsActivity : BaseViewModelActivity<SettingsViewModel>() {
    /**
     * Passing null to removeCallbacksAndMessages drops every pending callback and message on this
     * handler, not just those of one token.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onStart; reading it before the first onStart throws
     * UninitializedPropertyAccessException.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * createViewModel reads this, so as a lateinit it must be assigned before that call or the
     * read throws.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    override fun onBackPressed() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vb = inflateBinding(layoutInflater) as SettingsBinding
        setContentView(vb.root)

        // Setup fragment
        val transaction = supportFragmentManager.beginTransaction()
        // Runs on every onCreate, recreation included, so the container always ends up holding a
        // newly made fragment.
        transaction.replace(R.id.settings_container, SettingsFragment())
        transaction.commit()

        val toolbar = vb.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button;
        // the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun createViewModel(): SettingsViewModel {
        val settingsRepository = SettingsRepository.getInstance()
        val spotifyConnectionSetRepository = TokenSetRepository.Companion.getInstance()
        val spotifyUserDetailsRepository = SpotifyRepository.Companion.getInstance()
        val spotifyCollisionsRepository = SpotifyCollisionsRepository.getInstance()

        val factory = SettingsViewModelFactory(
            settingsRepository,
            spotifyConnectionSetRepository,
            spotifyUserDetailsRepository,
            spotifyCollisionsRepository,
            analyticsHelper
        )

        // Returns the instance already stored for this activity if one exists, so after a
        // configuration change the factory and repositories above go unused.
        val viewModel = ViewModelProvider(this, factory).get(SettingsViewModel::class.java)

        viewModel.accountState.observe(this, ActivityLambdaGroup(this, 6))
        viewModel.spotifyState.observe(this, ActivityRunnableGroup(this, 9))
        viewModel.messageEvent.observe(this, ActivityObserverGroup(this, 7))
        viewModel.loadingState.observe(this, ActivityCallbackGroup(this, 8))
        return viewModel
    }

    fun inflateBinding(layoutInflater: LayoutInflater): SettingsBinding {
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        // Id of the first required view that is missing, used for the error message
        var missingId = R.id.compose_view
        // Views are checked in the order compose_view, settings_container, toolbar, and missingId
        // advances past each one found; for example, with the first two present and no toolbar,
        // missingId ends as R.id.toolbar and the exception names that view.
        if (ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view) != null) {
            missingId = R.id.settings_container
            val settingsContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.settings_container)
            if (settingsContainer != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    // The root must be a ConstraintLayout or this cast throws; the compose view is
                    // checked but not kept, so showStatus and hideStatus look it up again.
                    return SettingsBinding(view as ConstraintLayout, settingsContainer, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows a status line under the settings: a spinner while working, or a message with an icon.
     */
    fun showStatus(loading: Boolean, colorRes: Int, textRes: Int, icon: Drawable?) {
        // setContent replaces the previous content, so only the latest status is shown; if
        // findViewById finds no compose_view, nothing happens.
        findViewById<ComposeView>(R.id.compose_view)?.setContent {
            StatusBar(loading, colorRes, textRes, icon)
        }
    }

    fun hideStatus() {
        findViewById<ComposeView>(R.id.compose_view)?.setContent {}
    }
}
