/*
 * Holds typed references to the four required children of the seek_bar_row layout. inflate creates
 * the tree and passes its root to bind, which finds each child by id in field order. The private
 * constructor runs only when all four are found, so the fields are never null. A missing id stops
 * binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class SeekBarRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a plain View, so any view carrying this id satisfies the lookup.
     */
    @NonNull
    public final View seekBarDivider;

    @NonNull
    public final SeekBar seekBar;

    /**
     * A RelativeLayout child found by id inside the root, stored separately from rootView.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    /**
     * Private, so instances come only from bind.
     */
    private SeekBarRowBinding(@NonNull RelativeLayout rootView, @NonNull View seekBarDivider,
            @NonNull SeekBar seekBar, @NonNull RelativeLayout container, @NonNull TextView label) {
        this.rootView = rootView;
        this.seekBarDivider = seekBarDivider;
        this.seekBar = seekBar;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeekBarRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeekBarRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects. When
        // attachToParent is true the manual addView below requires a non-null parent.
        View root = inflater.inflate(R.layout.seek_bar_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeekBarRowBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break leaves id holding the failing lookup and skips to the error code. Only a full
        // run reaches the return.
        missingId: {
            id = R.id.seekBarDivider;
            View seekBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (seekBarDivider == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // The generic lookup casts on assignment, so a view with this id that is not a SeekBar
            // throws ClassCastException instead of taking the break.
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout and runs only after all four
            // lookups succeed.
            return new SeekBarRowBinding((RelativeLayout) rootView, seekBarDivider, seekBar,
                    container, label);
        }
        // getResourceName gives the failing id's package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
