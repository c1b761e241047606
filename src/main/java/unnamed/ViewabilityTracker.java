/*
 * Chooses which window roots to walk for tracked sessions. A session counts when its view is
 * attached, shown and has no ancestor with zero alpha. Each qualifying root is kept once, ordered
 * by Z from lowest to highest. Each root is then handed, with the delegate, state and deep flag,
 * to the visitor, which must be a TreeWalker. getEmptyInfo returns a JsonState built from four
 * zeros, whatever the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public final class ViewabilityTracker implements ViewProcessor {
    public final ViewProcessor delegate;

    public ViewabilityTracker(ViewProcessor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void process(View view, JSONObject state, ViewProcessor.Visitor visitor, boolean isRoot, boolean deep) {
        ArrayList<View> roots = new ArrayList<>();
        SessionRegistry registry = SessionRegistry.instance;
        // Without a registry no roots are collected and nothing is visited.
        if (registry != null) {
            Collection<TrackedSession> sessions = registry.getSessions();
            // The map is sized from the session count, and its identity keys mean the same root
            // object is added only once.
            int capacity = sessions.size() * 2 + 3;
            IdentityHashMap<View, View> visited = new IdentityHashMap<>(capacity);
            for (TrackedSession session : sessions) {
                View sessionView = session.getView();
                if (sessionView != null) {
                    // A detached or hidden view is skipped without walking its parents.
                    boolean isAttachedToWindow = sessionView.isAttachedToWindow();
                    boolean visible = false;
                    if (isAttachedToWindow && sessionView.isShown()) {
                        // Visible only if no view up the parent chain is fully transparent.
                        View current = sessionView;
                        while (true) {
                            // Running out of View parents ends the walk with the view counted as
                            // visible.
                            if (current == null) {
                                visible = true;
                                break;
                            }
                            if (current.getAlpha() == 0.0f) {
                                break;
                            }
                            ViewParent parent = current.getParent();
                            if (parent instanceof View) {
                                current = (View) parent;
                                continue;
                            }
                            current = null;
                        }
                    }
                    if (visible) {
                        View rootView = sessionView.getRootView();
                        if (rootView != null && !visited.containsKey(rootView)) {
                            visited.put(rootView, rootView);
                            float z = rootView.getZ();
                            int index;
                            int previous;
                            // Insertion keeps roots sorted by Z and places a root after earlier
                            // roots with equal Z. With Zs [0, 2], a root of Z 1 is inserted at
                            // index 1, giving [0, 1, 2].
                            for (index = roots.size(); index > 0; index = previous) {
                                previous = index - 1;
                                if (!(roots.get(previous).getZ() > z)) {
                                    break;
                                }
                            }
                            roots.add(index, rootView);
                        }
                    }
                }
            }
        }
        // Roots are visited in sorted order, lowest Z first.
        for (View root : roots) {
            ((TreeWalker) visitor).visit(root, this.delegate, state, deep);
        }
    }

    @Override
    public final JSONObject getEmptyInfo(View view) {
        return JsonState.create(0, 0, 0, 0);
    }
}
