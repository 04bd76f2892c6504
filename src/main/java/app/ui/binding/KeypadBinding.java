/*
 * Wraps the root of an include whose root is a FrameLayout and exposes its nativeAdView child;
 * ChangePasswordBinding uses it for its nativeAdLayout include. bind is the only factory and
 * throws NullPointerException naming nativeAdView if that child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of the keypad include: the shimmer placeholder shown while a native
 * ad loads. Every field is set by bind, which returns only when all views are found.
 */
public final class KeypadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * nativeAdView is typed as ShimmerFrameLayout, so the layout must place one under that id or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout nativeAdView;

  private KeypadBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nativeAdView;
      ShimmerFrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new KeypadBinding((FrameLayout) rootView, nativeAdView);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
