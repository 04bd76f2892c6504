/*
 * Holds typed references to the views of the confirm_list layout, including a ControlsBinding
 * header and a PreviewItemBinding footer. inflate creates the tree and passes its root to bind.
 * bind looks up each child by id and binds each include as soon as it is found. It then calls the
 * private constructor, whose parameter order differs from the field order. Several fields are
 * filled from ids whose names differ from the field names. A missing id stops binding with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ConfirmListBinding implements ViewBinding {
  /**
   * Returned by getRoot and narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the child with the generic id button.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Filled from the id badge, not from an id named iconLeft.
   */
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ControlsBinding headerSection;

  @NonNull
  public final FrameLayout frame;

  /**
   * A PreviewItemBinding for the include under footerSection. It is the second constructor
   * parameter even though it is declared after frame.
   */
  @NonNull
  public final PreviewItemBinding footerSection;

  /**
   * row1, row2 and row3 are filled from the ids row4, row5 and row6 respectively.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  /**
   * Unlike a root-backed panel, this one is looked up as a child with id panel1.
   */
  @NonNull
  public final RelativeLayout panel1;

  /**
   * Filled from the id emptyState.
   */
  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final RecyclerView listPrimary;

  @NonNull
  public final RecyclerView listSecondary;

  /**
   * Filled from the id summary.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Filled from the id caption.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Private, and bind must pass arguments in this parameter order, with footerSection second.
   * Swapping two views of the same type here would compile and silently misassign them.
   */
  private ConfirmListBinding(@NonNull RelativeLayout rootView, @NonNull Button confirmButton,
      @NonNull PreviewItemBinding footerSection, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull ControlsBinding headerSection,
      @NonNull FrameLayout frame, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull LinearLayout row3, @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull RecyclerView listPrimary, @NonNull RecyclerView listSecondary,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.headerSection = headerSection;
    this.frame = frame;
    this.footerSection = footerSection;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.listPrimary = listPrimary;
    this.listSecondary = listSecondary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. When
    // attachToParent is true, the manual addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps to the error code after the block, with id still set to the lookup that
    // failed. Only a run with every view found reaches the return.
    missingId: {
      id = R.id.button;
      // findChildViewById is generic, so a view with this id that is not a Button throws
      // ClassCastException on assignment instead of taking the break.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // PreviewItemBinding.bind runs immediately, so anything it throws propagates before the
      // badge lookup.
      PreviewItemBinding binding_footerSection = PreviewItemBinding.bind(footerSection);

      id = R.id.badge;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // ControlsBinding.bind also runs at once, before the frame lookup.
      ControlsBinding binding_headerSection = ControlsBinding.bind(headerSection);

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.panel1;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.emptyState;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.listPrimary;
      RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, id);
      if (listPrimary == null) {
        break missingId;
      }

      id = R.id.listSecondary;
      RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, id);
      if (listSecondary == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Another type fails with
      // ClassCastException, but only after all lookups have passed.
      return new ConfirmListBinding((RelativeLayout) rootView, confirmButton, binding_footerSection, iconLeft, iconRight,
          binding_headerSection, frame, row1, row2, row3, panel1, panel2, listPrimary, listSecondary,
          titleText, subtitleText);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
