/*
 * Binds an inflated list screen: a RecyclerView, a content frame and a list container are kept as
 * plain views. The button bar, top bar and footer are each wrapped in their own binding type.
 * inflate builds the tree detached, attaches it if asked, and passes the root to bind. bind checks
 * six ids in order, building each nested binding as soon as its view is found, and throws on the
 * first one that is absent.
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

/**
 * Binding for R.layout.recycler_layout. Three of its six members are bindings of nested layouts
 * rather than plain views.
 */
public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonOnlyBinding buttonBar;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Under the same id name as in the form and header layouts, this topBar is a ControlsBinding
   * rather than a HeaderBinding. Code that handles one of them cannot take the other.
   */
  @NonNull
  public final ControlsBinding topBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final FooterBinding footer;

  /**
   * Every parameter has a distinct type, so passing arguments in the wrong order fails to compile
   * rather than binding the wrong view.
   */
  private RecyclerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonOnlyBinding buttonBar, @NonNull RecyclerView itemList,
      @NonNull ControlsBinding topBar, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout listContainer, @NonNull FooterBinding footer) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.itemList = itemList;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.listContainer = listContainer;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root proper layout params while keeping it as
    // the returned view. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonBar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // Created right after its view is found and before itemList is checked. If a later id is
      // missing, this binding is dropped with the rest.
      ButtonOnlyBinding binding_buttonBar = ButtonOnlyBinding.bind(buttonBar);

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The view under R.id.topBar is handed to ControlsBinding.bind, and only the resulting
      // binding is kept.
      ControlsBinding binding_topBar = ControlsBinding.bind(topBar);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // footer is the last id checked, so a tree missing only the footer still runs every earlier
      // lookup and both earlier nested binds first.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new RecyclerLayoutBinding((RelativeLayout) rootView, binding_buttonBar, itemList,
          binding_topBar, contentFrame, listContainer, binding_footer);
    }
    // Example: with itemList and footer both missing, the block breaks at itemList. Only
    // R.id.itemList's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
