/*
 * Holds typed references to the views of the action_list layout, so callers can reach them without
 * repeated lookups. inflate builds the layout and hands its root to bind. bind looks up each
 * required child by id in a fixed order and wraps the included header in a HeaderBinding. It calls
 * the private constructor only after every lookup has succeeded, so every public field is non-null
 * once an instance exists. If an id is absent, binding stops with a NullPointerException that
 * names the first missing id in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class ActionListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  /**
   * A HeaderBinding built from the view found under the headerSection id, not the raw view itself.
   */
  @NonNull
  public final HeaderBinding headerSection;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout footer;

  /**
   * Filled from the child with id actionList, not from an id named list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private so that instances come only from bind, after all lookups have passed.
   */
  private ActionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull HeaderBinding headerSection, @NonNull FrameLayout frame,
      @NonNull LinearLayout footer, @NonNull RecyclerView list,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.headerSection = headerSection;
    this.frame = frame;
    this.footer = footer;
    this.list = list;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs. A
    // given parent only supplies the root's layout params. When attachToParent is true the root is
    // added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break missingId jumps past the return to the error code below, with id still holding the
    // lookup that failed. Reaching the return means every view was found.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById is generic, so assigning to AppCompatButton casts the result. A view
      // with this id but another type throws ClassCastException here rather than taking the break.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Runs as soon as the header view is found, so anything HeaderBinding.bind throws leaves
      // this method before the frame lookup.
      HeaderBinding binding_headerSection = HeaderBinding.bind(headerSection);

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.actionList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other type fails with
      // ClassCastException, but only after all lookups have passed.
      return new ActionListBinding((ConstraintLayout) rootView, actionButton, icon1, icon2, icon3,
          icon4, icon5, binding_headerSection, frame, footer, list, titleText);
    }
    // getResourceName turns the failing id into its full package:type/entry name. For example, if
    // icon3 is the first absent view, the message ends with the package followed by :id/icon3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
