/*
 * Binds the tabs layout. The inflate methods create the view tree and pass its root to bind, which
 * looks up eleven views by id, turns two of them into nested ButtonOnlyBinding and ControlsBinding
 * objects, and also stores the root itself as topLayout. The first absent id stops binding and
 * throws with that id's resource name. A root that is not a RelativeLayout fails on a cast partway
 * through the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWCustomTabLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class TabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tabsRoot;

  /**
   * Built by ButtonOnlyBinding.bind from the view with the header id; the view itself is not
   * stored.
   */
  @NonNull
  public final ButtonOnlyBinding headerBinding;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Built by ControlsBinding.bind from the view with the controls id.
   */
  @NonNull
  public final ControlsBinding controlsBinding;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The same object as getRoot(); bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Filled from the view with the headerLayout id.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ZWCustomTabLayout tabLayout;

  /**
   * Filled from the view with the previewLayout id.
   */
  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ViewPager2 pager;

  private TabsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout tabsRoot,
      @NonNull ButtonOnlyBinding headerBinding, @NonNull ImageView backgroundImage,
      @NonNull ControlsBinding controlsBinding, @NonNull FrameLayout contentFrame,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull ZWCustomTabLayout tabLayout, @NonNull RelativeLayout toolbarLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabsRoot = tabsRoot;
    this.headerBinding = headerBinding;
    this.backgroundImage = backgroundImage;
    this.controlsBinding = controlsBinding;
    this.contentFrame = contentFrame;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while returning the new
    // root itself, which bind requires. Attaching happens below only on request, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.tabsRoot;
      RelativeLayout tabsRoot = ViewBindings.findChildViewById(rootView, id);
      if (tabsRoot == null) {
        break missingId;
      }

      // The header view is checked for null before it is handed to ButtonOnlyBinding.bind, so a
      // missing header is reported here under its own id.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ButtonOnlyBinding headerBinding = ButtonOnlyBinding.bind(header);

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      ControlsBinding controlsBinding = ControlsBinding.bind(controls);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // No id is assigned for this step, and it cannot take the break. A root that is not a
      // RelativeLayout throws ClassCastException here, before headerLayout, tabLayout and the
      // later ids are checked.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.headerLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ZWCustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The tabs screen uses its own tabsTitleText and tabsSubtitleText ids for these fields, not
      // the titleText and subtitleText ids used in the other bindings.
      id = R.id.tabsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tabsSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new TabsBinding((RelativeLayout) rootView, tabsRoot, headerBinding, backgroundImage,
          controlsBinding, contentFrame, topLayout, bottomLayout, tabLayout, toolbarLayout,
          titleText, subtitleText, pager);
    }
    // Reached only through a break. Example: with controls and pager both missing, the checks stop
    // at controls, so the message names controls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
