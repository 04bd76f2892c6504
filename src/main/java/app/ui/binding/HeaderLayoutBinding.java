/*
 * Wraps an inflated header layout rooted at a ConstraintLayout and exposes its message text, a
 * nested topBar binding, a content frame and a body container. inflate builds the tree and passes
 * its root to bind. bind checks the four ids in order and throws on the first one absent, naming
 * it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Binding for R.layout.header_layout. Its root is a ConstraintLayout, unlike the RelativeLayout
 * roots of the form and recycler layouts.
 */
public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final HeaderBinding topBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bodyContainer;

  /**
   * Private, so every instance comes from bind with all four parts already found.
   */
  private HeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText,
      @NonNull HeaderBinding topBar, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout bodyContainer) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.bodyContainer = bodyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent's layout params and then added by hand. This keeps
    // the returned view the layout root, never parent. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Built before contentFrame and bodyContainer are checked. If either of those is missing,
      // this nested binding is discarded along with the rest.
      HeaderBinding binding_topBar = HeaderBinding.bind(topBar);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout. A RelativeLayout root throws
      // ClassCastException here, even after all four lookups succeed.
      return new HeaderLayoutBinding((ConstraintLayout) rootView, messageText, binding_topBar,
          contentFrame, bodyContainer);
    }
    // Example: a tree lacking only bodyContainer passes three lookups, breaks with id equal to
    // R.id.bodyContainer, and throws with its package:id/bodyContainer name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
