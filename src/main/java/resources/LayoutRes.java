package resources;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's layouts (R.layout) under the name resources.LayoutRes.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int NATIVE_AD_LAYOUT = R.layout.native_ad_full;
}
