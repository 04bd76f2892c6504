/*
 * Binds the dialog_actions layout's divider, row, two MaterialButtons, message text, content area
 * and icon to typed fields. The root itself is exposed as footerLayout. inflate creates the layout
 * and passes the root to bind. bind checks seven ids in order and throws a NullPointerException
 * naming the first one that is missing. footerLayout is never looked up by id, so once bind
 * returns it is non-null and is the same object that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogActionsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Typed as a plain View, so any view class found at that id is accepted without a cast
     * failure.
     */
    public final View dividerView;
    public final RelativeLayout rowLayout;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final TextView messageView;
    public final RelativeLayout contentLayout;
    public final ImageView iconView;
    /**
     * Has no lookup of its own; it always refers to the same object that getRoot returns.
     */
    public final RelativeLayout footerLayout;

    private DialogActionsBinding(RelativeLayout rootView, View dividerView, RelativeLayout rowLayout, MaterialButton positiveButton, MaterialButton negativeButton, TextView messageView, RelativeLayout contentLayout, ImageView iconView, RelativeLayout footerLayout) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.rowLayout = rowLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
    }

    /**
     * Each lookup's type is inferred from its local variable, and id holds the lookup in progress.
     * For example, if dividerView resolves but rowLayout does not, the message names rowLayout.
     * The root is cast to RelativeLayout twice, and both casts fail together if it has another
     * class.
     */
    public static DialogActionsBinding bind(View view) {
        int id = R.id.dividerView;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView != null) {
            id = R.id.rowLayout;
            RelativeLayout rowLayout = ViewBindings.findChildViewById(view, id);
            if (rowLayout != null) {
                id = R.id.positiveButton;
                MaterialButton positiveButton = ViewBindings.findChildViewById(view, id);
                if (positiveButton != null) {
                    id = R.id.negativeButton;
                    MaterialButton negativeButton = ViewBindings.findChildViewById(view, id);
                    if (negativeButton != null) {
                        id = R.id.messageView;
                        TextView messageView = ViewBindings.findChildViewById(view, id);
                        if (messageView != null) {
                            id = R.id.contentLayout;
                            RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = R.id.iconView;
                                ImageView iconView = ViewBindings.findChildViewById(view, id);
                                if (iconView != null) {
                                    // The root layout fills both the root slot and its own id slot.
                                    return new DialogActionsBinding((RelativeLayout) view, dividerView, rowLayout, positiveButton, negativeButton, messageView, contentLayout, iconView, (RelativeLayout) view);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup returned null; the message carries the full resource name of the
        // id still held in id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; when attachToParent
        // is true, parent must be non-null and gets the view before bind runs.
        View root = inflater.inflate(R.layout.dialog_actions, parent, false);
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
