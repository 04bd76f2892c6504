// Stand-in for the ad helper library's native-ads-in-a-list handle (an ads wrapper library over
// Google Mobile Ads), which no registry here serves.
package nativeads;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter to place a native ad after every few items. No ad is ever loaded here,
 * so the list shows its own items only and each load reports its failure to the listener.
 */
public class NativeAdHandle {
    private final RecyclerView.Adapter<?> adapter;
    private final NativeAdLoader.Listener listener;
    private final int interval;

    public NativeAdHandle(RecyclerView.Adapter<?> adapter, NativeAdLoader.Listener listener, int interval) {
        this.adapter = adapter;
        this.listener = listener;
        this.interval = interval;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    /** Requests the ad of the first slot, which gets no fill. */
    public void loadAds() {
        listener.onAdLoadFail(null, interval);
    }
}
