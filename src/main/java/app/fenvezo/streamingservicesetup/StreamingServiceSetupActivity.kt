/*
 * Runs a two-page setup held in currentPage. Page 0 picks a proficiency, and a Loaded
 * proficiencyResult moves on to page 1, which offers Spotify. Connecting opens Spotify's login
 * through spotifyLauncher; the code goes to linkSpotify, its token result to storeSpotifyAccount,
 * and a Loaded account result writes the setup flags and calls saveSkillAndFinish. Failures set
 * spotifyLinkFailed, and isConnecting is kept in step with the results so ErrorDialogContent can
 * show its dialog or overlay.
 */
package app.fenvezo.streamingservicesetup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.fenvezo.R
import app.fenvezo.main.MainActivity
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationRequest
import com.spotify.sdk.android.auth.AuthorizationResponse
import java.util.Locale
import unnamed.AnalyticsHelper
import unnamed.AppTheme
import unnamed.BaseViewModelActivity
import unnamed.LoadState
import unnamed.PrimaryButton
import unnamed.ServiceSelectionUpdater
import unnamed.SpotifyRepository
import unnamed.StreamingServiceSetupViewModel
import unnamed.StreamingSetupCallback2
import unnamed.StreamingSetupErrorHandler
import unnamed.TokenSetRepository
import unnamed.UserRepository

/**
 * Shown once after the first login: the playing proficiency is chosen and sent to the backend, then
 * Spotify is connected, or left for later, and Main opens.
 */
class StreamingServiceSetupActivity : BaseViewModelActivity<StreamingServiceSetupViewModel>() {

    /** The playing proficiencies, in the order of R.array.proficiency_list. */
    enum class StreamingService { UNSPECIFIED, BEGINNER, INTERMEDIATE, ADVANCED }

    /**
     * Used by the factory's initializer, which runs when the view model is first created, so it
     * must be set by then.
     */
    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var spotifyLauncher: ActivityResultLauncher<Intent>
    /**
     * The last authorization code received from Spotify's login.
     */
    var authCode = ""

    /**
     * 0 shows the proficiency page; any other value shows the streaming-service page.
     */
    val currentPage = mutableStateOf(0)
    private val skill = mutableStateOf(StreamingService.UNSPECIFIED)
    /**
     * Backed by Compose state, so the radio buttons and the Next button redraw when it changes.
     */
    var selectedSkill: StreamingService
        get() = skill.value
        set(value) { skill.value = value }
    val skillLabel get() = selectedSkill.toString().lowercase(Locale.ROOT)

    /** Shows the loading overlay. */
    val isConnecting = mutableStateOf(false)

    /** The Spotify link failed or was cancelled: the error dialog's retry logs in again. */
    private val spotifyLinkFailed = mutableStateOf(false)

    /** Sending the proficiency failed: the error dialog's retry sends it again. */
    private val connectionFailed = mutableStateOf(false)

    /**
     * Public so the dialog's click handlers can clear the flag.
     */
    fun setSpotifyLinkFailed(value: Boolean) { spotifyLinkFailed.value = value }

    fun setConnectionFailed(value: Boolean) { connectionFailed.value = value }

    fun getViewModel(): StreamingServiceSetupViewModel = viewModel

    /**
     * The observers are attached here, with this activity as owner, so they exist as soon as the
     * view model does.
     */
    override fun createViewModel(): StreamingServiceSetupViewModel {
        val factory = viewModelFactory {
            initializer {
                StreamingServiceSetupViewModel(UserRepository.getInstance(), TokenSetRepository.getInstance(), SpotifyRepository.getInstance(), analyticsHelper)
            }
        }
        val viewModel = ViewModelProvider(this, factory)[StreamingServiceSetupViewModel::class.java]
        // The overlay shows only while Loading. A new attempt clears the connection error, and
        // success moves on to the service page; failure goes to handleError, which signs out and
        // returns to the welcome screen as its last resort.
        viewModel.proficiencyResult.observe(this) { state ->
            isConnecting.value = state is LoadState.Loading
            when (state) {
                is LoadState.Loading -> setConnectionFailed(false)
                is LoadState.Loaded -> currentPage.value = currentPage.value + 1
                is LoadState.Failed -> handleError(state.error, true, StreamingSetupCallback2(this), StreamingSetupErrorHandler(this), ::signOutAndReturnToWelcome)
            }
        }
        // Any state other than Failed keeps the overlay up, including Loaded, so it stays while
        // the account is stored; spotifyAccountResult takes it down.
        viewModel.spotifyTokenResult.observe(this) { state ->
            isConnecting.value = state !is LoadState.Failed
            when (state) {
                is LoadState.Loaded -> viewModel.storeSpotifyAccount(this, state.data)
                is LoadState.Failed -> setSpotifyLinkFailed(true)
                else -> {}
            }
        }
        // The overlay goes down on any account result. Both flags are written before
        // saveSkillAndFinish leaves the screen.
        viewModel.spotifyAccountResult.observe(this) { state ->
            isConnecting.value = false
            if (state is LoadState.Loaded) {
                getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                    .putBoolean("IS_SPOTIFY_SET_UP", true)
                    .putBoolean("IS_STREAMING_SERVICE_SETUP_FINISHED", true)
                    .apply()
                saveSkillAndFinish()
            } else if (state is LoadState.Failed) {
                setSpotifyLinkFailed(true)
            }
        }
        return viewModel
    }

