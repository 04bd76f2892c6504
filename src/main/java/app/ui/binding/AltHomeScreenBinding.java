/*
 * Wraps the view tree built from the alt_home_screen layout in an object with a typed, final field
 * for each required child, so callers reach views through fields instead of repeated ID lookups.
 * The inflate overloads build the tree and hand its root to bind. bind fetches thirteen child
 * views plus an included panel, which it wraps in a HeaderBinding. Lookups run in a fixed order,
 * and the first one that returns null ends in a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AltHomeScreenBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final AppCompatImageView overlayImage;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Built from the view found under included_panel; the panel's own children are resolved by
     * HeaderBinding, not by this class.
     */
    @NonNull
    public final HeaderBinding includedPanel;

    /**
     * The bound root, cast to RelativeLayout in bind; it stays private and is reached only through
     * getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so no field can
     * hold null.
     */
    private AltHomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
            @NonNull ImageView imageFour, @NonNull ImageView imageFive,
            @NonNull AppCompatImageView overlayImage, @NonNull HeaderBinding includedPanel,
            @NonNull FrameLayout frameContainer, @NonNull RelativeLayout header,
            @NonNull ImageView badgeImage, @NonNull LinearLayout listContainer,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.overlayImage = overlayImage;
        this.includedPanel = includedPanel;
        this.frameContainer = frameContainer;
        this.header = header;
        this.badgeImage = badgeImage;
        this.listContainer = listContainer;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so layout parameters declared on the root element
     * are not resolved against any container.
     */
    @NonNull
    public static AltHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AltHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // Attachment is always false here and is done by hand below, so the value handed to bind
        // is the new root rather than the parent.
        View root = inflater.inflate(R.layout.alt_home_screen, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AltHomeScreenBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup being tried, so when a lookup returns null and the
        // nested checks fall through, the error below names exactly that view. For example, if
        // image_three is absent, id was set to R.id.image_three just before the failed lookup, and
        // the exception reports that name.
        int id = R.id.button;
        // If the view under this ID is not an AppCompatButton, the cast throws ClassCastException
        // instead of reaching the missing-view error.
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.constraint_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.image_one;
                ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageOne != null) {
                    id = R.id.image_two;
                    ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageTwo != null) {
                        id = R.id.image_three;
                        ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageThree != null) {
                            id = R.id.image_four;
                            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageFour != null) {
                                id = R.id.image_five;
                                ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageFive != null) {
                                    id = R.id.overlay_image;
                                    AppCompatImageView overlayImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (overlayImage != null) {
                                        id = R.id.included_panel;
                                        View included_panel = ViewBindings.findChildViewById(rootView, id);
                                        if (included_panel != null) {
                                            // This runs before frame_container is checked, so any
                                            // exception from HeaderBinding.bind leaves this method
                                            // ahead of the later lookups.
                                            HeaderBinding includedPanel = HeaderBinding.bind(included_panel);
                                            id = R.id.frame_container;
                                            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (frameContainer != null) {
                                                id = R.id.header;
                                                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (header != null) {
                                                    id = R.id.badge_image;
                                                    ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (badgeImage != null) {
                                                        id = R.id.list_container;
                                                        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (listContainer != null) {
                                                            id = R.id.title_text;
                                                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the cast requires the root passed to bind to be a
                                                                // RelativeLayout.
                                                                return new AltHomeScreenBinding((RelativeLayout) rootView, button,
                                                                        constraintLayout, imageOne, imageTwo, imageThree, imageFour,
                                                                        imageFive, overlayImage, includedPanel, frameContainer, header,
                                                                        badgeImage, listContainer, titleText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the ID that failed, so the
        // message identifies the child the layout lacks.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
