/*
 * Shows the first screen of the app and hands off to the welcome screen. On API 26 and later,
 * onCreate registers one notification channel for each entry of the channel name array, then sets
 * the Compose content. Onboarding is a three-page pager with an entry animation, swipe and button
 * paging, indicator dots and a cycling image on the last page. Leaving goes through
 * navigateToWelcome, which logs a screen event through the SplashViewModel and replaces the whole
 * task with WelcomeActivity. That happens on a button press or whenever the view model's
 * resultLiveData emits.
 */
package app.fenvezo.splashscreen

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R
import app.fenvezo.welcome.WelcomeActivity
import kotlinx.coroutines.delay
import unnamed.AnalyticsHelper
import unnamed.UserRepository
import unnamed.AppTheme
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.LabeledButton
import unnamed.PageDirection
import unnamed.PrimaryButton
import unnamed.PageTransition
import unnamed.SplashViewModel
import unnamed.SplashViewModelFactory

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseActivity() {

    /**
     * Filled with the page name in onCreate and passed to logScreenEvent when the screen is left,
     * so it must be filled before any navigation.
     */
    private val screenParams = Bundle()
    /**
     * Read by createViewModel for the factory, so it must be assigned before that call or the
     * lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * ViewModelProvider keys the SplashViewModel to this activity, so the same instance is
     * returned after a configuration change. The observer is added again on each call and is bound
     * to this activity's lifecycle.
     */
    override fun createViewModel(): BaseViewModel {
        val repository = UserRepository.getInstance()

        val viewModel = ViewModelProvider(this, SplashViewModelFactory(repository, analyticsHelper))
            .get(SplashViewModel::class.java)

        // The emitted value is ignored: any emission, whatever it holds, leaves for the welcome
        // screen.
        viewModel.resultLiveData.observe(this) {
            navigateToWelcome(this)
        }
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This key/value pair is the only content of the bundle sent with the screen event.
        screenParams.putString("page_name", "Splash Screen")

        // Notification channels exist only from API 26 (O): one per channel id, each with the
        // app's sound, as push messages post to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelIds = resources.getStringArray(R.array.notification_channel_ids)
            val channelNames = resources.getStringArray(R.array.notification_channel_names)
            val channelDescriptions = resources.getStringArray(R.array.notification_channel_descriptions)
            // The names array drives the loop, and ids and descriptions are read at the same
            // index, so both must be at least as long as the names array. For example, three names
            // give three channels, and a shorter id array throws ArrayIndexOutOfBoundsException.
            // Creating a channel whose id already exists does not reset its sound or importance,
            // so running this on every launch keeps settings the user changed.
            channelNames.forEachIndexed { index, name ->
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Points the channel sound at the raw resource ring_1 inside this app's own
                // package.
                val soundUri = Uri.parse("android.resource://" + packageName + "/raw/ring_1")
                // IMPORTANCE_HIGH lets posts to this channel make sound and show as heads-up
                // notifications.
                val channel = NotificationChannel(channelIds[index], name, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelDescriptions[index]
                channel.setSound(soundUri, audioAttributes)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
            }
        }

        setContent {
            AppTheme {
                // SplashStartButtonContent(this) returns a composable function, and the trailing
                // () invokes it as the screen content.
                SplashStartButtonContent(this)()
            }
        }
    }

    /**
     * All pager state lives in remembered variables: page is the current page, direction is set
     * while a page change animates, initialAnim drives the entry animation, and indexCircle picks
     * the slide shown on page 2.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Onboarding() {
        // Cycles through 0, 1, 2 as an index into circleSlides, and only while page 2 is shown.
        var indexCircle by remember { mutableStateOf(0) }
        val configuration = LocalConfiguration.current
        val titles = stringArrayResource(R.array.onboarding_titles)
        val subtitles = stringArrayResource(R.array.onboarding_subtitles)
        // Indexed by page for pages 0 and 1; page 2 shows circleSlides instead. Titles must
        // therefore have no more entries than this array.
        val backgroundImages = arrayOf(
            R.drawable.onboarding_picture_one,
            R.drawable.onboarding_picture_two,
            R.drawable.onboarding_page_three_image_one
        )
        val circleSlides = arrayOf(
            R.drawable.onboarding_page_three_image_one,
            R.drawable.onboarding_page_three_image_two,
            R.drawable.onboarding_page_three_image_three
        )

        // Starts true so the first frame uses the hidden values of the transition below. The
        // effect further down flips it to false, which starts the animations.
        var initialAnim by remember { mutableStateOf(true) }
        var page by remember { mutableStateOf(0) }

        // Non-null only between a page change and the 300 ms effect that clears it.
        var direction by remember { mutableStateOf<PageDirection?>(null) }

        // A swipe only moves the page; the swipe state itself always accepts the change
        val swipeableState = rememberSwipeableState(
            initialValue = PageDirection.NEXT,
            confirmStateChange = { newDirection ->
                if (newDirection == PageDirection.NEXT && page < titles.size - 1) {
                    page++
                    direction = newDirection
                } else if (newDirection == PageDirection.PREV && page > 0) {
                    page--
                    direction = newDirection
                }
                true
            }
        )
        // Offset 0 maps to NEXT and the full screen width maps to PREV, so dragging across the
        // width switches between the two anchors.
        val anchors = mapOf(
            0f to PageDirection.NEXT,
            configuration.screenWidthDp.toFloat() to PageDirection.PREV
        )

        // The target goes from true to false once, so each animation below runs once from its
        // hidden value to its shown value.
        val transition = updateTransition(targetState = initialAnim, label = "initialTransition")
        // The image and text start 50 dp higher and move down after an 800 ms delay, taking 400
        // ms.
        val imageYOffset by transition.animateDp(
            transitionSpec = { tween(durationMillis = 400, delayMillis = 800, easing = FastOutSlowInEasing) },
            label = "imageYOffset"
        ) { if (it) (-50).dp else 0.dp }
        val imageAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = 400, delayMillis = 800, easing = FastOutSlowInEasing) },
            label = "imageAlpha"
        ) { if (it) 0f else 1f }
        // Fades in from 2000 ms to 2800 ms, so the buttons appear after the content has settled.
        val navigationAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = 800, delayMillis = 2000) },
            label = "navigationAlpha"
        ) { if (it) 0f else 1f }

        // The indicator of the current page is fully opaque, the others are dimmed
        val indicatorAlpha: @Composable (Int) -> Float = { index ->
            animateFloatAsState(
                targetValue = if (index == page) 1f else 0.6f,
                animationSpec = tween()
            ).value
        }

        if (initialAnim) {
            // Keyed on Unit, so it runs once. After initialAnim becomes false this branch leaves
            // composition.
            LaunchedEffect(Unit) {
                initialAnim = false
            }
        }

        if (direction != null) {
            // Keyed on page, so a further page change within 300 ms cancels the pending delay and
            // starts it again.
            LaunchedEffect(page) {
                delay(300L)
                direction = null
            }
        }

        // The third page cycles through its circle slides
        if (page == 2) {
            // Keyed on indexCircle, so each increment relaunches the effect, giving one step per
            // second: 0→1→2→0. Leaving page 2 removes the effect, and indexCircle keeps its last
            // value.
            LaunchedEffect(indexCircle) {
                delay(1000L)
                if (indexCircle == 2) {
                    indexCircle = 0
                } else {
                    indexCircle++
                }
            }
        }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            bottomBar = {
                Column(modifier = Modifier.alpha(navigationAlpha)) {
                    // With three titles, pages 0 and 1 show "next" and step forward with direction
                    // NEXT. Page 2 shows "get started" and leaves for the welcome screen.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        onClick = {
                            if (page < titles.size - 1) {
                                page++
                                direction = PageDirection.NEXT
                            } else {
                                navigateToWelcome(this@SplashScreenActivity)
                            }
                        },
                        text = stringResource(
                            if (page < titles.size - 1)
                                R.string.next
                            else
                                R.string.get_started
                        )
                    )
                    // Skip leaves at once and is disabled on the last page. The disabled content
                    // color keeps it visible there in the primary color.
                    LabeledButton(
                        onClick = { navigateToWelcome(this@SplashScreenActivity) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = page < titles.size - 1,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = colorResource(R.color.white_chorus),
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = colorResource(R.color.color_primary)
                        ),
                        text = stringResource(R.string.skip),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The image pager and the text pager below share one swipeable state and one set
                // of anchors, so a swipe on either moves both to the same page.
                PageTransition(
                    page,
                    direction,
                    Modifier
                        .fillMaxWidth()
                        .offset(y = imageYOffset)
                        .alpha(imageAlpha)
                        .padding(bottom = 8.dp)
                        .swipeable(
                            state = swipeableState,
                            anchors = anchors,
                            orientation = Orientation.Horizontal
                        ),
                    configuration
                ) { index ->
                    Image(
                        painter = painterResource(
                            if (index == 2) circleSlides[indexCircle] else backgroundImages[index]
                        ),
                        contentDescription = null
                    )
                }

                // Uses the same alpha and offset as the pager, so the dots appear together with
                // the images.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(imageAlpha)
                        .offset(y = imageYOffset),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot per title. Tapping a dot jumps straight to that page; direction is
                    // not set here.
                    titles.forEachIndexed { index, _ ->
                        Button(
                            onClick = { page = index },
                            modifier = Modifier
                                .padding(bottom = 8.dp)
                                .defaultMinSize(minWidth = 1.dp),
                            elevation = null,
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                            contentPadding = PaddingValues(4.dp, 8.dp, 4.dp, 8.dp)
                        ) {
                            // Each dot is an 8 dp white circle. Its alpha animates to 1 for the
                            // current page and to 0.6 otherwise.
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .alpha(indicatorAlpha(index))
                                    .background(Color.White, CircleShape)
                            )
                        }
                    }
                }

                PageTransition(
                    page,
                    direction,
                    Modifier
                        .fillMaxWidth()
                        .offset(y = imageYOffset)
                        .alpha(imageAlpha)
                        .swipeable(
                            state = swipeableState,
                            anchors = anchors,
                            orientation = Orientation.Horizontal
                        ),
                    configuration
                ) { index ->
                    Column {
                        // Titles and subtitles are read at the same page index, so subtitles must
                        // have at least as many entries as titles.
                        Text(text = titles[index])
                        Text(text = subtitles[index])
                    }
                }
            }
        }
    }


    /**
     * Instance form of the companion function, for callers that hold only the activity.
     */
    fun navigateToWelcome() = navigateToWelcome(this)

    companion object {


        // The cast holds because createViewModel builds a SplashViewModel. The event is logged
        // before the activity starts, and the code 14 goes along with screenParams.
        fun navigateToWelcome(activity: SplashScreenActivity) {
            (activity.viewModel as SplashViewModel).logScreenEvent(14, activity.screenParams)

            val intent = Intent(activity, WelcomeActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so back
            // from the welcome screen does not return here.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            activity.startActivity(intent)
            // Finishing here as well ends this activity right away rather than waiting for the
            // cleared task to remove it.
            activity.finish()
        }
    }

}
