/*
 * Creates or wraps the apply_preview layout and holds its views as final fields, three of them as
 * nested bindings: actionBar, offlineBar and adLayout. inflate builds the view tree and passes it
 * to bind. bind looks up the nine direct children in a fixed order, binds each include through its
 * own bind as soon as it is found, and constructs the instance only when all are present. A
 * missing direct child throws NullPointerException naming its id here, while a view missing inside
 * an include fails first in that include's bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Typed handles to the views of apply_preview: the wallpaper, row and zipper previewed together
 * before they are applied. Every field is set by bind, which returns only when all views are
 * found.
 */
public final class ApplyPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ApplyActionBarBinding actionBar;

  @NonNull
  public final ImageView previewWallpaper;

  @NonNull
  public final ImageView previewRow;

  @NonNull
  public final ImageView previewZip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View noNetwork;

  @NonNull
  public final ButtonOnlyBinding offlineBar;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final ControlsBinding adLayout;

  private ApplyPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ApplyActionBarBinding actionBar, @NonNull ImageView previewWallpaper,
      @NonNull ImageView previewRow, @NonNull ImageView previewZip,
      @NonNull ProgressBar progressBar, @NonNull View noNetwork,
      @NonNull ButtonOnlyBinding offlineBar, @NonNull FrameLayout nativeAdContainer,
      @NonNull ControlsBinding adLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.previewWallpaper = previewWallpaper;
    this.previewRow = previewRow;
    this.previewZip = previewZip;
    this.progressBar = progressBar;
    this.noNetwork = noNetwork;
    this.offlineBar = offlineBar;
    this.nativeAdContainer = nativeAdContainer;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the inflater from attaching the root. parent, if given, only
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.apply_preview, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ApplyPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the shared throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs at once, so a failure inside the action bar ends this method before
      // previewWallpaper is looked up.
      ApplyActionBarBinding binding_actionBar = ApplyActionBarBinding.bind(actionBar);

      id = R.id.previewWallpaper;
      ImageView previewWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (previewWallpaper == null) {
        break missingId;
      }

      id = R.id.previewRow;
      ImageView previewRow = ViewBindings.findChildViewById(rootView, id);
      if (previewRow == null) {
        break missingId;
      }

      id = R.id.previewZip;
      ImageView previewZip = ViewBindings.findChildViewById(rootView, id);
      if (previewZip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.noNetwork;
      // noNetwork is kept as a plain View, so any view type under this id is accepted.
      View noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }

      id = R.id.offlineBar;
      View offlineBar = ViewBindings.findChildViewById(rootView, id);
      if (offlineBar == null) {
        break missingId;
      }
      // Only the ButtonOnlyBinding built from offlineBar is stored; the raw view is not kept as a
      // field.
      ButtonOnlyBinding binding_offlineBar = ButtonOnlyBinding.bind(offlineBar);

      id = R.id.nativeAdContainer;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.adLayout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // ControlsBinding.bind casts adLayout to FrameLayout and requires a shimmerContainer child
      // beneath it, so either failure is thrown from here.
      ControlsBinding binding_adLayout = ControlsBinding.bind(adLayout);

      // The root must be a RelativeLayout for this cast to succeed.
      return new ApplyPreviewBinding((RelativeLayout) rootView, binding_actionBar, previewWallpaper,
          previewRow, previewZip, progressBar, noNetwork, binding_offlineBar, nativeAdContainer,
          binding_adLayout);
    }
    // Only the first absent id in lookup order appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
