/*
 * Binds the list_fragment layout, which nests three included layouts wrapped in ButtonOnlyBinding,
 * ControlsBinding and PreviewItemBinding. bind looks up each child in order and binds each include
 * as soon as it is found. It throws a NullPointerException naming the first ID that has no view.
 * All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ButtonOnlyBinding toolbarInclude;

  /**
   * Built by ControlsBinding.bind from the view with the panelInclude ID.
   */
  @NonNull
  public final ControlsBinding emptyInclude;

  /**
   * Looked up by the frameContainer ID.
   */
  @NonNull
  public final FrameLayout progressFrame;

  /**
   * Looked up by the bottomBar ID, the same ID HomeScreenBinding uses for its LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Built by PreviewItemBinding.bind from the view with the footerLayout ID.
   */
  @NonNull
  public final PreviewItemBinding footerInclude;

  private ListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonOnlyBinding toolbarInclude, @NonNull RecyclerView recyclerList,
      @NonNull ControlsBinding emptyInclude, @NonNull FrameLayout progressFrame,
      @NonNull LinearLayout bottomBar, @NonNull PreviewItemBinding footerInclude) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.recyclerList = recyclerList;
    this.emptyInclude = emptyInclude;
    this.progressFrame = progressFrame;
    this.bottomBar = bottomBar;
    this.footerInclude = footerInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise the inflated root stays
    // detached.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarInclude;
      // The include is fetched as a plain View; its binding class then checks and resolves the
      // children inside it.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ButtonOnlyBinding binding_toolbarInclude = ButtonOnlyBinding.bind(toolbarInclude);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.panelInclude;
      View emptyInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyInclude == null) {
        break missingId;
      }
      ControlsBinding binding_emptyInclude = ControlsBinding.bind(emptyInclude);

      id = R.id.frameContainer;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      PreviewItemBinding binding_footerInclude = PreviewItemBinding.bind(footerInclude);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListFragmentBinding((RelativeLayout) rootView, binding_toolbarInclude, recyclerList,
          binding_emptyInclude, progressFrame, bottomBar, binding_footerInclude);
    }
    // If the footerLayout lookup fails, id still holds R.id.footerLayout, so the message names
    // footerLayout, not the field name footerInclude.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
