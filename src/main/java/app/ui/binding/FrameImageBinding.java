/*
 * Binds the frame_image layout, a FrameLayout root with a single required ImageView. inflate
 * creates the tree and passes the root to bind, which either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameImageBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    private final FrameLayout rootView;

    private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the code below so the inflater returns the layout root;
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View rootView) {
        // The child ID shares the name frame_image with the layout. The two are different resource
        // types, R.id versus R.layout.
        int id = R.id.frame_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The root must be a FrameLayout for this cast to succeed.
            return new FrameImageBinding((FrameLayout) rootView, imageView);
        }
        // Only one lookup exists, so the name reported here is always that of the frame_image ID.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
