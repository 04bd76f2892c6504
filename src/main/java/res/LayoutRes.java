package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's layouts (R.layout) under the name res.LayoutRes; camelCase names stand for the
 * snake_case layout files.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int alt_home_screen = R.layout.alt_home_screen;
    public static final int button_recycler = R.layout.button_recycler;
    public static final int card_image_text = R.layout.card_image_text;
    public static final int constraint_header = R.layout.constraint_header;
    public static final int form_layout = R.layout.form_layout;
    public static final int frame_image = R.layout.frame_image;
    public static final int header_layout = R.layout.header_layout;
    public static final int home_screen = R.layout.home_screen;
    public static final int listScreen = R.layout.list_screen;
    public static final int mainScreen = R.layout.main_screen;
    public static final int pinLock = R.layout.custom_lock_screen;
    public static final int pinView = R.layout.pin_view;
    public static final int recycler_layout = R.layout.recycler_layout;
    public static final int recycler_list = R.layout.recycler_list;
    public static final int rounded_card = R.layout.rounded_card;
    public static final int search = R.layout.search;
    public static final int settings_layout = R.layout.settings_layout;
    public static final int tabs = R.layout.tabs;
    public static final int wallpaperDetail = R.layout.wallpaper_detail;
    public static final int lockScreen = R.layout.lock_screen;
    public static final int item_language = R.layout.item_language;
    public static final int fragment_onboarding_second = R.layout.fragment_onboarding_second;
    public static final int fragment_onboarding_third = R.layout.fragment_onboarding_third;

    // The theme grid page (theme.ui.ThemeListFragment) is the layout of the otherwise unused
    // RecyclerListBinding; its ad cells are the compact native-ad frame and the shimmer placeholder.
    public static final int fragment_theme_list = R.layout.recycler_list;
    public static final int native_ad_item = R.layout.native_ad_compact;
    public static final int native_ad_loading = R.layout.shimmer_placeholder;
    public static final int nativeAdLayout = R.layout.native_ad_full;
    public static final int native_ad_200dp_blur_dark = R.layout.native_ad_full;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int dialog_set_wallpaper = R.layout.dialog_set_wallpaper;
    public static final int item_category = R.layout.item_category;
    public static final int item_label = R.layout.item_label;
    public static final int item_theme_name = R.layout.item_theme_name;
    public static final int item_row_style = R.layout.item_row_style;
    public static final int item_load_more = R.layout.item_load_more;
    public static final int item_wallpaper = R.layout.item_wallpaper;
    public static final int wallpaper_cell_layout = R.layout.wallpaper_cell_layout;
    public static final int wallpaper_loading_footer = R.layout.wallpaper_loading_footer;
}
