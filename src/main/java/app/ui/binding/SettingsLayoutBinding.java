/*
 * Binds an inflated settings screen rooted at a ConstraintLayout and exposes its rows, labels,
 * icons, indicators and switches, plus a nested button bar and footer, as final fields. inflate
 * builds the tree, attaches it only on request, and hands the root to bind. bind looks the ids up
 * one by one in a fixed order that mixes kinds, and wraps the buttonBar and footer views in their
 * own binding types as it reaches them. The first absent id stops the walk and is reported by
 * resource name. The private constructor receives every found part positionally in that same
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Binding for R.layout.settings_layout. It has ten rows, six labels, six icons, five indicators
 * and three switches, plus a scroll container and the nested button bar and footer. All
 * thirty-three members are required, and bind throws on the first absent one.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast rather than found by id, and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final ImageView sixthIcon;

  /**
   * Holds the ButtonOnlyBinding built from the view under R.id.buttonBar, not the raw view, as in
   * RecyclerLayoutBinding.
   */
  @NonNull
  public final ButtonOnlyBinding buttonBar;

  @NonNull
  public final ImageView firstIndicator;

  @NonNull
  public final ImageView secondIndicator;

  @NonNull
  public final ImageView thirdIndicator;

  @NonNull
  public final ImageView fourthIndicator;

  @NonNull
  public final ImageView fifthIndicator;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final RelativeLayout sixthRow;

  @NonNull
  public final RelativeLayout seventhRow;

  @NonNull
  public final RelativeLayout eighthRow;

  @NonNull
  public final RelativeLayout ninthRow;

  /**
   * Declared as android.widget.Switch, so the view under each switch id must be that class or a
   * subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final Switch thirdSwitch;

  @NonNull
  public final RelativeLayout tenthRow;

  /**
   * Looked up by its own id like every other part. bind does not find the rows by going through
   * it.
   */
  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Holds the FooterBinding built from the view under R.id.footer.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  /**
   * Arguments arrive by position in bind's lookup order. With eleven ImageViews, ten
   * RelativeLayouts, six TextViews and three Switches among the parameters, swapping two of the
   * same type compiles but silently binds the wrong view, so keep both lists in step.
   */
  private SettingsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstLabel,
      @NonNull ImageView firstIcon, @NonNull RelativeLayout firstRow,
      @NonNull ImageView secondIcon, @NonNull TextView secondLabel, @NonNull ImageView thirdIcon,
      @NonNull TextView thirdLabel, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon,
      @NonNull TextView fourthLabel, @NonNull ImageView sixthIcon,
      @NonNull ButtonOnlyBinding buttonBar, @NonNull ImageView firstIndicator,
      @NonNull ImageView secondIndicator, @NonNull ImageView thirdIndicator,
      @NonNull ImageView fourthIndicator, @NonNull ImageView fifthIndicator,
      @NonNull RelativeLayout secondRow, @NonNull RelativeLayout thirdRow,
      @NonNull RelativeLayout fourthRow, @NonNull RelativeLayout fifthRow,
      @NonNull RelativeLayout sixthRow, @NonNull RelativeLayout seventhRow,
      @NonNull RelativeLayout eighthRow, @NonNull RelativeLayout ninthRow,
      @NonNull Switch firstSwitch, @NonNull Switch secondSwitch, @NonNull Switch thirdSwitch,
      @NonNull RelativeLayout tenthRow, @NonNull ScrollView scrollContainer,
      @NonNull FooterBinding footer, @NonNull TextView fifthLabel,
      @NonNull TextView sixthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstIcon = firstIcon;
    this.firstRow = firstRow;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
    this.thirdIcon = thirdIcon;
    this.thirdLabel = thirdLabel;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.fourthLabel = fourthLabel;
    this.sixthIcon = sixthIcon;
    this.buttonBar = buttonBar;
    this.firstIndicator = firstIndicator;
    this.secondIndicator = secondIndicator;
    this.thirdIndicator = thirdIndicator;
    this.fourthIndicator = fourthIndicator;
    this.fifthIndicator = fifthIndicator;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.tenthRow = tenthRow;
    this.scrollContainer = scrollContainer;
    this.footer = footer;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind. After inflate it is the inflated root, attached
    // to a parent only if attachToParent was true.
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML cannot be turned into layout
    // params, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root params suited to parent while returning the root
    // itself. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. Otherwise this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // Runs after the root may already be attached, so a missing id throws while parent keeps the
    // partly usable root.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding all thirty-three ids. Each lookup's declared type
   * must also match the view's class, or its assignment throws ClassCastException before any null
   * check.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Every step assigns id before its lookup, so a break leaves id naming the view that was
    // missing. Only the return exits normally, so the lines after the block run only on failure.
    missingId: {
      id = R.id.firstLabel;
      // firstLabel comes first. A tree without it fails immediately, and no other id is checked.
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.firstRow;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      // fifthIcon is checked before fourthLabel, and icons, labels and rows interleave. When
      // several ids are missing, the one reported is the earliest in this sequence, not the
      // lowest-numbered of its kind.
      id = R.id.fifthIcon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.sixthIcon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      // Fetched as a plain View because it goes to ButtonOnlyBinding.bind. That nested bind runs
      // before any indicator, row or switch is checked.
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      ButtonOnlyBinding binding_buttonBar = ButtonOnlyBinding.bind(buttonBar);

      // The five indicators are checked back to back right after the button bar. For example, if
      // only thirdIndicator is absent, the error names it after two successful indicator lookups.
      id = R.id.firstIndicator;
      ImageView firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      id = R.id.secondIndicator;
      ImageView secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.thirdIndicator;
      ImageView thirdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thirdIndicator == null) {
        break missingId;
      }

      id = R.id.fourthIndicator;
      ImageView fourthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fourthIndicator == null) {
        break missingId;
      }

      id = R.id.fifthIndicator;
      ImageView fifthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fifthIndicator == null) {
        break missingId;
      }

      // Rows two through nine are checked consecutively. firstRow was checked earlier among the
      // icons and labels, and tenthRow comes after the switches, so the row order is not one
      // block.
      id = R.id.secondRow;
      RelativeLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      RelativeLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      RelativeLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.fifthRow;
      RelativeLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.sixthRow;
      RelativeLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = R.id.seventhRow;
      RelativeLayout seventhRow = ViewBindings.findChildViewById(rootView, id);
      if (seventhRow == null) {
        break missingId;
      }

      id = R.id.eighthRow;
      RelativeLayout eighthRow = ViewBindings.findChildViewById(rootView, id);
      if (eighthRow == null) {
        break missingId;
      }

      id = R.id.ninthRow;
      RelativeLayout ninthRow = ViewBindings.findChildViewById(rootView, id);
      if (ninthRow == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      // The three switches are checked in a row, between ninthRow and tenthRow.
      Switch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      Switch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.thirdSwitch;
      Switch thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.tenthRow;
      RelativeLayout tenthRow = ViewBindings.findChildViewById(rootView, id);
      if (tenthRow == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      // The footer view is found and wrapped by FooterBinding.bind before the last two labels are
      // checked.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // fifthLabel and sixthLabel are checked last. A layout missing only these passes every
      // earlier lookup, including both nested binds, before it fails.
      id = R.id.fifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed. The root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new SettingsLayoutBinding((ConstraintLayout) rootView, firstLabel, firstIcon,
          firstRow, secondIcon, secondLabel, thirdIcon, thirdLabel, fourthIcon, fifthIcon,
          fourthLabel, sixthIcon, binding_buttonBar, firstIndicator, secondIndicator,
          thirdIndicator, fourthIndicator, fifthIndicator, secondRow, thirdRow, fourthRow,
          fifthRow, sixthRow, seventhRow, eighthRow, ninthRow, firstSwitch, secondSwitch,
          thirdSwitch, tenthRow, scrollContainer, binding_footer, fifthLabel, sixthLabel);
    }
    // Example: if fourthLabel and sixthLabel are both absent, the walk stops at fourthLabel, and
    // the message carries only its package:id/fourthLabel name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
