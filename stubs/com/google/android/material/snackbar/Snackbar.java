/*
 * Stand-in for the Material Snackbar with the members that FlashcardFragment calls: show puts it
 * as a bar at the bottom of the nearest FrameLayout above the view. Clicking the action runs the
 * listener and removes the bar; an indefinite bar stays until then.
 */
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;

    private final FrameLayout parent;
    private final LinearLayout bar;
    private final Button action;

    private Snackbar(FrameLayout parent, CharSequence text) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    /**
     * The duration is ignored in this stub, so a bar never hides on a timer, unlike the Material
     * Snackbar, which dismisses short and long bars by itself.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View candidate = (View) view.getParent();
        while (!(candidate instanceof FrameLayout)) {
            candidate = (View) candidate.getParent();
        }
        return new Snackbar((FrameLayout) candidate, text);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                parent.removeView(bar);
            }
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
