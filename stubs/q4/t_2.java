/* Stand-in for the renamed image loader that FlashcardFragment calls, handed on to Picasso 2.5.2. */
package q4;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class t_2 {
    private final Picasso picasso;

    private t_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t_2 p(Context context) {
        return new t_2(Picasso.with(context));
    }

    /** A path or URL; one that names no image, such as "NA", fails quietly. */
    public x_2 k(String path) {
        return new x_2(picasso.load(path));
    }

    public x_2 i(int resourceId) {
        return new x_2(picasso.load(resourceId));
    }
}
