/*
 * Holds typed references to the views of the lottie_list layout, including a LottieAnimationView
 * and an included header bound as a ControlsBinding. inflate creates the tree and passes its root
 * to bind. bind looks up each child by id in field order, binds the header as soon as it is found,
 * and calls the private constructor only when every lookup has succeeded. The public fields are
 * therefore never null. A missing id ends binding with a NullPointerException that names the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class LottieListBinding implements ViewBinding {
    /**
     * Returned by getRoot and narrowed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The animation view from the Lottie library, looked up with the animationView id.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView thumbnail;

    /**
     * A ControlsBinding built from the included view under headerSection, rather than the raw
     * view.
     */
    @NonNull
    public final ControlsBinding headerSection;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RelativeLayout emptyState;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView title;

    /**
     * Typed as a plain View, so any view carrying the divider id satisfies the lookup, and only
     * View methods are available without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so instances come only from bind after all lookups have passed.
     */
    private LottieListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull ImageView icon,
            @NonNull ImageView badge, @NonNull ImageView thumbnail,
            @NonNull ControlsBinding headerSection, @NonNull FrameLayout frame,
            @NonNull RecyclerView list, @NonNull RelativeLayout emptyState,
            @NonNull TextView footerText, @NonNull TextView subtitle, @NonNull TextView caption,
            @NonNull TextView title, @NonNull View divider) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.icon = icon;
        this.badge = badge;
        this.thumbnail = thumbnail;
        this.headerSection = headerSection;
        this.frame = frame;
        this.list = list;
        this.emptyState = emptyState;
        this.footerText = footerText;
        this.subtitle = subtitle;
        this.caption = caption;
        this.title = title;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root that bind expects. A given
        // parent only supplies layout params. When attachToParent is true the root is added below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.lottie_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break jumps past the return to the error code, with id still naming the failed lookup.
        // Falling through to the return means every view was found.
        missingId: {
            id = R.id.animationView;
            // The generic findChildViewById casts on assignment. A view with this id but not of
            // this type throws ClassCastException here rather than taking the break.
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.headerSection;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // ControlsBinding.bind runs right after the header view is found, so any exception it
            // throws leaves this method before the frame lookup.
            ControlsBinding binding_headerSection = ControlsBinding.bind(headerSection);

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.emptyState;
            RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.divider;
            // Assigned to View, so this lookup accepts any view type with the divider id and fails
            // only when no view has it.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout. Any other type throws
            // ClassCastException after all lookups have succeeded.
            return new LottieListBinding((ConstraintLayout) rootView, animationView, icon, badge,
                    thumbnail, binding_headerSection, frame, list, emptyState, footerText,
                    subtitle, caption, title, divider);
        }
        // Converts the id left by the failed lookup into its package:type/entry resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
