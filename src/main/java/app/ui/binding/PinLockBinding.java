/*
 * Holds typed references to the views of the custom_lock_screen layout, which include a
 * PinLockView, its IndicatorDots, a ShimmerFrameLayout and several text views. The inflate
 * overloads inflate that layout and pass its root to bind, and bind can also take a root that is
 * already inflated. bind looks up sixteen children by id in a fixed order and casts the root to
 * RelativeLayout for the content field. It then calls the private constructor. A missing id ends
 * the chain with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

@SuppressWarnings("NullableProblems")
public final class PinLockBinding implements ViewBinding {
    /**
     * The same object as content; both come from casting rootView.
     */
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final IndicatorDots indicatorDots;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final LinearLayout bottomRow;

    @NonNull
    public final PinLockView pinLockView;

    @NonNull
    public final RelativeLayout keypad;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final TextView forgotText;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final TextView cancelText;

    /**
     * Parameter order must match the argument list in bind. Seven TextViews, four RelativeLayouts
     * and two LinearLayouts share types, so a swap among them would compile and bind the wrong
     * view.
     */
    private PinLockBinding(@NonNull RelativeLayout root, @NonNull FrameLayout container, @NonNull RelativeLayout content, @NonNull EditText input, @NonNull TextView hintText, @NonNull TextView errorText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull IndicatorDots indicatorDots, @NonNull RelativeLayout footer, @NonNull LinearLayout topRow, @NonNull LinearLayout bottomRow, @NonNull PinLockView pinLockView, @NonNull RelativeLayout keypad, @NonNull ShimmerFrameLayout shimmer, @NonNull TextView forgotText, @NonNull TextView helpText, @NonNull TextView cancelText) {
        this.root = root;
        this.container = container;
        this.content = content;
        this.input = input;
        this.hintText = hintText;
        this.errorText = errorText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.indicatorDots = indicatorDots;
        this.footer = footer;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.pinLockView = pinLockView;
        this.keypad = keypad;
        this.shimmer = shimmer;
        this.forgotText = forgotText;
        this.helpText = helpText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PinLockBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root gets no LayoutParams from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams while attachToRoot stays false; the addView below
        // attaches, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.custom_lock_screen, parent, false);

        if (attachToParent) {
            // Attaching happens before bind, so the view stays in parent even if bind then throws.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static PinLockBinding bind(@NonNull View rootView) {
        // viewId tracks the latest lookup so the exception at the end can name the first id that
        // failed.
        int viewId;
        viewId = R.id.lockContainer;
        // The result type is inferred from the variable, so a view of another class under this id
        // throws ClassCastException rather than returning null.
        FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);

        if (container != null) {
            // The cast comes right after the first lookup, so a root that is not a RelativeLayout
            // fails with ClassCastException once only lockContainer has been found.
            RelativeLayout content = (RelativeLayout) rootView;

            viewId = R.id.lockInput;
            EditText input = ViewBindings.findChildViewById(rootView, viewId);

            if (input != null) {
                viewId = R.id.lockHintText;
                TextView hintText = ViewBindings.findChildViewById(rootView, viewId);

                if (hintText != null) {
                    viewId = R.id.lockErrorText;
                    TextView errorText = ViewBindings.findChildViewById(rootView, viewId);

                    if (errorText != null) {
                        viewId = R.id.lockTitleText;
                        TextView titleText = ViewBindings.findChildViewById(rootView, viewId);

                        if (titleText != null) {
                            viewId = R.id.lockSubtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);

                            if (subtitleText != null) {
                                viewId = R.id.indicatorDots;
                                IndicatorDots indicatorDots = ViewBindings.findChildViewById(rootView, viewId);

                                if (indicatorDots != null) {
                                    viewId = R.id.lockFooter;
                                    // Comes from R.id.lockFooter; like keypad, it is a
                                    // RelativeLayout found by id, unlike content, which is the
                                    // root.
                                    RelativeLayout footer = ViewBindings.findChildViewById(rootView, viewId);

                                    if (footer != null) {
                                        viewId = R.id.lockTopRow;
                                        LinearLayout topRow = ViewBindings.findChildViewById(rootView, viewId);

                                        if (topRow != null) {
                                            viewId = R.id.lockBottomRow;
                                            LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, viewId);

                                            if (bottomRow != null) {
                                                viewId = R.id.pinLockView;
                                                PinLockView pinLockView = ViewBindings.findChildViewById(rootView, viewId);

                                                if (pinLockView != null) {
                                                    viewId = R.id.lockKeypad;
                                                    RelativeLayout keypad = ViewBindings.findChildViewById(rootView, viewId);

                                                    if (keypad != null) {
                                                        viewId = R.id.shimmer;
                                                        // A shimmer missing from the layout stops the chain
                                                        // here, even though every earlier view was found.
                                                        ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, viewId);

                                                        if (shimmer != null) {
                                                            viewId = R.id.lockForgotText;
                                                            TextView forgotText = ViewBindings.findChildViewById(rootView, viewId);

                                                            if (forgotText != null) {
                                                                viewId = R.id.lockHelpText;
                                                                TextView helpText = ViewBindings.findChildViewById(rootView, viewId);

                                                                if (helpText != null) {
                                                                    viewId = R.id.lockCancelText;
                                                                    TextView cancelText = ViewBindings.findChildViewById(rootView, viewId);

                                                                    if (cancelText != null) {
                                                                        // Reached only after all sixteen lookups returned
                                                                        // non-null; rootView is cast again, giving the same
                                                                        // object as content.
                                                                        return new PinLockBinding((RelativeLayout) rootView, container, content, input, hintText, errorText, titleText, subtitleText, indicatorDots, footer, topRow, bottomRow, pinLockView, keypad, shimmer, forgotText, helpText, cancelText);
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
            }
        }

        // Reached only after a lookup returned null. For example, if lockHelpText is absent,
        // viewId is R.id.lockHelpText and getResourceName gives the package:type/entry name in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
