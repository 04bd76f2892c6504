// Stand-in for com.unity3d.scar.adapter.common.scarads.IScarLoadListener (Unity Ads SCAR adapter),
// which no registry here serves; the code names it adrequest.AdLoadListener.
package adrequest;

public interface AdLoadListener {
    void onAdLoaded();
}
