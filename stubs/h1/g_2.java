/* Stand-in for the ad SDK's renamed ad size, not rebuilt; i is the banner size. */
package h1;

public final class g_2 {
    public static final g_2 i = new g_2();
}
