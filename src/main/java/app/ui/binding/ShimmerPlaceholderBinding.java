/*
 * Binds an already-inflated view whose root is a ShimmerFrameLayout, with typed fields for the
 * content layout, a button, a divider, an avatar, two texts and two side panels. bind resolves
 * eight IDs in a fixed order, and the first missing one ends in a NullPointerException naming it.
 * The root is stored twice, as the private rootView returned by getRoot and as the public
 * shimmerContainer, so both names refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerPlaceholderBinding implements ViewBinding {
    /**
     * Typed as a plain View, so no cast is applied to whatever sits under the divider ID.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout leftPanel;

    /**
     * Not looked up by ID; bind fills it with the root view itself.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout rightPanel;

    @NonNull
    private final ShimmerFrameLayout rootView;

    private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull Button actionButton,
            @NonNull View divider, @NonNull ImageView avatarImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RelativeLayout leftPanel,
            @NonNull RelativeLayout rightPanel, @NonNull ShimmerFrameLayout shimmerContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.divider = divider;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.shimmerContainer = shimmerContainer;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so on fall-through the thrown message names the
        // view that returned null. If right_panel is absent, for example, the first seven lookups
        // pass and the error reports right_panel.
        int id = R.id.content_layout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = R.id.avatar_image;
                    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (avatarImage != null) {
                        id = R.id.placeholder_title;
                        // titleText and subtitleText come from the IDs placeholder_title and
                        // placeholder_subtitle.
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.placeholder_subtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.left_panel;
                                RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (leftPanel != null) {
                                    id = R.id.right_panel;
                                    RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rightPanel != null) {
                                        // The root must be a ShimmerFrameLayout for these casts;
                                        // the same object becomes both rootView and
                                        // shimmerContainer.
                                        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) rootView;
                                        return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, contentLayout, actionButton, divider, avatarImage, titleText, subtitleText, leftPanel, rightPanel, shimmerContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the ID held in id at the point
        // of failure.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
