/*
 * Stand-in for androidx.fragment.app.Fragment under the renamed members that FlashcardFragment
 * calls. It hands on to the framework's android.app.Fragment, which the host runs.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v0(inflater, container, savedInstanceState);
    }

    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onPause() {
        P0();
    }

    public void P0() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        w0();
    }

    public void w0() {
        super.onDestroyView();
    }

    /** The hosting Activity; throws when the fragment has none. */
    public final Activity q1() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context o() {
        return getContext();
    }
}
