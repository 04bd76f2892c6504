/*
 * Gives typed access to the home_screen layout, including two nested bindings for included
 * layouts. inflate creates the tree and passes its root to bind, which resolves ten children in a
 * fixed order. It stops at the first missing one with a NullPointerException naming its ID. The
 * included toolbar and panel views are handed to ButtonOnlyBinding.bind and HeaderBinding.bind,
 * and the objects those return become fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout panelLayout;

  /**
   * Looked up by the imageView ID, while imageRight uses the imageRight ID.
   */
  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built by HeaderBinding.bind from the view with the panelInclude ID.
   */
  @NonNull
  public final HeaderBinding panelInclude;

  /**
   * Looked up by the bottomBar ID.
   */
  @NonNull
  public final LinearLayout linearSection;

  @NonNull
  public final TextView titleText;

  /**
   * Looked up by the footerLayout ID.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Built by ButtonOnlyBinding.bind from the view with the toolbarInclude ID.
   */
  @NonNull
  public final ButtonOnlyBinding headerInclude;

  @NonNull
  public final ImageView imageRight;

  private HomeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout panelLayout,
      @NonNull ImageView imageLeft, @NonNull RecyclerView recyclerView,
      @NonNull HeaderBinding panelInclude, @NonNull LinearLayout linearSection,
      @NonNull TextView titleText, @NonNull RelativeLayout bottomLayout,
      @NonNull ButtonOnlyBinding headerInclude, @NonNull ImageView imageRight) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.panelLayout = panelLayout;
    this.imageLeft = imageLeft;
    this.recyclerView = recyclerView;
    this.panelInclude = panelInclude;
    this.linearSection = linearSection;
    this.titleText = titleText;
    this.bottomLayout = bottomLayout;
    this.headerInclude = headerInclude;
    this.imageRight = imageRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // On each null lookup the break skips the return, and id still names the view that was
    // missing.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Binding the include right after its lookup means a failure inside ButtonOnlyBinding.bind
      // stops this method before the remaining lookups run.
      ButtonOnlyBinding binding_headerInclude = ButtonOnlyBinding.bind(headerInclude);

      id = R.id.imageView;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.panelInclude;
      View panelInclude = ViewBindings.findChildViewById(rootView, id);
      if (panelInclude == null) {
        break missingId;
      }
      HeaderBinding binding_panelInclude = HeaderBinding.bind(panelInclude);

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout linearSection = ViewBindings.findChildViewById(rootView, id);
      if (linearSection == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; swapping two
      // views of the same type here would still compile but bind the wrong view to a field.
      return new HomeScreenBinding((RelativeLayout) rootView, frameContainer, panelLayout, imageLeft,
          recyclerView, binding_panelInclude, linearSection, titleText, bottomLayout,
          binding_headerInclude, imageRight);
    }
    // Example: if the recyclerView lookup returns null, id is R.id.recyclerView and the message
    // ends with its resource name, of the form package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
