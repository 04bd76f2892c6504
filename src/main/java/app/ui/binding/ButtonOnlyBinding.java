/*
 * Binds an already-built RelativeLayout root that holds one required button, found under
 * single_button, and exposes the root a second time as container. There is no inflate method, so
 * the caller must supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonOnlyBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    private ButtonOnlyBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton button,
            @NonNull RelativeLayout container) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonOnlyBinding bind(@NonNull View rootView) {
        int id = R.id.single_button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            // container is not looked up by ID: it is the same root object that getRoot returns,
            // and the cast requires the root to be a RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;
            return new ButtonOnlyBinding((RelativeLayout) rootView, button, container);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
