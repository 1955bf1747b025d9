/* Stand-in for the ad SDK's renamed listener that is told when initialisation is complete. */
package n1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
