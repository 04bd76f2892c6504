/*
 * Gives typed access to the children of the button_recycler layout: two buttons, a frame, a
 * RecyclerView, an empty-state text and an included panel wrapped in a ControlsBinding. inflate
 * builds the tree and forwards the root to bind. bind checks six IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRecyclerBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Wraps the view found under included_panel; its contents are resolved by ControlsBinding, not
     * here.
     */
    @NonNull
    public final ControlsBinding includedPanel;

    @NonNull
    private final RelativeLayout rootView;

    private ButtonRecyclerBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
            @NonNull ControlsBinding includedPanel, @NonNull FrameLayout frameContainer,
            @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.includedPanel = includedPanel;
        this.frameContainer = frameContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; the parent, if
        // given, still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.button_recycler, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonRecyclerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, and after any null result the nested checks fall
        // through to the throw with this value. For example, a missing empty_text leaves id at
        // R.id.empty_text.
        int id = R.id.primary_button;
        AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = R.id.secondary_button;
            AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                id = R.id.included_panel;
                View included_panel = ViewBindings.findChildViewById(rootView, id);
                if (included_panel != null) {
                    // Any exception from ControlsBinding.bind leaves this method before
                    // frame_container, items_recycler and empty_text are checked.
                    ControlsBinding includedPanel = ControlsBinding.bind(included_panel);
                    id = R.id.frame_container;
                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameContainer != null) {
                        // The recyclerView field is bound to the view with ID items_recycler.
                        id = R.id.items_recycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.empty_text;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                // Reached only when all six IDs resolve; the root must be a
                                // RelativeLayout for this cast.
                                return new ButtonRecyclerBinding((RelativeLayout) rootView, primaryButton,
                                        secondaryButton, includedPanel, frameContainer, recyclerView, emptyText);
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
