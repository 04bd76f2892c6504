// Stand-in for the ad helper library's shared ad counter (an ads wrapper library over Google
// Mobile Ads), which no registry here serves; the code names it consent.AdState.
package consent;

public final class AdState {
    private static final AdState instance = new AdState();

    /** Theme clicks counted to show an interstitial on every second one. */
    public int m_thmx_cnt;

    public static AdState getInstance() {
        return instance;
    }
}
