/*
 * Runs the onboarding shown at launch: onCreate registers the notification channels, then hands
 * the window to OnboardingScreen, which plays a one-time intro animation around a pager of
 * pictures, dot indicators, a title, a subtitle and the navigation buttons. OnboardingScreen
 * creates the pager state and passes it, with its current page, down to OnboardingPage and
 * NavigationButtons. It also passes the current page through LocalCurrentPage to OnboardingImage,
 * which cycles its own pictures. Every exit from onboarding goes through
 * navigateToWelcomeActivity, which is reached from Get started, from Skip, or from any value the
 * view model built in createViewModel emits.
 */
package app.fenvezo.presentation.splashscreen

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.fenvezo.R
import app.fenvezo.presentation.welcome.WelcomeActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import unnamed.AnalyticsEvent
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.GradientText
import unnamed.NavigatorController
import unnamed.PrimaryButton
import unnamed.animateFloatByState

// @AndroidEntryPoint annotation is for activities that can be injected by Hilt.
@AndroidEntryPoint
class SplashScreenActivity : BaseActivity() {

    private var currentPageIndex: Int? by mutableStateOf(null)

    // Current onboarding page, read by the cross-fading image of the last page
    private val LocalCurrentPage = compositionLocalOf { 0 }

    /**
     * Gets the NavigatorController through the activity's default Hilt-aware factory, so the same
     * instance survives configuration changes for as long as this activity's ViewModelStore lives.
     */
    override fun createViewModel(): BaseViewModel {
        val viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras,
        )[NavigatorController::class]

        // The emitted value is ignored: any emission, delivered only while this activity's
        // lifecycle is active, ends onboarding and opens the welcome screen.
        viewModel.stateFlow.observe(this) {
            navigateToWelcomeActivity()
        }

