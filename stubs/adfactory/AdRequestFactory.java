// Stand-in for com.unity3d.scar.adapter.v2300.requests.AdRequestFactory (Unity Ads SCAR adapter),
// which no registry here serves; the code names it adfactory.AdRequestFactory.
package adfactory;

import com.google.android.gms.ads.AdRequest;

import adconfig.AdUnitConfig;

public class AdRequestFactory {
    private final AdUnitConfig config;

    public AdRequestFactory(AdUnitConfig config) {
        this.config = config;
    }

    public AdRequest createAdRequest() {
        return new AdRequest.Builder().setRequestAgent("UnityScar" + config.getVersionName()).build();
    }
}
