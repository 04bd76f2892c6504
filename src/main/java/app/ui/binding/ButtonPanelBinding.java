/*
 * Holds typed references to the views of the button_panel layout, including three nested bindings
 * for included sections. inflate creates the tree and passes its root to bind. bind looks up the
 * children one by one in a fixed order, and binds the footer, header and toolbar includes through
 * their own bind methods as each one is found. The private constructor is reached only after every
 * lookup succeeds, so no field is null. The root layout is stored twice, as rootView and as
 * panel1. A missing id ends binding with a NullPointerException that names it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class ButtonPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here as it passes for panel1.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  /**
   * A plain Button, unlike the three AppCompatButton fields. bind fills it from the child with the
   * generic id button.
   */
  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  /**
   * A PreviewItemBinding for the included view found under the footerSection id.
   */
  @NonNull
  public final PreviewItemBinding footerSection;

  /**
   * A ControlsBinding for the included view found under the headerSection id.
   */
  @NonNull
  public final ControlsBinding headerSection;

  /**
   * A ButtonOnlyBinding for the included view found under toolbarSection. It is bound near the end
   * of bind, after panel4.
   */
  @NonNull
  public final ButtonOnlyBinding toolbarSection;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  /**
   * Refers to the root view itself rather than to a looked-up child, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final RelativeLayout panel3;

  @NonNull
  public final RelativeLayout panel4;

  /**
   * Filled last in bind, so it is checked only after every other lookup has passed.
   */
  @NonNull
  public final TextView summary;

  /**
   * Private, so instances come only from bind, which passes one RelativeLayout as both rootView
   * and panel1.
   */
  private ButtonPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, @NonNull Button tertiaryButton,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull PreviewItemBinding footerSection, @NonNull ControlsBinding headerSection,
      @NonNull ButtonOnlyBinding toolbarSection, @NonNull FrameLayout frame,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
      @NonNull LinearLayout row7, @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull RelativeLayout panel3, @NonNull RelativeLayout panel4, @NonNull TextView summary) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.footerSection = footerSection;
    this.headerSection = headerSection;
    this.toolbarSection = toolbarSection;
    this.frame = frame;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects. A given
    // parent only supplies layout params. When attachToParent is true the root is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.button_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this block's order, which differs from the field order: button is checked
    // before secondaryButton, and toolbarSection after panel4. When several ids are absent, the
    // error names whichever of them comes first here. A break leaves id holding the failing
    // lookup.
    missingId: {
      id = R.id.cancelButton;
      // The generic findChildViewById casts on assignment, so a view with this id but a different
      // type throws ClassCastException instead of taking the break.
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // tertiaryButton comes from the id button, not from an id matching the field name.
      id = R.id.button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.iconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.iconSecond;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.iconThird;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // PreviewItemBinding.bind runs right away on the found view, so anything it throws
      // propagates before the header lookup.
      PreviewItemBinding binding_footerSection = PreviewItemBinding.bind(footerSection);

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // ControlsBinding.bind likewise runs before the frame lookup, and any exception from it ends
      // this method.
      ControlsBinding binding_headerSection = ControlsBinding.bind(headerSection);

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.row7;
      LinearLayout row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      // The root layout itself serves as the first panel.
      RelativeLayout panel1 = (RelativeLayout) rootView;

      // panel1 needed no lookup. However, the cast just above throws ClassCastException before
      // this lookup runs if the root is not a RelativeLayout.
      id = R.id.panel2;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.panel3;
      RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, id);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.panel4;
      RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, id);
      if (panel4 == null) {
        break missingId;
      }

      id = R.id.toolbarSection;
      View toolbarSection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSection == null) {
        break missingId;
      }
      // Bound only after all four panels are resolved, so a missing panel is reported even when
      // the toolbar include is also absent.
      ButtonOnlyBinding binding_toolbarSection = ButtonOnlyBinding.bind(toolbarSection);

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // panel1 fills both the root slot and the panel1 slot. It was already cast above, so no cast
      // is needed here.
      return new ButtonPanelBinding(panel1, cancelButton, primaryButton,
          secondaryButton, tertiaryButton, iconFirst, iconSecond, iconThird, binding_footerSection,
          binding_headerSection, binding_toolbarSection, frame, row1, row2, row3, row4, row5, row6,
          row7, panel1, panel2, panel3, panel4, summary);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
