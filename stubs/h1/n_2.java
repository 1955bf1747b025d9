/* Stand-in for the ad SDK's renamed initialisation, not rebuilt: it reports completion at once. */
package h1;

import android.content.Context;

import n1.b_2;
import n1.c_2;

public final class n_2 {

    private n_2() {
    }

    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
