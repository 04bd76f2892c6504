/*
 * Gives typed access to the views of the search layout, either by inflating that layout or by
 * wrapping a root view that already exists. Both inflate methods end in bind, which looks up
 * twenty-five views by id in a fixed order. One of those views is handed on to KeypadBinding.bind
 * and kept only as that nested binding. bind either builds the object or throws a
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout,
 * and every reference is final once the constructor returns.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the view with the subtitleText id.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final AppCompatEditText queryInput;

  @NonNull
  public final AppCompatEditText filterInput;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  /**
   * A nested binding rather than a view: bind finds the view with the controls id and stores only
   * what KeypadBinding.bind returns for it.
   */
  @NonNull
  public final KeypadBinding toolbarBinding;

  /**
   * Filled from the view with the contentFrame id.
   */
  @NonNull
  public final FrameLayout resultFrame;

  @NonNull
  public final LinearLayout resultRow;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final RelativeLayout chipLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  private SearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView hintText, @NonNull CardView cardOne, @NonNull CardView cardTwo,
      @NonNull CardView cardThree, @NonNull CardView cardFour,
      @NonNull AppCompatEditText queryInput, @NonNull AppCompatEditText filterInput,
      @NonNull TextView resultCountText, @NonNull TextView emptyText, @NonNull ImageView searchIcon,
      @NonNull ImageView clearIcon, @NonNull KeypadBinding toolbarBinding,
      @NonNull FrameLayout resultFrame, @NonNull LinearLayout resultRow,
      @NonNull LinearLayout filterRow, @NonNull RelativeLayout chipLayout,
      @NonNull RelativeLayout headerLayout, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
      @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.hintText = hintText;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.queryInput = queryInput;
    this.filterInput = filterInput;
    this.resultCountText = resultCountText;
    this.emptyText = emptyText;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.toolbarBinding = toolbarBinding;
    this.resultFrame = resultFrame;
    this.resultRow = resultRow;
    this.filterRow = filterRow;
    this.chipLayout = chipLayout;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the parent create the root's layout
    // params. The call then returns the new root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.search, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view. A true
    // attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a break happens, id still holds the id
      // that failed.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.cardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.cardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.cardFour;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.queryInput;
      AppCompatEditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.filterInput;
      AppCompatEditText filterInput = ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.resultCountText;
      TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultCountText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The view found here is not kept as a field. The null check comes before
      // KeypadBinding.bind, so a missing controls view produces this method's own message naming
      // controls.
      id = R.id.controls;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      KeypadBinding toolbarBinding = KeypadBinding.bind(toolbar);

      id = R.id.contentFrame;
      FrameLayout resultFrame = ViewBindings.findChildViewById(rootView, id);
      if (resultFrame == null) {
        break missingId;
      }

      id = R.id.resultRow;
      LinearLayout resultRow = ViewBindings.findChildViewById(rootView, id);
      if (resultRow == null) {
        break missingId;
      }

      id = R.id.filterRow;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.chipLayout;
      RelativeLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // RelativeLayout but has all its children fails with ClassCastException instead of the
      // missing-view message.
      return new SearchBinding((RelativeLayout) rootView, titleText, hintText, cardOne, cardTwo,
          cardThree, cardFour, queryInput, filterInput, resultCountText, emptyText, searchIcon,
          clearIcon, toolbarBinding, resultFrame, resultRow, filterRow, chipLayout, headerLayout,
          labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
    }
    // Reached only through a break. Example: if queryInput and labelSeven are both absent, the
    // checks stop at queryInput, which comes earlier in the order, so the message names queryInput
    // and labelSeven is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
