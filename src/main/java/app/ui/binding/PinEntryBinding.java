/*
 * Holds the views of the pin_entry layout, including a PIN input widget and an included layout
 * wrapped in HeaderBinding. inflate builds the tree, and bind resolves each required child in
 * order and binds the include once found. It throws a NullPointerException naming the first
 * missing ID. pinContainer is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class PinEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pinContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up by the imageView ID.
   */
  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final TextView subtitleText;

  /**
   * Built by HeaderBinding.bind from the view with the panelInclude ID.
   */
  @NonNull
  public final HeaderBinding keypadInclude;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final PinView pinView;

  /**
   * Looked up by the frameContainer ID.
   */
  @NonNull
  public final FrameLayout frame;

  private PinEntryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pinContainer,
      @NonNull TextView titleText, @NonNull ImageView imageTop, @NonNull TextView subtitleText,
      @NonNull HeaderBinding keypadInclude, @NonNull ImageView imageBottom,
      @NonNull RelativeLayout bottomPanel, @NonNull TextView hintText, @NonNull PinView pinView,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.pinContainer = pinContainer;
    this.titleText = titleText;
    this.imageTop = imageTop;
    this.subtitleText = subtitleText;
    this.keypadInclude = keypadInclude;
    this.imageBottom = imageBottom;
    this.bottomPanel = bottomPanel;
    this.hintText = hintText;
    this.pinView = pinView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the return; id then names the view that was
    // not found.
    missingId: {
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.imageBottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.panelInclude;
      View keypadInclude = ViewBindings.findChildViewById(rootView, id);
      if (keypadInclude == null) {
        break missingId;
      }
      // Exceptions from HeaderBinding.bind propagate unchanged and stop the remaining lookups.
      HeaderBinding binding_keypadInclude = HeaderBinding.bind(keypadInclude);

      id = R.id.frameContainer;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, so it needs no null check; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout pinContainer = (RelativeLayout) rootView;

      id = R.id.pinView;
      // Only the widget's presence under the pinView ID is checked here; nothing is configured on
      // it.
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order,
      // so keep the two in sync when adding a view.
      return new PinEntryBinding((RelativeLayout) rootView, pinContainer, titleText, imageTop,
          subtitleText, binding_keypadInclude, imageBottom, bottomPanel, hintText, pinView, frame);
    }
    // subtitleText is tried first, so a layout missing both subtitleText and hintText reports only
    // subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
