/*
 * Turns an inflated form layout into one object with a final, typed reference to each of its
 * twenty-one named parts, so callers reach views without repeated lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind finds each id in a fixed order and stops at
 * the first one that is absent. The topBar part is wrapped by HeaderBinding.bind, so callers get
 * that nested binding and not the raw view. Instances cannot be changed and come only from bind,
 * because the constructor is private.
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

/**
 * Holds the views of R.layout.form_layout. Each field is set only after its lookup in bind
 * returned non-null, so no field is ever null once built.
 */
public final class FormLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view passed to bind itself, not a view
   * found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final CardView middleCard;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the HeaderBinding built from the view under R.id.topBar, so that header's own children
   * are reached through this object.
   */
  @NonNull
  public final HeaderBinding topBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView firstDetailText;

  @NonNull
  public final TextView secondDetailText;

  @NonNull
  public final TextView thirdDetailText;

  @NonNull
  public final TextView fourthDetailText;

  /**
   * Parameters follow bind's lookup order, and bind passes its arguments by position. Ten
   * parameters are TextViews, so swapping two of them still compiles but stores the wrong view in
   * each field.
   */
  private FormLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerText,
      @NonNull TextView hintText, @NonNull CardView topCard, @NonNull CardView middleCard,
      @NonNull CardView bottomCard, @NonNull AppCompatEditText inputField,
      @NonNull TextView labelText, @NonNull ImageView iconImage, @NonNull ImageView logoImage,
      @NonNull HeaderBinding topBar, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout formContainer, @NonNull RelativeLayout inputLayout,
      @NonNull RelativeLayout mainLayout, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView noteText,
      @NonNull TextView firstDetailText, @NonNull TextView secondDetailText,
      @NonNull TextView thirdDetailText, @NonNull TextView fourthDetailText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.hintText = hintText;
    this.topCard = topCard;
    this.middleCard = middleCard;
    this.bottomCard = bottomCard;
    this.inputField = inputField;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.logoImage = logoImage;
    this.topBar = topBar;
    this.contentFrame = contentFrame;
    this.formContainer = formContainer;
    this.inputLayout = inputLayout;
    this.mainLayout = mainLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.noteText = noteText;
    this.firstDetailText = firstDetailText;
    this.secondDetailText = secondDetailText;
    this.thirdDetailText = thirdDetailText;
    this.fourthDetailText = fourthDetailText;
  }

  /**
   * Returns the root given to bind. After inflate, that root is attached to a parent only if
   * attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's layout_
   * attributes from the XML are dropped and the caller must attach the view itself.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // attaching the view. A true flag would make inflate return parent rather than the layout
    // root. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing the exception is thrown while
    // parent already holds the root.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding every required id. A view of the
   * wrong class under an id throws ClassCastException at its typed assignment, not the
   * NullPointerException below.
   */
  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step sets id before its lookup, so at a break id names the missing view. Only the
    // return leaves the block normally, so the code after it runs only on failure.
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.topCard;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.middleCard;
      CardView middleCard = ViewBindings.findChildViewById(rootView, id);
      if (middleCard == null) {
        break missingId;
      }

      id = R.id.bottomCard;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.inputField;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Fetched as a plain View because it goes to HeaderBinding.bind, whose result is kept
      // instead of the view. That call runs before contentFrame and the later ids are checked.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      HeaderBinding binding_topBar = HeaderBinding.bind(topBar);

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.firstDetailText;
      TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
      if (firstDetailText == null) {
        break missingId;
      }

      id = R.id.secondDetailText;
      TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
      if (secondDetailText == null) {
        break missingId;
      }

      id = R.id.thirdDetailText;
      TextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
      if (thirdDetailText == null) {
        break missingId;
      }

      id = R.id.fourthDetailText;
      TextView fourthDetailText = ViewBindings.findChildViewById(rootView, id);
      if (fourthDetailText == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The root is cast, not looked up, so
      // it needs no id of its own.
      return new FormLayoutBinding((RelativeLayout) rootView, headerText, hintText, topCard,
          middleCard, bottomCard, inputField, labelText, iconImage, logoImage, binding_topBar,
          contentFrame, formContainer, inputLayout, mainLayout, statusText, subtitleText, noteText,
          firstDetailText, secondDetailText, thirdDetailText, fourthDetailText);
    }
    // Example: if statusText is absent, every earlier lookup succeeded and id still holds
    // R.id.statusText. The message ends with its full name in package:id/statusText form. Later
    // ids that are also missing are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
