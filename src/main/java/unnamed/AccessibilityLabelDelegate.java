/*
 * Marks a view's accessibility node as labelled by the text field inside the host's input layout,
 * so screen readers tie the two together; nothing is set while that layout has no text field.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class AccessibilityLabelDelegate extends View.AccessibilityDelegate {
   public final FormHost host;

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      EditText editText = this.host.textInputLayout.getEditText();
      if (editText != null) {
         info.setLabeledBy(editText);
      }
   }

   public AccessibilityLabelDelegate(FormHost host) {
      super();
      this.host = host;
   }
}
