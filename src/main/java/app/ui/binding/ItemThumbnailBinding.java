/*
 * Creates or wraps one item_thumbnail view and exposes its single ImageView. inflate exists only
 * in the three-argument form: it builds the view, attaches it only when asked, and passes it to
 * bind. bind finds imageView below the root and throws NullPointerException naming that id if it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of item_thumbnail: one wallpaper thumbnail. Every field is set by
 * bind, which returns only when all views are found.
 */
public final class ItemThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ItemThumbnailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root. parent, if given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.item_thumbnail, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing imageView is reported after the root may already be
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      // A view of another class under this id throws ClassCastException at this assignment.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires item_thumbnail's root to be a FrameLayout.
      return new ItemThumbnailBinding((FrameLayout) rootView, imageView);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
