/*
 * Binds the views of the recycler_panel layout to typed fields. It wraps two included layouts in
 * their own bindings: PreviewItemBinding for the previewItem view and ControlsBinding for the
 * includedLayout view. bind resolves these, then a frame, an info row and the RecyclerView with id
 * panelRecycler, and throws a NullPointerException naming the first id that is missing. listZone
 * is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final PreviewItemBinding toolbar;
    public final ControlsBinding controls;
    public final FrameLayout headerZone;
    public final LinearLayout infoZone;
    /**
     * Always the same object as rootView and getRoot, because bind passes the root for both.
     */
    public final RelativeLayout listZone;
    public final RecyclerView recyclerView;

    private RecyclerPanelBinding(RelativeLayout layoutRoot, PreviewItemBinding toolbar, ControlsBinding controls, FrameLayout headerZone, LinearLayout infoZone, RelativeLayout listZone, RecyclerView recyclerView) {
        this.rootView = layoutRoot;
        this.toolbar = toolbar;
        this.controls = controls;
        this.headerZone = headerZone;
        this.infoZone = infoZone;
        this.listZone = listZone;
        this.recyclerView = recyclerView;
    }

    /**
     * Each nested binding is built as soon as its included view is found, so a failure inside it
     * surfaces before any later id in this chain is checked.
     */
    public static RecyclerPanelBinding bind(View view) {
        int id = R.id.previewItem;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            PreviewItemBinding toolbar = PreviewItemBinding.bind(toolbarView);
            id = R.id.includedLayout;
            View controlsView = ViewBindings.findChildViewById(view, id);
            if (controlsView != null) {
                ControlsBinding controls = ControlsBinding.bind(controlsView);
                id = R.id.frameLayout;
                FrameLayout headerZone = ViewBindings.findChildViewById(view, id);
                if (headerZone != null) {
                    id = R.id.infoZone;
                    LinearLayout infoZone = ViewBindings.findChildViewById(view, id);
                    if (infoZone != null) {
                        // The root is cast here, after infoZone and before panelRecycler, so a
                        // root that is not a RelativeLayout throws ClassCastException even when
                        // panelRecycler is missing.
                        RelativeLayout listZone = (RelativeLayout) view;
                        id = R.id.panelRecycler;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            return new RecyclerPanelBinding(listZone, toolbar, controls, headerZone, infoZone, listZone, recyclerView);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; a true attachToParent needs a non-null parent, and the view
        // is added before bind runs.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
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
