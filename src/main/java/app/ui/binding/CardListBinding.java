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

import res.Layouts;
import res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handle on the card list layout. Several fields have names that differ from the ids that
 * fill them: constraintLayout comes from heroLayout, listLayout from overlayLayout, linearLayout
 * from linearRow, and textView from titleView. When editing the layout, match by id, not by field
 * name.
 */
public final class CardListBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatButton button;
    public final ConstraintLayout constraintLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final AppCompatImageView badgeView;
    public final HeaderBinding header;
    public final FrameLayout frameLayout;
    public final RelativeLayout listLayout;
    public final ImageView extraImage;
    public final LinearLayout linearLayout;
    public final AppCompatTextView textView;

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
     * The view must be the root of the card list layout, because it is cast to RelativeLayout.
     * Lookups run in a fixed order and id is reassigned before each one. The exception therefore
     * names only the first required view that is missing, not every missing one.
     */
    public static CardListBinding bind(View view) {
        int id = ViewIds.button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.heroLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = ViewIds.firstImage;
                ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (firstImage != null) {
                    id = ViewIds.secondImage;
                    ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (secondImage != null) {
                        id = ViewIds.thirdImage;
                        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thirdImage != null) {
                            id = ViewIds.fourthImage;
                            ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (fourthImage != null) {
                                id = ViewIds.fifthImage;
                                ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (fifthImage != null) {
                                    id = ViewIds.badgeView;
                                    AppCompatImageView badgeView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (badgeView != null) {
                                        id = ViewIds.includedLayout;
                                        // The included header is fetched as a plain View and is
                                        // bound through HeaderBinding only after the null check.
                                        View headerView = ViewBindings.findChildViewById(view, id);
                                        if (headerView != null) {
                                            HeaderBinding header = HeaderBinding.bind(headerView);
                                            id = ViewIds.frameLayout;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                            if (frameLayout != null) {
                                                id = ViewIds.overlayLayout;
                                                RelativeLayout listLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (listLayout != null) {
                                                    id = ViewIds.extraImage;
                                                    ImageView extraImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (extraImage != null) {
                                                        id = ViewIds.linearRow;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout != null) {
                                                            id = ViewIds.titleView;
                                                            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView != null) {
                                                                // Reached only when all fourteen lookups returned a
                                                                // view.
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
        // id still holds the id of the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. Attaching is a separate
     * addView so that bind receives the layout root. With attachToParent true, parent must not be
     * null.
     */
    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.cardList, parent, false);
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
