/*
 * Stand-in for androidx.fragment.app.Fragment: the framework's android.app.Fragment, which the
 * host runs, with the one member FlashcardFragment calls that the framework's class lacks.
 */
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {

    /** The hosting Activity; throws when the fragment has none. */
    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
