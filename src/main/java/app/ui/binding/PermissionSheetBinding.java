/*
 * Creates or wraps the permission_sheet layout and holds its header include, rows, groups and
 * seven switches as final fields; unlike the other bindings here, its root is a LinearLayout.
 * inflate builds the view tree and passes it to bind. bind looks up fourteen children in a fixed
 * order, binds continueSection through PermissionSheetHeaderBinding as soon as it is found, and
 * constructs the instance only when every lookup succeeds. The first absent id throws
 * NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of permission_sheet: the permission bottom sheet, one switch per
 * permission. Every field is set by bind, which returns only when all views are found.
 */
public final class PermissionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * continueSection holds the header's own binding, not the raw view.
   */
  @NonNull
  public final PermissionSheetHeaderBinding continueSection;

  @NonNull
  public final RelativeLayout overlayRow;

  @NonNull
  public final Switch overlaySwitch;

  @NonNull
  public final LinearLayout notificationGroup;

  @NonNull
  public final RelativeLayout notificationPermissionRow;

  @NonNull
  public final Switch notificationSwitch;

  @NonNull
  public final RelativeLayout storageRow;

  @NonNull
  public final Switch storageSwitch;

  @NonNull
  public final LinearLayout miuiGroup;

  @NonNull
  public final Switch zipMiUi1;

  @NonNull
  public final Switch zipMiUi2;

  @NonNull
  public final Switch zipMiUi3;

  @NonNull
  public final LinearLayout autoStartGroup;

  @NonNull
  public final Switch zipAuto;

  private PermissionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull PermissionSheetHeaderBinding continueSection, @NonNull RelativeLayout overlayRow,
      @NonNull Switch overlaySwitch, @NonNull LinearLayout notificationGroup,
      @NonNull RelativeLayout notificationPermissionRow, @NonNull Switch notificationSwitch,
      @NonNull RelativeLayout storageRow, @NonNull Switch storageSwitch,
      @NonNull LinearLayout miuiGroup, @NonNull Switch zipMiUi1, @NonNull Switch zipMiUi2,
      @NonNull Switch zipMiUi3, @NonNull LinearLayout autoStartGroup, @NonNull Switch zipAuto) {
    this.rootView = rootView;
    this.continueSection = continueSection;
    this.overlayRow = overlayRow;
    this.overlaySwitch = overlaySwitch;
    this.notificationGroup = notificationGroup;
    this.notificationPermissionRow = notificationPermissionRow;
    this.notificationSwitch = notificationSwitch;
    this.storageRow = storageRow;
    this.storageSwitch = storageSwitch;
    this.miuiGroup = miuiGroup;
    this.zipMiUi1 = zipMiUi1;
    this.zipMiUi2 = zipMiUi2;
    this.zipMiUi3 = zipMiUi3;
    this.autoStartGroup = autoStartGroup;
    this.zipAuto = zipAuto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the sheet is inflated detached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root. parent, if given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.permission_sheet, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view still leaves the root inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PermissionSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the shared throw, with id holding the lookup that
    // failed.
    missingId: {
      id = R.id.continueSection;
      View continueSection = ViewBindings.findChildViewById(rootView, id);
      if (continueSection == null) {
        break missingId;
      }
      // The header is bound at once, so a failure inside it ends bind before overlayRow is looked
      // up.
      PermissionSheetHeaderBinding binding_continueSection = PermissionSheetHeaderBinding.bind(continueSection);

      id = R.id.overlayRow;
      // Rows and groups are required like the switches, and findViewById does not skip hidden
      // views, so a screen can hide a group but the layout must still contain it.
      RelativeLayout overlayRow = ViewBindings.findChildViewById(rootView, id);
      if (overlayRow == null) {
        break missingId;
      }

      id = R.id.overlaySwitch;
      // The field is android.widget.Switch; a SwitchCompat under this id throws
      // ClassCastException, since it does not extend Switch.
      Switch overlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (overlaySwitch == null) {
        break missingId;
      }

      id = R.id.notificationGroup;
      // notificationGroup and notificationPermissionRow are separate lookups and both must exist;
      // findChildViewById finds the row whether or not it is nested inside the group.
      LinearLayout notificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroup == null) {
        break missingId;
      }

      id = R.id.notificationPermissionRow;
      RelativeLayout notificationPermissionRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionRow == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      Switch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.storageRow;
      RelativeLayout storageRow = ViewBindings.findChildViewById(rootView, id);
      if (storageRow == null) {
        break missingId;
      }

      id = R.id.storageSwitch;
      Switch storageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storageSwitch == null) {
        break missingId;
      }

      id = R.id.miuiGroup;
      LinearLayout miuiGroup = ViewBindings.findChildViewById(rootView, id);
      if (miuiGroup == null) {
        break missingId;
      }

      // The three zipMiUi switches are looked up in numeric order, so the first of them missing is
      // the one reported.
      id = R.id.zipMiUi1;
      Switch zipMiUi1 = ViewBindings.findChildViewById(rootView, id);
      if (zipMiUi1 == null) {
        break missingId;
      }

      id = R.id.zipMiUi2;
      Switch zipMiUi2 = ViewBindings.findChildViewById(rootView, id);
      if (zipMiUi2 == null) {
        break missingId;
      }

      id = R.id.zipMiUi3;
      Switch zipMiUi3 = ViewBindings.findChildViewById(rootView, id);
      if (zipMiUi3 == null) {
        break missingId;
      }

      id = R.id.autoStartGroup;
      LinearLayout autoStartGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoStartGroup == null) {
        break missingId;
      }

      // zipAuto is the last lookup, so every other view has already been found when its absence is
      // reported.
      id = R.id.zipAuto;
      Switch zipAuto = ViewBindings.findChildViewById(rootView, id);
      if (zipAuto == null) {
        break missingId;
      }

      // The cast requires permission_sheet's root to be a LinearLayout.
      return new PermissionSheetBinding((LinearLayout) rootView, binding_continueSection,
          overlayRow, overlaySwitch, notificationGroup, notificationPermissionRow,
          notificationSwitch, storageRow, storageSwitch, miuiGroup, zipMiUi1, zipMiUi2, zipMiUi3,
          autoStartGroup, zipAuto);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