    /**
     * The launcher is registered here because registerForActivityResult must be called before the
     * activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = "Streaming Service Setup"
        // A code is swapped through the backend; a cancelled or failed login shows the error.
        spotifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val response = AuthorizationClient.getResponse(result.resultCode, result.data)
            // Anything other than a code, whether error, cancel or another type, shows the Spotify
            // error dialog.
            if (response.type == AuthorizationResponse.Type.CODE) {
                authCode = response.code
                viewModel.linkSpotify(authCode)
            } else {
                setSpotifyLinkFailed(true)
            }
        }
        setContent {
            AppTheme {
                SetupScreenContent(this)
            }
        }
    }

    /** Keeps the chosen proficiency and opens Main in a new task. */
    fun saveSkillAndFinish() {
        // The preference write uses apply(), so it finishes in the background while Main starts.
        getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putString("USER_GUITAR_SKILL", skillLabel).apply()
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so Back from Main
        // does not come back here.
        startActivity(Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    companion object {
        @JvmStatic
        fun isSpotifyLinkFailed(activity: StreamingServiceSetupActivity) = activity.spotifyLinkFailed.value

        @JvmStatic
        fun isConnectionFailed(activity: StreamingServiceSetupActivity) = activity.connectionFailed.value

        /** Spotify's login, asked for an authorization code. */
        @JvmStatic
        fun launchSpotifyLogin(activity: StreamingServiceSetupActivity) {
            // The same client, response type, redirect and scopes as on the song screen's login.
            val builder = AuthorizationRequest.Builder(
                "YOUR_SPOTIFY_CLIENT_ID",
                AuthorizationResponse.Type.CODE,
                "exampleapp://spotify-login.example"
            )
            builder.setScopes(arrayOf(
                "app-remote-control", "streaming", "user-read-private",
                "playlist-modify-private", "playlist-read-private",
                "user-follow-modify", "user-follow-read", "ugc-image-upload"
            ))
            activity.spotifyLauncher.launch(AuthorizationClient.createLoginActivityIntent(activity, builder.build()))
        }

        /** A streaming service's icon and name. */
        @Composable
        fun renderNavButton(activity: StreamingServiceSetupActivity, icon: Int, name: Int) {
            // A 48 dp icon next to the name at 24 sp, 48 dp below what comes before.
            Row(Modifier.padding(top = 48.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(icon), null, Modifier.size(48.dp))
                Text(stringResource(name), Modifier.padding(start = 16.dp), fontSize = 24.sp, fontWeight = FontWeight.W800)
            }
        }

        /** The proficiency page, then the streaming-service page. */
        @Composable
        fun renderStartScreen(activity: StreamingServiceSetupActivity) {
            // Reads currentPage as state, so the page switches when proficiencyResult increments
            // it.
            Box(Modifier.fillMaxSize().padding(24.dp)) {
                if (activity.currentPage.value == 0) {
                    Column(Modifier.padding(top = 64.dp)) {
                        Text(stringResource(R.string.playing_proficiency), fontSize = 20.sp, fontWeight = FontWeight.W900)
                        // Item i maps to entries[i + 1], skipping UNSPECIFIED: item 0 is BEGINNER.
                        // More than three items would run past the enum and throw.
                        stringArrayResource(R.array.proficiency_list).forEachIndexed { index, label ->
                            val option = StreamingService.entries[index + 1]
                            // Tapping the row or its radio button sets the same option.
                            Row(
                                Modifier.fillMaxWidth().selectable(activity.selectedSkill == option) { activity.selectedSkill = option },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                RadioButton(activity.selectedSkill == option, { activity.selectedSkill = option })
                                Text(label)
                            }
                        }
                    }
                    // Next stays disabled until a proficiency other than UNSPECIFIED is picked.
                    PrimaryButton(
                        Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                        ServiceSelectionUpdater(activity),
                        stringResource(R.string.next),
                        activity.selectedSkill != StreamingService.UNSPECIFIED
                    )
                } else {
                    // Any page other than 0 shows the service header, with the buttons at the
                    // bottom.
                    SetupHeaderContent(activity)
                    Box(Modifier.align(Alignment.BottomCenter)) {
                        SetupButtonsContent(activity)
                    }
                }
            }
        }
    }
}
