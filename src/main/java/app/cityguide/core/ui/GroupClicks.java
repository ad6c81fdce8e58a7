/*
 * Walks a view tree depth-first and wires each view referenced by a clickable ConstraintLayout
 * Group to perform the group's click. Call forward only after the groups have their listeners,
 * since a group without one is passed over.
 */
package app.cityguide.core.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

/**
 * A ConstraintLayout Group has no area of its own, so a tap never reaches the click listener set on
 * it. This makes a tap on each view such a group refers to a click on the group.
 */
public final class GroupClicks {

    /**
     * No instances: only the static method is used.
     */
    private GroupClicks() {
    }

    /**
     * Forwards the clicks of every group under root that has a click listener.
     */
    public static void forward(View root) {
        // A Group is not a ViewGroup, so once a group has been handled the walk does not search
        // below it.
        if (root instanceof Group && root.hasOnClickListeners()) {
            final Group group = (Group) root;
            // The referenced ids are resolved in the group's parent, the layout that owns them; an
            // id not found there is skipped.
            View parent = (View) group.getParent();
            for (int id : group.getReferencedIds()) {
                View view = parent.findViewById(id);
                if (view != null) {
                    // performClick runs whatever listener the group holds when the tap happens, so
                    // the group's listener can be replaced later.
                    view.setOnClickListener(v -> group.performClick());
                }
            }
        } else if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                forward(viewGroup.getChildAt(i));
            }
        }
    }
}
