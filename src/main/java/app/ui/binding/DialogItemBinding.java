/*
 * Holds typed references to the views of the dialog_item layout so callers don't have to look them
 * up again. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves each required child by ID and builds the immutable instance, and getRoot returns that
 * same root. bind stops at the first ID it cannot find and throws a NullPointerException naming
 * it, so an instance exists only when every child was found. The header include is wrapped in its
 * own HeaderBinding, whose fields reach the included layout's children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class DialogItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to RelativeLayout, so the
   * layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final FrameLayout primaryContentFrame;

  /**
   * Built by HeaderBinding.bind from the view with the panelInclude ID.
   */
  @NonNull
  public final HeaderBinding headerInclude;

  /**
   * Looked up by the bottomPanel ID, so search the layout for bottomPanel, not fifthRow, when
   * changing this view.
   */
  @NonNull
  public final RelativeLayout fifthRow;

  /**
   * Looked up by the fourthRow ID; it and thirdRow are RelativeLayouts, while firstRow and
   * secondRow are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout fourthRow;

  private DialogItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
      @NonNull LinearLayout firstRow, @NonNull TextView footerText, @NonNull TextView valueText,
      @NonNull TextView secondaryText, @NonNull LinearLayout secondRow, @NonNull ImageView imageView,
      @NonNull TextView primaryText,
      @NonNull RelativeLayout thirdRow, @NonNull FrameLayout primaryContentFrame,
      @NonNull HeaderBinding headerInclude, @NonNull RelativeLayout fifthRow,
      @NonNull RelativeLayout fourthRow) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.firstRow = firstRow;
    this.footerText = footerText;
    this.valueText = valueText;
    this.secondaryText = secondaryText;
    this.secondRow = secondRow;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.thirdRow = thirdRow;
    this.primaryContentFrame = primaryContentFrame;
    this.headerInclude = headerInclude;
    this.fifthRow = fifthRow;
    this.fourthRow = fourthRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; a given parent still supplies layout params. Attaching by hand
    // afterwards keeps that return value. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was missing.
    int id;
    // Each null lookup breaks out of this labeled block; the return inside it runs only when every
    // lookup succeeded.
    missingId: {
      id = R.id.subtitleText;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID.
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.panelInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Exceptions from HeaderBinding.bind are not caught here and propagate unchanged.
      HeaderBinding binding_headerInclude = HeaderBinding.bind(headerInclude);

      id = R.id.frameContainer;
      FrameLayout primaryContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (primaryContentFrame == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      RelativeLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogItemBinding((RelativeLayout) rootView, labelText, firstRow, footerText,
          valueText, secondaryText, secondRow, imageView, primaryText, thirdRow,
          primaryContentFrame, binding_headerInclude, fifthRow, fourthRow);
    }
    // Example: if the titleText lookup returns null, id is R.id.titleText and getResourceName
    // yields a name of the form package:id/titleText, which ends the message. Lookups run in the
    // order above, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
