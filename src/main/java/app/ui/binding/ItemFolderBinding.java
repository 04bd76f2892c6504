/*
 * Creates or wraps one item_folder view and exposes its card, thumbnail, selection overlay and
 * check icon as final fields. Only the three-argument inflate exists, so every caller chooses the
 * parent and whether to attach; inflate then hands the new root to bind. bind looks up the four
 * children in order and throws NullPointerException naming the first one absent, so a returned
 * binding always has all four.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of item_folder: one image of a gallery folder, with the overlay and
 * check mark of the selection. Every field is set by bind, which returns only when all views are
 * found.
 */
public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View selectedOverlay;

  @NonNull
  public final ImageView checkIcon;

  private ItemFolderBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull ImageView thumbnail, @NonNull View selectedOverlay, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.card = card;
    this.thumbnail = thumbnail;
    this.selectedOverlay = selectedOverlay;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root. parent, if given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      // Attaching happens before bind, so a layout that is missing a view still leaves the new
      // root inside parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card;
      // findChildViewById searches below rootView, so card is not matched if it is rootView
      // itself.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.selectedOverlay;
      // selectedOverlay is kept as a plain View, so any view class under this id is accepted.
      View selectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectedOverlay == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      // checkIcon and selectedOverlay are required whatever their visibility, since findViewById
      // does not skip hidden views.
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The cast requires item_folder's root to be a RelativeLayout.
      return new ItemFolderBinding((RelativeLayout) rootView, card, thumbnail, selectedOverlay,
          checkIcon);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
