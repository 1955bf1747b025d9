/*
 * Immutable message holding one premium flag, read back through getPremium.
 */
package app.billing;

public class PremiumStateEvent {
    private final boolean premium;

    public PremiumStateEvent(boolean premium) {
        this.premium = premium;
    }

    public boolean getPremium() {
        return premium;
    }
}
