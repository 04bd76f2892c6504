package resources;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's styles (R.style) under the name resources.StyleRes.
 */
public final class StyleRes {
    private StyleRes() {
    }

    public static final int permissionDialogTheme = R.style.PermissionDialogTheme;
}
