/*
 * Binds the views of the detail_page layout, including a nested HeaderBinding, to typed public
 * fields. The inflate overloads create the layout and hand the root to bind, which resolves each
 * required id in a fixed order. bind builds the header's binding as soon as the included view is
 * found and constructs the object only after the last lookup succeeds. The first id that resolves
 * to nothing stops the chain with a NullPointerException naming that id. The root is cast to and
 * returned as a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns this same object.
     */
    private final RelativeLayout rootView;
    public final AppCompatButton button;
    public final ConstraintLayout heroLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    /**
     * Built by HeaderBinding.bind from the view with id includedLayout, so a missing child inside
     * the header fails during this binding's bind.
     */
    public final HeaderBinding header;
    public final FrameLayout frameLayout;
    public final RelativeLayout overlayLayout;
    public final ImageView extraImage;
    /**
     * Filled from the view with id linearRow, not from an id matching the field name.
     */
    public final LinearLayout linearLayout;
    public final AppCompatTextView titleView;
    /**
     * Looked up last, so its id is reported only when every earlier lookup has already succeeded.
     */
    public final AppCompatTextView subtitleView;

    /**
     * Private so that every instance comes through bind with all views already checked for null.
     */
    private DetailPageBinding(RelativeLayout rootView, AppCompatButton button, ConstraintLayout heroLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, HeaderBinding header, FrameLayout frameLayout, RelativeLayout overlayLayout, ImageView extraImage, LinearLayout linearLayout, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.button = button;
        this.heroLayout = heroLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.header = header;
        this.frameLayout = frameLayout;
        this.overlayLayout = overlayLayout;
        this.extraImage = extraImage;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * id always holds the lookup in progress, and the fall-through reads it to build the error.
     * For example, if everything up to titleView resolves but subtitleView is missing, id holds
     * R.id.subtitleView and the message names it. Each explicit cast throws ClassCastException if
     * the view at that id is of another class.
     */
    public static DetailPageBinding bind(View view) {
        int id = R.id.button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.heroLayout;
            ConstraintLayout heroLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (heroLayout != null) {
                id = R.id.firstImage;
                ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (firstImage != null) {
                    id = R.id.secondImage;
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (secondImage != null) {
                        id = R.id.thirdImage;
                        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thirdImage != null) {
                            id = R.id.fourthImage;
                            ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (fourthImage != null) {
                                id = R.id.fifthImage;
                                ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (fifthImage != null) {
                                    id = R.id.includedLayout;
                                    // Only the included view is checked for null here;
                                    // HeaderBinding.bind checks its children before the remaining
                                    // ids are tried.
                                    View headerView = ViewBindings.findChildViewById(view, id);
                                    if (headerView != null) {
                                        HeaderBinding header = HeaderBinding.bind(headerView);
                                        id = R.id.frameLayout;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (frameLayout != null) {
                                            id = R.id.overlayLayout;
                                            RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (overlayLayout != null) {
                                                id = R.id.extraImage;
                                                ImageView extraImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (extraImage != null) {
                                                    id = R.id.linearRow;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout != null) {
                                                        id = R.id.titleView;
                                                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (titleView != null) {
                                                            id = R.id.subtitleView;
                                                            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (subtitleView != null) {
                                                                // The root cast fails with ClassCastException unless
                                                                // the view given to bind is a RelativeLayout.
                                                                return new DetailPageBinding((RelativeLayout) view, button, heroLayout, firstImage, secondImage, thirdImage, fourthImage, fifthImage, header, frameLayout, overlayLayout, extraImage, linearLayout, titleView, subtitleView);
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
        // Reached only after a null lookup; getResourceName turns the numeric id into its full
        // package, type and entry name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent and without attaching, so the root receives no layout params from
     * a parent.
     */
    public static DetailPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself while a
        // given parent still supplies layout params.
        View root = inflater.inflate(R.layout.detail_page, parent, false);
        // A true flag requires a non-null parent; the view is added before bind runs, so it stays
        // attached even if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
