/*
 * Binds the four views of the footer include to final fields; there is no inflate, so the footer
 * must already sit in a view tree. bind looks them up in the order backButton, title, onlineView,
 * adContainer and throws NullPointerException naming the first one absent, never returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of the footer include: back button, title, a view shown only online,
 * and an ad loading placeholder. Every field is set by bind, which returns only when all views are
 * found.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView onlineView;

  /**
   * adContainer is typed as ShimmerFrameLayout, so the view under this id must be one or a
   * subclass of it.
   */
  @NonNull
  public final ShimmerFrameLayout adContainer;

  private FooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView title, @NonNull ImageView onlineView,
      @NonNull ShimmerFrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.title = title;
    this.onlineView = onlineView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids only need to be unique within this footer's tree; backButton is also the id that
      // ApplyActionBarBinding and ChangePasswordBinding look up in their own roots.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.onlineView;
      // onlineView is required even when hidden, since findViewById matches views regardless of
      // visibility.
      ImageView onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.adContainer;
      ShimmerFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires the footer's root to be a RelativeLayout.
      return new FooterBinding((RelativeLayout) rootView, backButton, title, onlineView,
          adContainer);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
