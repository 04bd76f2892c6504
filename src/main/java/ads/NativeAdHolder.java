/*
 * Holds one native ad with its list position and view. The status becomes AD_LOADED when a
 * non-null ad is set or when the position constructor is used.
 */
package ads;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder extends AdHolder {
    private View nativeView;
    private NativeAd nativeAd;
    private int position;

    public NativeAdHolder(AdStatus status) {
        super(status);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public int getPosition() {
        return position;
    }

    public View getNativeView() {
        return nativeView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // A null ad leaves the status as it was, so clearing the ad does not move it back to a
        // not-loaded state.
        if(nativeAd!=null){
            status=AdStatus.AD_LOADED;
        }
    }

    @Override
    public String toString() {
        return "Status:"+status+" == nativeView:"+nativeView+" == admobNativeAd:"+ nativeAd;
    }

    public NativeAdHolder(int position, NativeAd nativeAd){
        this.position=position;
        this.nativeAd=nativeAd;
        // Unlike setNativeAd, this sets AD_LOADED whether or not nativeAd is null.
        status=AdStatus.AD_LOADED;

    }
}
