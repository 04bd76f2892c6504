// Stand-in for com.google.ads.mediation.vungle.VungleFactory (Vungle adapter for Google Mobile Ads
// mediation), which no registry here serves.
package com.google.ads.mediation.vungle;

import com.vungle.ads.AdConfig;

/** Creates the Vungle SDK objects an adapter needs. */
public class VungleFactory {
    public AdConfig createAdConfig() {
        return new AdConfig();
    }
}
