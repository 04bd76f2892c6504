/*
 * Holds typed references to the views of the pin_view layout, built around a PinView with a title,
 * logo, backspace image and error text. The inflate overloads inflate that layout and pass its
 * root to bind, which can also be called on its own. bind looks up ten children by id in a fixed
 * order and wraps the bottomPanel section in a HeaderBinding. It also uses the root itself as
 * content before calling the private constructor. A missing id ends the chain with a
 * NullPointerException that names it.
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

import com.chaos.view.PinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

@SuppressWarnings("NullableProblems")
public final class PinViewBinding implements ViewBinding {
    /**
     * The same object as content; bind derives both by casting rootView.
     */
    private final RelativeLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView backspace;

    @NonNull
    public final HeaderBinding keypad;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView forgotText;

    /**
     * Parameter order must match the argument list in bind; four TextViews, two ImageViews and
     * three RelativeLayouts share types, so a swap would compile and bind the wrong view.
     */
    private PinViewBinding(@NonNull RelativeLayout root, @NonNull TextView title, @NonNull TextView subtitle, @NonNull PinView pinView, @NonNull ImageView logo, @NonNull ImageView backspace, @NonNull HeaderBinding keypad, @NonNull FrameLayout container, @NonNull RelativeLayout content, @NonNull RelativeLayout footer, @NonNull TextView errorText, @NonNull TextView forgotText) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.pinView = pinView;
        this.logo = logo;
        this.backspace = backspace;
        this.keypad = keypad;
        this.container = container;
        this.content = content;
        this.footer = footer;
        this.errorText = errorText;
        this.forgotText = forgotText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PinViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root gets no LayoutParams from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that addView below does the attaching; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.pin_view, parent, false);

        if (attachToParent) {
            // The view is added before bind, so a bind failure leaves it attached.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PinViewBinding bind(@NonNull View rootView) {
        // viewId is reassigned before each lookup so the final exception can name the first id
        // that was absent.
        int viewId;
        viewId = R.id.pinTitle;
        TextView title = ViewBindings.findChildViewById(rootView, viewId);

        if (title != null) {
            viewId = R.id.pinSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, viewId);

            if (subtitle != null) {
                viewId = R.id.pinView;
                PinView pinView = ViewBindings.findChildViewById(rootView, viewId);

                if (pinView != null) {
                    viewId = R.id.pinLogo;
                    ImageView logo = ViewBindings.findChildViewById(rootView, viewId);

                    if (logo != null) {
                        viewId = R.id.pinBackspace;
                        ImageView backspace = ViewBindings.findChildViewById(rootView, viewId);

                        if (backspace != null) {
                            viewId = R.id.bottomPanel;
                            View keypad = ViewBindings.findChildViewById(rootView, viewId);

                            if (keypad != null) {
                                // This runs after six lookups and before the rest, so an exception
                                // from HeaderBinding.bind surfaces ahead of later missing-view
                                // errors.
                                HeaderBinding headerBinding = HeaderBinding.bind(keypad);

                                viewId = R.id.container;
                                FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);

                                if (container != null) {
                                    // Seven lookups have passed by here; a root that is not a
                                    // RelativeLayout then fails with ClassCastException.
                                    RelativeLayout content = (RelativeLayout) rootView;

                                    viewId = R.id.footerSection;
                                    RelativeLayout footer = ViewBindings.findChildViewById(rootView, viewId);

                                    if (footer != null) {
                                        viewId = R.id.pinErrorText;
                                        TextView errorText = ViewBindings.findChildViewById(rootView, viewId);

                                        if (errorText != null) {
                                            viewId = R.id.pinForgotText;
                                            TextView forgotText = ViewBindings.findChildViewById(rootView, viewId);

                                            if (forgotText != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null.
                                                return new PinViewBinding((RelativeLayout) rootView, title, subtitle, pinView, logo, backspace, headerBinding, container, content, footer, errorText, forgotText);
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

        // Reached only after a null lookup. For example, if pinErrorText is absent, viewId is
        // R.id.pinErrorText and getResourceName turns it into the package:type/entry name in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
