/*
 * Binds the views of the card_list layout to typed public fields so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves every required child by id in a fixed order, wraps the included header in its own
 * HeaderBinding, and only then builds the object through the private constructor. If any id
 * resolves to nothing, the chain stops and throws a NullPointerException naming that id, so a
 * constructed binding has every field set. The root must be a RelativeLayout, because bind casts
 * it and getRoot returns it with that type.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardListBinding implements ViewBinding {
    /**
     * Holds the view that was passed to bind, cast to RelativeLayout; getRoot returns this same
     * object.
     */
    private final RelativeLayout rootView;
    public final AppCompatButton button;
    /**
     * Filled from the view with id heroLayout, not from an id matching the field name.
     */
    public final ConstraintLayout constraintLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final AppCompatImageView badgeView;
    /**
     * A nested binding over the view with id includedLayout, built by HeaderBinding.bind, so the
     * header's own children are checked while this binding is being built.
     */
    public final HeaderBinding header;
    public final FrameLayout frameLayout;
    /**
     * Filled from the view with id overlayLayout; linearLayout below comes from linearRow and
     * textView from titleView.
     */
    public final RelativeLayout listLayout;
    public final ImageView extraImage;
    public final LinearLayout linearLayout;
    public final AppCompatTextView textView;

    /**
     * Private so that instances come only from bind, which passes views it has already
     * null-checked.
     */
    private CardListBinding(RelativeLayout rootView, AppCompatButton button, ConstraintLayout constraintLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, AppCompatImageView badgeView, HeaderBinding header, FrameLayout frameLayout, RelativeLayout listLayout, ImageView extraImage, LinearLayout linearLayout, AppCompatTextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.constraintLayout = constraintLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.badgeView = badgeView;
        this.header = header;
        this.frameLayout = frameLayout;
        this.listLayout = listLayout;
        this.extraImage = extraImage;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    /**
     * Walks the ids in the order written and keeps the current one in id, so that when a lookup
     * returns null the fall-through reports exactly that id. For example, if button and heroLayout
     * resolve but firstImage does not, id still holds R.id.firstImage, the message names it, and
     * no later lookup runs. A view of the wrong class at an id fails its cast with
     * ClassCastException instead.
     */
    public static CardListBinding bind(View view) {
        int id = R.id.button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.heroLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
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
                                        // Only the included view itself is null-checked here; its
                                        // children are checked inside HeaderBinding.bind, which
                                        // runs before the remaining lookups.
                                        View headerView = ViewBindings.findChildViewById(view, id);
                                        if (headerView != null) {
                                            HeaderBinding header = HeaderBinding.bind(headerView);
                                            id = R.id.frameLayout;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (frameLayout != null) {
                                                id = R.id.overlayLayout;
                                                RelativeLayout listLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (listLayout != null) {
                                                    id = R.id.extraImage;
                                                    ImageView extraImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (extraImage != null) {
                                                        id = R.id.linearRow;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout != null) {
                                                            id = R.id.titleView;
                                                            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView != null) {
                                                                // This cast succeeds only if the view passed to bind
                                                                // is a RelativeLayout.
                                                                return new CardListBinding((RelativeLayout) view, button, constraintLayout, firstImage, secondImage, thirdImage, fourthImage, fifthImage, badgeView, header, frameLayout, listLayout, extraImage, linearLayout, textView);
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
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name of package, type and entry.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
     */
    public static CardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so a given parent still supplies layout params
        // while the returned view stays the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.card_list, parent, false);
        // A true flag needs a non-null parent, because addView is called on it; the view is added
        // before bind runs, so if bind then throws, the view stays attached.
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
