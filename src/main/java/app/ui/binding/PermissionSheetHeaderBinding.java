/*
 * Binds the top bar of the permission sheet. bind looks up the back icon, the title and the
 * continue button under a given root and wraps them with that root, or throws naming the first id
 * it could not find. The constructor is private, so bind is the only way in and a binding never
 * holds a missing view.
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
 * Typed handles to the views of the top bar of the permission sheet: back, title and the continue
 * button. Every field is set by bind, which returns only when all views are found.
 */
public final class PermissionSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final AppCompatButton continueButton;

  private PermissionSheetHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView sheetTitle,
      @NonNull AppCompatButton continueButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sheetTitle = sheetTitle;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSheetHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views below rootView, never rootView itself, and yields
      // null when none has the id.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException here even when all three views were found.
      return new PermissionSheetHeaderBinding((RelativeLayout) rootView, backButton, sheetTitle,
          continueButton);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if sheetTitle is absent, id still holds R.id.sheetTitle, so the message names that
    // id and continueButton is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
