package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's styles (R.style) under the name res.StyleRes.
 */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int dialogTheme = R.style.PermissionDialogTheme;
}
