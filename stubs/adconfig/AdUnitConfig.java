// Stand-in for com.unity3d.scar.adapter.common.requests.RequestExtras (Unity Ads SCAR adapter),
// which no registry here serves; the code names it adconfig.AdUnitConfig.
package adconfig;

/** The extras every SCAR ad request carries: the Unity SDK version name. */
public class AdUnitConfig {
    private final String versionName;

    public AdUnitConfig(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
