package res;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * The app's view ids (R.id) under the name res.ViewIds.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int badgeView = R.id.badgeView;
    public static final int button = R.id.button;
    public static final int captionView = R.id.captionView;
    public static final int cardView = R.id.cardView;
    public static final int contentLayout = R.id.contentLayout;
    public static final int dividerView = R.id.dividerView;
    public static final int extraImage = R.id.extraImage;
    public static final int fifthImage = R.id.fifthImage;
    public static final int firstImage = R.id.firstImage;
    public static final int fourthImage = R.id.fourthImage;
    public static final int frameLayout = R.id.frameLayout;
    public static final int heroLayout = R.id.heroLayout;
    public static final int iconView = R.id.iconView;
    public static final int includedLayout = R.id.includedLayout;
    public static final int infoZone = R.id.infoZone;
    public static final int leftImage = R.id.leftImage;
    public static final int linearLayout = R.id.linearLayout;
    public static final int linearRow = R.id.linearRow;
    public static final int messageView = R.id.messageView;
    public static final int negativeButton = R.id.negativeButton;
    public static final int overlayLayout = R.id.overlayLayout;
    public static final int panelRecycler = R.id.panelRecycler;
    public static final int positiveButton = R.id.positiveButton;
    public static final int previewItem = R.id.previewItem;
    public static final int recycler = R.id.recycler;
    public static final int rightImage = R.id.rightImage;
    public static final int rowLayout = R.id.rowLayout;
    public static final int secondImage = R.id.secondImage;
    public static final int subtitleView = R.id.subtitleView;
    public static final int thirdImage = R.id.thirdImage;
    public static final int titleView = R.id.titleView;
}
