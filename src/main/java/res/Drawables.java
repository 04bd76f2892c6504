package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's drawables (R.drawable) under the name res.Drawables.
 */
public final class Drawables {
    private Drawables() {
    }

    public static final int notificationIcon = R.drawable.notification_icon;
}
