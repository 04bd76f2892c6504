/*
 * Creates or wraps the change_password layout and holds its ten child views as typed final fields,
 * the last one as a KeypadBinding for the nativeAdLayout include. inflate builds the view tree and
 * passes it to bind. bind looks up each child in a fixed order, from backButton to nativeAdLayout,
 * and builds the instance only when every lookup succeeds. The first absent id ends bind with a
 * NullPointerException naming it, so a partly bound screen is never returned.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of change_password: the current, new and confirmed PIN fields, save,
 * and the native ad area. Every field is set by bind, which returns only when all views are found.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PinView currentPasswordField;

  @NonNull
  public final TextView wrongPasswordText;

  @NonNull
  public final PinView newPasswordField;

  @NonNull
  public final PinView confirmPasswordField;

  @NonNull
  public final TextView mismatchText;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final KeypadBinding nativeAdLayout;

  private ChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView titleText, @NonNull PinView currentPasswordField,
      @NonNull TextView wrongPasswordText, @NonNull PinView newPasswordField,
      @NonNull PinView confirmPasswordField, @NonNull TextView mismatchText,
      @NonNull AppCompatButton saveButton, @NonNull FrameLayout adContainer,
      @NonNull KeypadBinding nativeAdLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.currentPasswordField = currentPasswordField;
    this.wrongPasswordText = wrongPasswordText;
    this.newPasswordField = newPasswordField;
    this.confirmPasswordField = confirmPasswordField;
    this.mismatchText = mismatchText;
    this.saveButton = saveButton;
    this.adContainer = adContainer;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root. parent, if given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so on a missing view the root is already inside parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break skips the constructor and lands on the shared throw, with id still holding the
    // failing lookup.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views under rootView but never matches rootView itself.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.currentPasswordField;
      // The three PinView fields come from com.chaos.view; a view of another class under this id
      // fails the assignment with ClassCastException.
      PinView currentPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordField == null) {
        break missingId;
      }

      id = R.id.wrongPasswordText;
      // wrongPasswordText and mismatchText are required like every other field, so they must be in
      // the layout even if the screen keeps them hidden; findViewById ignores visibility.
      TextView wrongPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (wrongPasswordText == null) {
        break missingId;
      }

      id = R.id.newPasswordField;
      PinView newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.confirmPasswordField;
      PinView confirmPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.mismatchText;
      TextView mismatchText = ViewBindings.findChildViewById(rootView, id);
      if (mismatchText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.adContainer;
      // adContainer is a FrameLayout separate from the nativeAdLayout include looked up next, and
      // both must be present.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdLayout;
      View nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }
      // KeypadBinding.bind casts the include to FrameLayout and requires a nativeAdView child, and
      // its failure propagates from here.
      KeypadBinding binding_nativeAdLayout = KeypadBinding.bind(nativeAdLayout);

      // The root must be a RelativeLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ChangePasswordBinding((RelativeLayout) rootView, backButton, titleText,
          currentPasswordField, wrongPasswordText, newPasswordField, confirmPasswordField,
          mismatchText, saveButton, adContainer, binding_nativeAdLayout);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
