// Stand-in for com.unity3d.scar.adapter.common.scarads.ScarAdMetadata (Unity Ads SCAR adapter),
// which no registry here serves; the code names it adrequest.AdRequestInfo.
package adrequest;

/** Which placement and ad unit one SCAR ad is loaded for. */
public class AdRequestInfo {
    private final String placementId;
    private final String adUnitId;

    public AdRequestInfo(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
