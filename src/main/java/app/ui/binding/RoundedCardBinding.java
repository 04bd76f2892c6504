/*
 * Binds an inflated card layout rooted at a ConstraintLayout, covering an action button, a rounded
 * image, a logo, a progress bar, two frames, a main layout, a caption and a nested topBar binding.
 * inflate builds the tree, attaches it to parent only when asked, and passes the root to bind.
 * bind looks up nine ids in a fixed order and turns the topBar view into a ControlsBinding. It
 * throws on the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Binding for R.layout.rounded_card. roundedImage uses the RoundedImageView library class, so the
 * layout must declare that class or a subclass under this id.
 */
public final class RoundedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the ControlsBinding built from the view under R.id.topBar, the same nested type as in
   * RecyclerLayoutBinding.
   */
  @NonNull
  public final ControlsBinding topBar;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Shares the FrameLayout type with contentFrame. In the constructor call these two can be
   * swapped without a compile error, so they must stay in lookup order.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView captionText;

  /**
   * Parameter order matches bind's lookup order exactly, and bind passes its arguments by
   * position.
   */
  private RoundedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull RoundedImageView roundedImage,
      @NonNull ImageView logoImage, @NonNull ControlsBinding topBar,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout overlayFrame,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout mainLayout,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.roundedImage = roundedImage;
    this.logoImage = logoImage;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.progressBar = progressBar;
    this.mainLayout = mainLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the root, not parent, is what bind receives. A true flag with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.rounded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      // If the layout has a plain ImageView under this id, the assignment throws
      // ClassCastException here instead of reaching the missing-view error.
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Built before contentFrame and the later ids are checked, so the nested bind runs even when
      // a later lookup then fails.
      ControlsBinding binding_topBar = ControlsBinding.bind(topBar);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new RoundedCardBinding((ConstraintLayout) rootView, actionButton, roundedImage,
          logoImage, binding_topBar, contentFrame, overlayFrame, progressBar, mainLayout,
          captionText);
    }
    // Example: if progressBar is absent, id holds R.id.progressBar at the break. The exception
    // names it and ignores mainLayout or captionText, even if they are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
