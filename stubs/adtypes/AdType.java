// Stand-in for com.unity3d.scar.adapter.common.scarads.UnityAdFormat (Unity Ads SCAR adapter),
// which no registry here serves; the code names it adtypes.AdType.
package adtypes;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    BANNER,
}
