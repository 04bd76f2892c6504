package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's raw resources (R.raw) under the name res.Resources2.
 */
public final class Resources2 {
    private Resources2() {
    }

    public static final int zipper_slide = R.raw.zipper_slide;
}
