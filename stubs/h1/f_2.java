/* Stand-in for the ad SDK's renamed ad request and its builder a_2, not rebuilt: it holds nothing. */
package h1;

public final class f_2 {

    public static final class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
