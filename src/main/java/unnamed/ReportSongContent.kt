/*
 * Draws the song report sheet over a gradient made from the activity's accent color and picks one
 * of four views for its middle area. Flags read from SongActivity come first: a failed or sending
 * report shows a status area, and a submitted one shows a confirmation card. Only when none of
 * these is set does the remembered local state choose between the reason list and the description
 * form. The reason card writes its laid-out height into problemIndex, and the status area reuses
 * that height, so swapping the card for a spinner or Retry keeps the sheet the same height. Taps,
 * edits and submit are handled by function objects built from these states and the activity.
 */
package unnamed

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import app.fenvezo.song.SongActivity
import java.util.ArrayList
import unnamed.DecoratedTextField
import unnamed.DescriptionValidator
import unnamed.ResetLoadingAction
import unnamed.SongTempoUpdater
import unnamed.TitleSetter

/**
 * Composable body of the song report sheet. Each entry in items is used as a string resource id
 * and shown as one reason row.
 */
class ReportSongContent(@JvmField val activity: SongActivity, @JvmField val items: ArrayList<Int>) {
    /**
     * The four remembered states survive recomposition, but the two gradient colors are worked out
     * again from activity.accentColor on every recomposition.
     */
    @Composable
    operator fun invoke() {
        // Once true, the card swaps the reason list for the description form and the heading above
        // the card is hidden.
        val isSubmitted = remember { mutableStateOf(false) }
        // Holds a string resource id. It is only passed to stringResource while isSubmitted is
        // true, so the initial 0 is never resolved as a string there.
        val issueIndex = remember { mutableStateOf(0) }
        // Holds the height last reported by the options card through ReportCardSizeListener. It is
        // applied as dp to the sending or failed area, and stays 0 until the card has been laid
        // out.
        val problemIndex = remember { mutableStateOf(0) }
        // Starts as null. The description field, its change listener and the submit click all
        // share it.
        val selectedIndex = remember { mutableStateOf(null as Int?) }

        // Keeps the hue and saturation of the accent color and scales its value to 20%, so a value
        // of 0.9 becomes 0.18.
        val labelTextColor = FloatArray(3).apply{
            // colorToHSV fills the array with hue, saturation and value, where value is index 2 in
            // the range 0 to 1. HSVToColor below turns the scaled triple back into an ARGB int.
            AndroidColor.colorToHSV(activity.accentColor, this)
            this[2] *= 0.2f
        }.run{ Color(AndroidColor.HSVToColor(this)) }

        // Same hue at 10% value, so 0.9 becomes 0.09. This is the darker end of the gradient.
        val backgroundColor = FloatArray(3).apply{
            AndroidColor.colorToHSV(activity.accentColor, this)
            this[2] *= 0.1f
        }.run{ Color(AndroidColor.HSVToColor(this)) }

        // The gradient runs from the 20% shade at the top to the 10% shade at 80% of the height,
        // and stays flat below that.
        Column(
            Modifier
                .background(Brush.verticalGradient(0f to labelTextColor, 0.8f to backgroundColor))
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Drawn in every state of the sheet, since it sits outside all the branches below.
            SongActivity.ReportSheetHeader(activity)

            // fillMaxWidth(1f) gives the centred children the full sheet width, minus the 16 dp
            // padding on each side.
            Column(Modifier.fillMaxWidth(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                // The heading only shows while the reason list is on screen.
                if (!ReportSongContent.isSubmitted(isSubmitted))
                    Text(
                        stringResource(R.string.whats_wrong_with_this_song),
                        Modifier.padding(top = 42.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                // While sending or after a failure, keep the area as tall as the measured options card
                if (SongActivity.isReportSending(activity) || activity.reportFailed)
                    // Bottom padding of 42 matches the options card, so only the measured height
                    // decides the size.
                    Column(
                        Modifier
                            .padding(bottom = 42.dp)
                            .fillMaxWidth()
                            .height(getProblemIndex(problemIndex).dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A failure wins over sending when both are set, so Retry replaces the
                        // spinner.
                        if (activity.reportFailed)
                            // Retry is built with issueIndex, the reason picked before submitting.
                            // Its background is the primary color at 30% alpha and its text uses
                            // onSurface.
                            LabeledButton(
                                SongTempoUpdater(activity, issueIndex),
                                colors = ButtonDefaults.buttonColors(
                                    MaterialTheme.colors.primary.copy(alpha = 0.3f),
                                    MaterialTheme.colors.onSurface
                                ),
                                text = stringResource(R.string.retry),
                                allCaps = true,
                                fontSize = 14.sp
                            )
                        else if (SongActivity.isReportSending(activity))
                            // A 24 dp spinner with a 2 dp stroke, centred both ways in the area
                            // that takes the card's height.
                            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                else if (SongActivity.isReportSubmitted(activity))
                    // Only reached when the report is neither sending nor failed.
                    Column(
                        Modifier
                            .padding(top = 32.dp, bottom = 16.dp)
                            .fillMaxWidth()
                            .background(
                                colorResource(R.color.report_song_option_background_color),
                                RoundedCornerShape(8.dp)
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 64 dp above the icon and below the text set the confirmation card's
                        // height; this branch does not use problemIndex.
                        Icon(
                            Icons.Filled.CheckCircle,
                            stringResource(R.string.normal_icon),
                            Modifier.padding(top = 64.dp).size(28.dp),
                            tint = colorResource(R.color.green_done)
                        )
                        Text(
                            stringResource(R.string.your_report_has_been_submitted),
                            Modifier.padding(top = 16.dp, bottom = 64.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                else Column(
                    Modifier
                        .padding(top = 36.dp, bottom = 42.dp)
                        .fillMaxWidth()
                        .background(
                            colorResource(R.color.report_song_option_background_color),
                            RoundedCornerShape(8.dp)
                        )
                        .onSizeChanged(remember(problemIndex) { ReportCardSizeListener(problemIndex) })
                ) {
                    // The card holds either the description form for the chosen reason or the
                    // reason list, never both.
                    if (ReportSongContent.isSubmitted(isSubmitted))
                        // Padding of 16 dp at the sides and 14 dp above and below sits inside the
                        // card's rounded 8 dp background.
                        Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Back hands the activity and isSubmitted to ResetLoadingAction; a
                                // false isSubmitted is what brings the reason list back.
                                IconButton(ResetLoadingAction(activity, isSubmitted), Modifier.size(20.dp)) {
                                    // The button is sized to 20 dp instead of the usual IconButton
                                    // touch size, and the arrow is tinted white like the texts.
                                    Icon(Icons.Filled.ArrowBack, null, tint = Color.White)
                                }
                                // Shows the tapped reason's text, read from issueIndex through the
                                // companion accessor, 8 dp to the right of the arrow.
                                Text(
                                    stringResource(getIssueIndex(issueIndex)),
                                    Modifier.padding(start = 8.dp),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }

                            // A fixed prompt 30 dp below the reason heading and above the
                            // description field.
                            Text(
                                stringResource(R.string.describe_the_problem),
                                Modifier.padding(top = 30.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )

                            // Edits are routed through TitleSetter, and the text
                            // shown always comes from activity.reportDescription.
                            DecoratedTextField(
                                activity.reportDescription,
                                TitleSetter(activity, selectedIndex),
                                R.string.tell_us_what_happened,
                                Modifier.padding(top = 8.dp, bottom = 8.dp).fillMaxWidth(),
                                getSelectedIndex(selectedIndex),
                                4,
                                keyboardActions = KeyboardActions(onDone = DescriptionDoneAction)
                            )

                            // Submit runs DescriptionValidator, which is given the activity, the
                            // shared selectedIndex and the chosen issueIndex. The button spans the
                            // form's width.
                            PrimaryButton(
                                Modifier.fillMaxWidth(1f),
                                DescriptionValidator(activity, selectedIndex, issueIndex),
                                stringResource(R.string.submit)
                            )
                        }
                    else items.forEachIndexed{ index, item ->
                        Column(
                            Modifier
                                .fillMaxWidth(1f)
                                .clickable(onClick = remember(isSubmitted, issueIndex, item) {
                                    // Keyed on item so each row keeps its own handler across
                                    // recompositions.
                                    ReportReasonClick(item, isSubmitted, issueIndex)
                                })
                        ) {
                            // The row text is the item resolved as a string. Because clickable
                            // sits on the enclosing column, the padding around the text is
                            // tappable too.
                            Text(
                                stringResource(item),
                                Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
                                color = Color.White,
                                fontSize = 14.sp
                            )
                            // Dividers go between rows only, never after the last. An empty items
                            // list leaves the card empty.
                            if (index != items.size - 1)
                                // Inset 16 dp at both ends to line up with the row text, and 0.5
                                // dp thick.
                                Divider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }

    /**
     * These accessors read state.value, so calling them during composition subscribes the caller
     * to later changes.
     */
    companion object{
        /**
         * Read both by the heading check and by the card's choice between form and list.
         */
        @JvmStatic
        fun isSubmitted(state: MutableState<Boolean>) = state.value
        /**
         * May return null, its starting value, which is handed as it is to the description field.
         */
        @JvmStatic
        fun getSelectedIndex(state: MutableState<Int?>) = state.value
        /**
         * Returns 0 until a reason row is tapped, and the last tapped reason after that.
         */
        @JvmStatic
        fun getIssueIndex(state: MutableState<Int>) = state.value
        /**
         * Returns 0 before the card's first layout, which gives the status area a height of 0 dp
         * plus its 42 dp bottom padding. After that it holds the last measured height, for example
         * 240.
         */
        @JvmStatic
        fun getProblemIndex(state: MutableState<Int>) = state.value
    }
}
