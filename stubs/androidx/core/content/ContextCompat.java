/*
 * Stand-in for androidx.core.content.ContextCompat: the colour and Drawable lookups that
 * FlashcardFragment calls, handed on to the framework's Context.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
