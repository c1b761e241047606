/*
 * Holds the small pieces the subscription screen composes. The plan picker and the failure dialog
 * run on MutableState the screen owns: a tap writes selectedIndex, and the screen recomposes from
 * it. The dialog's closed flag is kept locally and reset whenever a different error arrives.
 * UpgradeClickEvent fills an analytics bundle from one pricing phase.
 */
package unnamed

import android.os.Bundle
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails

/** The check mark of the feature rows, built on first use. */
object CheckIcon {
    var cached: ImageVector? = null
}

object PremiumIcon {
    fun imageVector(): ImageVector = Icons.Filled.WorkspacePremium
}

object SubscriptionSingletons {
    val backButtonContent: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, stringResource(app.fenvezo.R.string.normal_icon))
    }
}

/** The plans of the product, one row each with its price and period; the choice goes to selectedIndex. */
object PlanPicker {
    @Composable
    fun planPicker(selectedIndex: MutableState<Int>, plans: List<List<ProductDetails.PricingPhase>>) {
        plans.forEachIndexed { index, phases ->
            // The price shown is the one charged after any free phase.
            val paid = phases.firstOrNull { it.priceAmountMicros != 0L } ?: return@forEachIndexed
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp)
                    .selectable(selectedIndex.value == index) { selectedIndex.value = index },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selectedIndex.value == index, { selectedIndex.value = index })
                // Shows the formatted price and the raw billing period string, for example "$4.99
                // / P1M".
                Text("${paid.formattedPrice} / ${paid.billingPeriod}")
            }
        }
    }
}

/** The upgrade event carries the plan's price, currency and period. */
class UpgradeClickEvent(private val phase: ProductDetails.PricingPhase) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // The bundle takes the phase's values as the store gives them: the display price, the ISO
        // currency code and the billing period.
        bundle.putString("price", phase.formattedPrice)
        bundle.putString("currency", phase.priceCurrencyCode)
        bundle.putString("length", phase.billingPeriod)
    }
}

/** The message of a failure over the subscription screen, until the user closes it. */
object SubscriptionScreen {
    @Composable
    fun render(showSubscribed: MutableState<Boolean>, errorRes: Int?, onRetry: () -> Unit, onDismiss: () -> Unit) {
        // Keyed on errorRes, so a new error resets closed and shows the dialog again after an
        // earlier one was dismissed.
        var closed by remember(errorRes) { mutableStateOf(false) }
        // The dialog stays hidden while showSubscribed is true, even with an error pending.
        if (errorRes != null && !closed && !showSubscribed.value) {
            // Both an outside tap and the OK button mark the dialog closed, then call onDismiss.
            val close = {
                closed = true
                onDismiss()
            }
            AlertDialog(
                onDismissRequest = close,
                confirmButton = { TextButton(close) { Text(stringResource(android.R.string.ok)) } },
                text = { Text(stringResource(errorRes)) }
            )
        }
    }
}
