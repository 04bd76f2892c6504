/*
 * Binds the constraint_header layout, whose root is a ConstraintLayout, to typed fields for two
 * texts, an icon, a frame and an included panel wrapped in a HeaderBinding. The inflate overloads
 * create the tree and pass its root to bind. bind resolves five IDs in order and throws a
 * NullPointerException naming the first that is missing. Field names and the IDs behind them
 * differ, so bind is the place to check which view each field refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final HeaderBinding includedPanel;

    @NonNull
    private final ConstraintLayout rootView;

    private ConstraintHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull AppCompatImageView iconImage, @NonNull HeaderBinding includedPanel,
            @NonNull FrameLayout frameContainer, @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.includedPanel = includedPanel;
        this.frameContainer = frameContainer;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's own layout parameters are not
     * resolved against a container.
     */
    @NonNull
    public static ConstraintHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, which keeps the returned view as the layout root; the
        // manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.constraint_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintHeaderBinding bind(@NonNull View rootView) {
        // titleText is bound to the view with ID button, iconImage to overlay_image and
        // subtitleText to title_text; these pairings come from the IDs, not the field names.
        int id = R.id.button;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.overlay_image;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.included_panel;
                View included_panel = ViewBindings.findChildViewById(rootView, id);
                if (included_panel != null) {
                    // An exception from HeaderBinding.bind ends this method before frame_container
                    // and title_text are checked.
                    HeaderBinding includedPanel = HeaderBinding.bind(included_panel);
                    id = R.id.frame_container;
                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameContainer != null) {
                        id = R.id.title_text;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The root passed to bind must be a ConstraintLayout for this cast to
                            // succeed.
                            return new ConstraintHeaderBinding((ConstraintLayout) rootView, titleText,
                                    iconImage, includedPanel, frameContainer, subtitleText);
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
