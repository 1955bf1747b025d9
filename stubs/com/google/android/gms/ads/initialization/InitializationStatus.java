/* Stand-in for the ad SDK's initialisation status, not rebuilt: it holds nothing. */
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
