package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's colours (R.color) under the name res.ColorRes.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int colorTabActive = R.color.colorAccent;
    public static final int colorTabInactive = R.color.white_two;
    public static final int confirmedLine = R.color.pin_line_default;
    public static final int errorText = R.color.pin_error;
    public static final int filledText = R.color.pin_text_complete;
    public static final int navigationBar = R.color.navigation_bar;
    public static final int pinCompleteColor = R.color.pin_text_complete;
    public static final int pinIncompleteColor = R.color.pin_text_default;
    public static final int selected_text = R.color.selected_text;
    public static final int toast_tint = R.color.toast_tint;
    public static final int typingText = R.color.pin_text_default;
    public static final int unselected_text = R.color.unselected_text;
}