        return viewModel
    }

    @Composable
    fun OnboardingScreen() { /* Create a Composable function to display the onboarding screen */
        // Load the onboarding titles, subtitles, and images from the resources
        val titleResources = stringArrayResource(R.array.onboarding_titles)
        val subtitleResources = stringArrayResource(R.array.onboarding_subtitles)
        val imageResources = arrayOf(
            R.drawable.onboarding_picture_one,
            R.drawable.onboarding_picture_two,
            R.drawable.onboarding_page_three_image_one
        )
        // Starts as true and is flipped to false just after the first frame, so the transition
        // below animates from the true state to the false state exactly once; remember keeps it
        // false on later recompositions.
        val initialTransitionState = remember { mutableStateOf(true) }
        val pagerState = rememberPagerState { titleResources.size }
        val currentPage = pagerState.currentPage
        val transition = updateTransition(initialTransitionState.value, label = "initialTransition")
        val offsets = arrayOf(true to (-50).dp, false to 0.dp)
        // Looks up the target for each state in the pairs: true gives -50dp and false gives 0dp,
        // so the content slides 50dp down into place over 300ms, after a 600ms wait.
        val contentOffset by transition.animateDp(
            transitionSpec = { tween(durationMillis = 300, delayMillis = 600) }
        ) { state ->
            mapOf(*offsets)[state] ?: 0.dp
        }
        // The pages fade from alpha 0 to 1 with a spring, starting as soon as the state flips, so
        // they appear before the slide begins.
        val imageAlpha by transition.animateFloatByState(
            true to 0f,
            false to 1f,
            animationSpec = spring(),
            label = "imageAlpha"
        )
        // The buttons fade in last: their 750ms delay plus 300ms duration ends at about 1050ms,
        // after the slide has finished at about 900ms.
        val navigationAlpha by transition.animateFloatByState(
            true to 0f,
            false to 1f,
            animationSpec = tween(durationMillis = 300, delayMillis = 750),
            label = "navigationAlpha"
        )
        // Recomputed on each recomposition with the latest current page, so the dot for that page
        // is white and all others are gray.
        val indicatorColor: (Int) -> Color = { index ->
            if (index == currentPage) Color.White else Color.Gray
        }
        // Start the intro animation once, on first composition
        if (initialTransitionState.value) {
            // Keyed on Unit, so the effect runs once; setting the value in an effect instead of
            // during composition lets the first frame draw with the true state, which the
            // transition needs as its starting point.
            LaunchedEffect(Unit) {
                initialTransitionState.value = false
            }
        }

        Scaffold(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            bottomBar = {
                Box(modifier = Modifier.alpha(navigationAlpha)) {
                    // The 120dp height is fixed, so the bar keeps its size when the Skip button
                    // animates away on the last page.
                    NavigationButtons(120.dp, currentPage, titleResources, pagerState)
                }
            }
        ) { paddingValues ->
            CompositionLocalProvider(LocalCurrentPage provides currentPage) {
                // The offset and alpha apply to the whole page area at once (pictures, indicators
                // and texts), so they slide and fade together.
                Box(modifier = Modifier.offset(y = contentOffset).alpha(imageAlpha)) {
                    OnboardingPage(
                        paddingValues,
                        pagerState,
                        imageResources,
                        48.dp,
                        8.dp,
                        titleResources,
                        indicatorColor,
                        currentPage,
                        subtitleResources
                    )
                }
            }
        }
    }

    @Composable
    private fun OnboardingPage(
        paddingValues: PaddingValues,
        pagerState: PagerState,
        imageResources: Array<Int>,
        indicatorHeight: Dp,
        indicatorPadding: Dp,
        titleResources: Array<String>,
        indicatorColor: (Int) -> Color,
        currentPage: Int,
        subtitleResources: Array<String>,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The pager takes its page count from the titles, so imageResources needs an entry for
            // every page; with three titles, pages 0 and 1 show a single picture and page 2 (the
            // last index) shows the rotating OnboardingImage.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(bottom = 8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 8.dp
            ) { page ->
                // The last page shows the cross-fading images
                if (page == imageResources.size - 1) {
                    OnboardingImage()
                } else {
                    Image(
                        painter = painterResource(imageResources[page]),
                        contentDescription = null
                    )
                }
            }

            // Page indicators, one per title
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(indicatorHeight)
                    .padding(horizontal = 0.dp, vertical = indicatorPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                titleResources.forEachIndexed { index, _ ->
                    Button(
                        onClick = { pagerState.requestScrollToPage(index) },
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .defaultMinSize(minWidth = 1.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 8.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(indicatorColor(index), CircleShape)
                        )
                    }
                }
            }

            Column(verticalArrangement = Arrangement.SpaceBetween) {
                // The gradient runs in pixels from (0, 100) to (800, 0), a rising diagonal from
                // green to yellow; titles wider than 800px keep the end color past that point.
                val gradient = LinearGradientShader(
                    from = Offset(0f, 100f),
                    to = Offset(800f, 0f),
                    colors = listOf(
                        colorResource(R.color.green_chorus),
                        colorResource(R.color.yellow_chorus)
                    )
                )
                // Title and subtitle are indexed by the pager's current page, so both string
                // arrays must have at least as many entries as there are pages.
                GradientText(titleResources[currentPage], 32.sp, gradient)

                Text( /* Display the subtitle text as a Text composable */
                    text = subtitleResources[currentPage],
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    private fun OnboardingImage() {
        val currentPage = LocalCurrentPage.current
        val imageResources = arrayOf(
            R.drawable.onboarding_page_three_image_one,
            R.drawable.onboarding_page_three_image_two,
            R.drawable.onboarding_page_three_image_three
        )
        // The index and the alpha target are remembered per composition of this image, so the
        // cycle starts again from the first picture whenever the image re-enters composition.
        val imageIndex = remember { mutableIntStateOf(0) }
        val alphaTarget = remember { mutableFloatStateOf(1f) }
        // Animates toward the target with the default spring, so a jump of the target to 0 and
        // back to 1 shows up as a short dip in opacity, not a blink.
        val alpha = animateFloatAsState(alphaTarget.floatValue, label = "image")

        // Fade the image in again whenever the page changes
        LaunchedEffect(currentPage) {
            // Runs on first composition and again whenever the page changes; the effect keyed on
            // the old page is cancelled, so quick page changes only ever leave the latest fade
            // running.
            alphaTarget.floatValue = 0f
            delay(300)
            alphaTarget.floatValue = 1f
        }
        // Cycle through the images
        LaunchedEffect(imageIndex.intValue, currentPage) {
            // The key includes the index, so each step restarts this effect and waits another
            // 2000ms. Including the page restarts the 2000ms timer when the user changes page.
            delay(2000)
            // Wraps modulo the three pictures: 0 to 1 to 2 and back to 0.
            imageIndex.intValue = (imageIndex.intValue + 1) % imageResources.size
        }

        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            // Crossfade blends out the old picture and blends in the new one each time the index
            // changes, while the alpha from above dims both during a page-change dip.
            Crossfade(targetState = imageIndex.intValue, label = "Cross Fade") { index ->
                Image(
                    painter = painterResource(imageResources[index]),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alpha = alpha.value
                )
            }
        }
    }

    private fun navigateToWelcomeActivity() { /* Create a function to navigate to the WelcomeActivity */
        // Logged before the intent is built, so every exit path (button, skip or view model
        // emission) records the event once per call.
        analytics.logEvent(AnalyticsEvent.OPEN_LOGIN_PAGE, emptyMap())

        // Create an intent to navigate to the WelcomeActivity
        val intent = Intent(this, WelcomeActivity::class.java)

        // Add flags to the intent to clear the task and start the WelcomeActivity in a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Start the WelcomeActivity and finish the current activity
        startActivity(intent)
        // Finishing as well as clearing the task means Back from the welcome screen cannot come
        // back to onboarding.
        finish()
    }

    @Composable
    private fun NavigationButtons(
        height: Dp,
        currentPage: Int,
        titles: Array<String>,
        pagerState: PagerState,
    ) {
        // Create a composable function to display the navigation buttons
        Column(modifier = Modifier.height(height)) {
            // Every page but the last shows Next; with three titles, pages 0 and 1 read Next and
            // page 2 reads Get started.
            val buttonText = if (currentPage < titles.size - 1) {
                stringResource(R.string.next)
            } else {
                stringResource(R.string.get_started)
            }

            PrimaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                {
                    // Go to the next page, or leave the onboarding on the last one
                    if (currentPage < titles.size - 1) {
                        // Jumps to the following page without animation; the index never passes
                        // the last page, because this branch only runs while currentPage is below
                        // titles.size - 1.
                        pagerState.requestScrollToPage(currentPage + 1)
                    } else {
                        navigateToWelcomeActivity()
                    }
                },
                buttonText
            )

            // The skip button is shown on every page but the last
            AnimatedVisibility(visible = currentPage < titles.size - 1) {
                TextButton(
                    onClick = { navigateToWelcomeActivity() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(R.string.skip))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NotificationChannel exists only from API 26, so older devices skip channel setup and go
        // straight to the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // "notification" is the same key as Context.NOTIFICATION_SERVICE.
            val notificationManager = getSystemService("notification") as NotificationManager
            val channelIds = resources.getStringArray(R.array.notification_channel_ids)
            val channelNames = resources.getStringArray(R.array.notification_channel_names)
            val channelDescriptions = resources.getStringArray(R.array.notification_channel_descriptions)
            // The names array drives the loop, so the id and description arrays must have at least
            // as many entries, matched by index.
            channelNames.forEachIndexed { index, name ->
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Every channel gets the same sound, taken from the raw resource ring_1 of this
                // package.
                val soundUri = Uri.parse("android.resource://" + packageName + "/raw/ring_1")
                val channel = NotificationChannel(channelIds[index], name, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelDescriptions[index]
                channel.setSound(soundUri, audioAttributes)
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                // This runs on every launch; creating a channel whose id already exists does not
                // make a duplicate, and it does not reset the sound or importance the user may
                // have changed.
                notificationManager.createNotificationChannel(channel)
            }
        }
        // The content is set only after the channels are registered, so they exist before any UI
        // is on screen.
        setContent {
            OnboardingScreen()
        }
    }
}
