package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's drawables (R.drawable) under the name res.DrawableRes.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int bg_button_selected = R.drawable.bg_button_selected;
    public static final int bg_button_unselected = R.drawable.bg_button_unselected;
    public static final int bg_premium = R.drawable.bg_premium;
    public static final int bg_premium_icon = R.drawable.bg_premium_icon;
    public static final int buttonDisabled = R.drawable.bg_button_disabled;
    public static final int buttonDisabledBackground = R.drawable.bg_button_disabled;
    public static final int buttonEnabled = R.drawable.bg_button_enabled;
    public static final int buttonEnabledBackground = R.drawable.bg_button_enabled;
    public static final int defaultWallpaperRes = R.drawable.default_wallpaper;
    public static final int dropdownClosed = R.drawable.ic_dropdown_closed;
    public static final int dropdownOpen = R.drawable.ic_dropdown_open;
    public static final int ic_language_fifth = R.drawable.ic_language_fifth;
    public static final int ic_language_first = R.drawable.ic_language_first;
    public static final int ic_language_fourth = R.drawable.ic_language_fourth;
    public static final int ic_language_second = R.drawable.ic_language_second;
    public static final int ic_language_sixth = R.drawable.ic_language_sixth;
    public static final int ic_language_third = R.drawable.ic_language_third;
    public static final int ic_premium = R.drawable.ic_premium;
    public static final int indicatorSelected = R.drawable.dot_active;
    public static final int indicatorUnselected = R.drawable.dot_inactive;
    public static final int lockBackground = R.drawable.lock_background;
    public static final int lockBackgroundPin = R.drawable.lock_background_pin;
    public static final int optionsCollapsedIcon = R.drawable.ic_dropdown_closed;
    public static final int optionsExpandedIcon = R.drawable.ic_dropdown_open;
    public static final int saveButtonDisabled = R.drawable.bg_button_disabled;
    public static final int saveButtonEnabled = R.drawable.bg_button_enabled;
    public static final int toast_icon = R.drawable.toast_icon;
    public static final int welcomeButton = R.drawable.welcome_button;
    public static final int welcomeButtonAlt = R.drawable.welcome_button_alt;
    public static final int zipLoadingPlaceholder = R.drawable.zip_loading_placeholder;
    public static final int zip_style_1 = R.drawable.zip_style_1;
    public static final int zip_style_10 = R.drawable.zip_style_10;
    public static final int zip_style_11 = R.drawable.zip_style_11;
    public static final int zip_style_12 = R.drawable.zip_style_12;
    public static final int zip_style_13 = R.drawable.zip_style_13;
    public static final int zip_style_14 = R.drawable.zip_style_14;
    public static final int zip_style_15 = R.drawable.zip_style_15;
    public static final int zip_style_16 = R.drawable.zip_style_16;
    public static final int zip_style_17 = R.drawable.zip_style_17;
    public static final int zip_style_18 = R.drawable.zip_style_18;
    public static final int zip_style_19 = R.drawable.zip_style_19;
    public static final int zip_style_2 = R.drawable.zip_style_2;
    public static final int zip_style_20 = R.drawable.zip_style_20;
    public static final int zip_style_21 = R.drawable.zip_style_21;
    public static final int zip_style_22 = R.drawable.zip_style_22;
    public static final int zip_style_23 = R.drawable.zip_style_23;
    public static final int zip_style_24 = R.drawable.zip_style_24;
    public static final int zip_style_25 = R.drawable.zip_style_25;
    public static final int zip_style_26 = R.drawable.zip_style_26;
    public static final int zip_style_27 = R.drawable.zip_style_27;
    public static final int zip_style_28 = R.drawable.zip_style_28;
    public static final int zip_style_29 = R.drawable.zip_style_29;
    public static final int zip_style_3 = R.drawable.zip_style_3;
    public static final int zip_style_30 = R.drawable.zip_style_30;
    public static final int zip_style_31 = R.drawable.zip_style_31;
    public static final int zip_style_32 = R.drawable.zip_style_32;
    public static final int zip_style_33 = R.drawable.zip_style_33;
    public static final int zip_style_34 = R.drawable.zip_style_34;
    public static final int zip_style_35 = R.drawable.zip_style_35;
    public static final int zip_style_4 = R.drawable.zip_style_4;
    public static final int zip_style_5 = R.drawable.zip_style_5;
    public static final int zip_style_6 = R.drawable.zip_style_6;
    public static final int zip_style_7 = R.drawable.zip_style_7;
    public static final int zip_style_8 = R.drawable.zip_style_8;
    public static final int zip_style_9 = R.drawable.zip_style_9;
}
