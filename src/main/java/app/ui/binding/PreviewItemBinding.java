/*
 * Wraps an already-inflated item view whose root is a RelativeLayout and holds typed references to
 * five of its child views, found by id. bind is the only way to build an instance: it looks each
 * id up in a fixed order, stops at the first one that is absent and throws with that id's resource
 * name, and otherwise passes every view to the private constructor. There is no inflate method, so
 * the view must come from elsewhere, such as the previewLayout view that WallpaperDetailBinding
 * hands to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class PreviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final RelativeLayout selectionLayout;

  private PreviewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView thumbnailImage,
      @NonNull ImageView badgeImage, @NonNull ImageView checkImage,
      @NonNull RelativeLayout selectionLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.checkImage = checkImage;
    this.selectionLayout = selectionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      // This cast needs no lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here even when every child was found.
      RelativeLayout selectionLayout = (RelativeLayout) rootView;

      return new PreviewItemBinding((RelativeLayout) rootView, titleText, subtitleText,
          thumbnailImage, badgeImage, checkImage, selectionLayout);
    }
    // getResourceName returns the full package:type/entry name, ending for example in
    // id/badgeImage, so the exception says which layout id is missing instead of showing a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
