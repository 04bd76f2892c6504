package dimens;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's dimensions (R.dimen) under the name dimens.DimenRes.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int bottomMarginNoAd = R.dimen.bottom_margin_no_ad;
}
