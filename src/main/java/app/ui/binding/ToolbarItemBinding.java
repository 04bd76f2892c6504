/*
 * Binds the views of the toolbar_item layout to typed fields on a ConstraintLayout root: a button,
 * five images, a badge, a nested HeaderBinding, a frame and a title. The inflate overloads create
 * the layout and pass its root to bind. bind resolves each id in a fixed order and builds the
 * header's binding once its included view is found. It constructs the object only after the final
 * lookup, and it throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final AppCompatImageView badgeView;
    public final HeaderBinding header;
    /**
     * Filled from the view with id frameLayout, not from an id matching the field name.
     */
    public final FrameLayout holder;
    public final AppCompatTextView titleView;

    private ToolbarItemBinding(ConstraintLayout rootView, AppCompatButton button, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, AppCompatImageView badgeView, HeaderBinding header, FrameLayout holder, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.button = button;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.badgeView = badgeView;
        this.header = header;
        this.holder = holder;
        this.titleView = titleView;
    }

    /**
     * id holds the lookup in progress, so the fall-through names the id that failed. For example,
     * if button and firstImage resolve but secondImage does not, the message names secondImage and
     * no later lookup runs. An explicit cast fails with ClassCastException if the view at that id
     * has another class.
     */
    public static ToolbarItemBinding bind(View view) {
        int id = R.id.button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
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
                                id = R.id.badgeView;
                                AppCompatImageView badgeView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (badgeView != null) {
                                    id = R.id.includedLayout;
                                    View headerView = ViewBindings.findChildViewById(view, id);
                                    if (headerView != null) {
                                        // Only the included view is null-checked here;
                                        // HeaderBinding.bind checks its children before
                                        // frameLayout is looked up.
                                        HeaderBinding header = HeaderBinding.bind(headerView);
                                        id = R.id.frameLayout;
                                        FrameLayout holder = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (holder != null) {
                                            id = R.id.titleView;
                                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (titleView != null) {
                                                // Succeeds only when the view given to bind is a
                                                // ConstraintLayout.
                                                return new ToolbarItemBinding((ConstraintLayout) view, button, firstImage, secondImage, thirdImage, fourthImage, fifthImage, badgeView, header, holder, titleView);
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
        // Reached only when a lookup returned null; getResourceName supplies the full name of the
        // id still held in id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout root is returned; a true attachToParent
        // needs a non-null parent, and the view is added before bind runs.
        View root = inflater.inflate(R.layout.toolbar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
