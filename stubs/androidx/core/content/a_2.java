/*
 * Stand-in for the renamed androidx.core.content helpers that FlashcardFragment calls: c gives a
 * colour and e a Drawable, handed on to the framework's Context.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {

    private a_2() {
    }

    public static int c(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable e(Context context, int id) {
        return context.getDrawable(id);
    }
}
