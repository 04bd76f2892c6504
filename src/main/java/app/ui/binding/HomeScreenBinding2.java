/*
 * Maps the home_screen layout onto typed, final fields so callers reach its children without
 * repeated ID lookups. inflate builds the view tree and passes the root to bind. bind resolves
 * thirteen child views and an included panel in a fixed order, wrapping the panel in a
 * HeaderBinding. The first null lookup ends the chain with a NullPointerException naming that ID.
 * The IDs, their order and the fields match AltHomeScreenBinding, but the layout inflated here is
 * home_screen.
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

public final class HomeScreenBinding2 implements ViewBinding {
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
     * Set from HeaderBinding.bind applied to the view under included_panel; this class does not
     * look into the panel itself.
     */
    @NonNull
    public final HeaderBinding includedPanel;

    /**
     * Held privately and returned by getRoot; bind supplies it after casting the bound view to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Called only from bind once every lookup has returned a view, so each field is non-null from
     * construction on.
     */
    private HomeScreenBinding2(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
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
     * Shorthand for inflating with no parent, so root layout parameters from the XML are not
     * applied and nothing is attached.
     */
    @NonNull
    public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the new root rather than the
        // parent; the parent, when present, only supplies layout parameters.
        View root = inflater.inflate(R.layout.home_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null if attachToParent is true, because it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeScreenBinding2 bind(@NonNull View rootView) {
        // Each step assigns id before its lookup, so a fall-through at any depth leaves id at the
        // view that was not found. Tracing a missing list_container: the first twelve lookups
        // succeed, id becomes R.id.list_container, the lookup returns null, and every enclosing if
        // ends without returning, so control reaches the throw with that ID.
        int id = R.id.button;
        // If the view under this ID is not an AppCompatButton, the cast throws ClassCastException
        // rather than the missing-view error.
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
                                        // Fetched as a plain View because HeaderBinding, not this
                                        // class, resolves the panel's children.
                                        View included_panel = ViewBindings.findChildViewById(rootView, id);
                                        if (included_panel != null) {
                                            // This runs before frame_container is checked, so an
                                            // exception from HeaderBinding.bind leaves bind before
                                            // the remaining IDs are looked up.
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
                                                                // All fourteen lookups have succeeded here; the cast
                                                                // requires the bound root to be a RelativeLayout.
                                                                return new HomeScreenBinding2((RelativeLayout) rootView, button,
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
        // getResourceName turns the failing ID into its full package:type/entry name for the
        // exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
