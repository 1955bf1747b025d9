/* Stand-in for the renamed request of the image loader, handed on to Picasso's RequestCreator. */
package q4;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public final class x_2 {
    private final RequestCreator request;

    x_2(RequestCreator request) {
        this.request = request;
    }

    public x_2 c(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public x_2 g(int targetWidth, int targetHeight) {
        request.resize(targetWidth, targetHeight);
        return this;
    }

    public x_2 a() {
        request.centerInside();
        return this;
    }

    public void e(ImageView target) {
        request.into(target);
    }
}
