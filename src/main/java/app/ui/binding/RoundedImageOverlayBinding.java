/*
 * Binds an already-built RelativeLayout that contains an AppCompatImageView under overlay_icon and
 * a RoundedImageView under rounded_image. bind looks them up in that order and throws a
 * NullPointerException naming whichever ID is missing. The root is stored twice, as rootView and
 * as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundedImageOverlayBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundedImageView roundedImageView;

    @NonNull
    public final RelativeLayout container;

    private RoundedImageOverlayBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView imageView, @NonNull RoundedImageView roundedImageView,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.roundedImageView = roundedImageView;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RoundedImageOverlayBinding bind(@NonNull View view) {
        int id = R.id.overlay_icon;
        // The variable's type drives the generic lookup, so a view of another class under
        // overlay_icon throws ClassCastException here.
        AppCompatImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.rounded_image;
            RoundedImageView roundedImageView = ViewBindings.findChildViewById(view, id);
            if (roundedImageView != null) {
                // The same cast view is passed for both rootView and container, so getRoot and
                // container refer to one object.
                return new RoundedImageOverlayBinding((RelativeLayout) view, imageView,
                        roundedImageView, (RelativeLayout) view);
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
