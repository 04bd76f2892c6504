package resources;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's strings (R.string) under the name resources.StringRes.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int ROW_STYLE_TITLE = R.string.row_style_title;
    public static final int themeStyleTitle = R.string.theme_style_title;
}
