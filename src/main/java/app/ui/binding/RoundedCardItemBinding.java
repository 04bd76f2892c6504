/*
 * Binds an already-inflated RelativeLayout holding a CardView, an AppCompatImageView and a
 * RoundedImageView, resolved in that order under card_view, card_image and card_rounded_image.
 * There is no inflate method: callers pass a built view to bind, which throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundedCardItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RoundedImageView roundedImageView;

    @NonNull
    public final CardView cardView;

    @NonNull
    private final RelativeLayout rootView;

    private RoundedCardItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
            @NonNull AppCompatImageView imageView, @NonNull RoundedImageView roundedImageView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.roundedImageView = roundedImageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardItemBinding bind(@NonNull View rootView) {
        int id = R.id.card_view;
        // The generic findChildViewById takes its target type from the variable. If the view under
        // this ID has the wrong class, the assignment throws ClassCastException instead of the
        // code reaching the null check.
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.card_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.card_rounded_image;
                RoundedImageView roundedImageView = ViewBindings.findChildViewById(rootView, id);
                if (roundedImageView != null) {
                    // Requires the bound view to be a RelativeLayout.
                    return new RoundedCardItemBinding((RelativeLayout) rootView, cardView, imageView, roundedImageView);
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
