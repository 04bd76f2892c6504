// Stand-in for the ad helper library's click counter (an ads wrapper library over Google Mobile
// Ads), which no registry here serves; the code names it adsupport.AdClickCounter.
package adsupport;

public final class AdClickCounter {
    private static final AdClickCounter instance = new AdClickCounter();

    /** Home clicks counted to show an interstitial on every second one. */
    public int clickCount;

    public static AdClickCounter getInstance() {
        return instance;
    }
}
