package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's layouts (R.layout) under the name res.Layouts; camelCase names stand for the
 * snake_case layout files.
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int cardList = R.layout.card_list;
    public static final int cardPair = R.layout.card_pair;
    public static final int detailPage = R.layout.detail_page;
    public static final int dialogActions = R.layout.dialog_actions;
    public static final int playerControls = R.layout.player_controls;
    public static final int recyclerPanel = R.layout.recycler_panel;
    public static final int toolbarItem = R.layout.toolbar_item;
}
