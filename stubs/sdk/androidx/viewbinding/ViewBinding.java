// Stand-in for androidx.viewbinding.ViewBinding (the view binding library is not served here):
// the one member the app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
