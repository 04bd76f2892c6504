/*
 * Binds the drawer_layout view tree. inflate creates the tree, and bind finds the drawer and
 * content children by ID and wraps them with the root in an immutable holder. A missing child
 * makes bind throw a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWDrawer;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class DrawerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view: bind assigns the cast root to it, so container and getRoot
   * return one instance.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ZWDrawer drawer;

  private DrawerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull ZWDrawer drawer) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer;
      // A null result here leaves id at R.id.drawer, so the error message names the drawer.
      ZWDrawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      // Throws ClassCastException, not the missing-view error, if the layout root is not a
      // RelativeLayout.
      return new DrawerLayoutBinding((RelativeLayout) rootView, container, contentLayout, drawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
