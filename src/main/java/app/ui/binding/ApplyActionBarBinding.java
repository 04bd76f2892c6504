/*
 * Binds the five views of the apply preview's top bar to final fields, so callers reach them
 * without casts or repeated lookups. bind is the only factory and has no inflate counterpart, so
 * the bar must already sit in a view tree, as when ApplyPreviewBinding binds its actionBar
 * include. bind looks up the views in a fixed order and stops at the first one absent, throwing
 * NullPointerException with its resource name; it never returns a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of the top bar of the apply preview: back, label, apply button,
 * reward icon and network icon. Every field is set by bind, which returns only when all views are
 * found.
 */
public final class ApplyActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView applyLabel;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final ImageView rewardIcon;

  @NonNull
  public final ImageView networkWarning;

  private ApplyActionBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView applyLabel, @NonNull AppCompatButton applyButton,
      @NonNull ImageView rewardIcon, @NonNull ImageView networkWarning) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.applyLabel = applyLabel;
    this.applyButton = applyButton;
    this.rewardIcon = rewardIcon;
    this.networkWarning = networkWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block gives every failed lookup one shared exit: break skips the constructor
    // call and leaves id holding the id that was not found.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views below rootView, not rootView itself; a view of
      // another type under this id throws ClassCastException at the assignment.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.applyLabel;
      TextView applyLabel = ViewBindings.findChildViewById(rootView, id);
      if (applyLabel == null) {
        break missingId;
      }

      id = R.id.applyButton;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.rewardIcon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.networkWarning;
      ImageView networkWarning = ViewBindings.findChildViewById(rootView, id);
      if (networkWarning == null) {
        break missingId;
      }

      // The cast requires the bar's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ApplyActionBarBinding((RelativeLayout) rootView, backButton, applyLabel,
          applyButton, rewardIcon, networkWarning);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
