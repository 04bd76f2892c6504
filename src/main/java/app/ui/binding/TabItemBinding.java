/*
 * Binds tab_item's root LinearLayout and its textCustom label. bind either returns a binding
 * holding both or throws, naming the absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of tab_item: the custom view of a gallery tab (its tabIcon is looked
 * up by the host). Every field is set by bind, which returns only when all views are found.
 */
public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCustom;

  private TabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textCustom) {
    this.rootView = rootView;
    this.textCustom = textCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textCustom;
      // The lookup covers rootView's descendants; the root itself is never matched.
      TextView textCustom = ViewBindings.findChildViewById(rootView, id);
      if (textCustom == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new TabItemBinding((LinearLayout) rootView, textCustom);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null returned, so callers get either a full binding or a
    // failure; getResourceName gives the name in its package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
