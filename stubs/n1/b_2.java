/* Stand-in for the ad SDK's renamed initialisation status, not rebuilt: it holds nothing. */
package n1;

public final class b_2 {
}
