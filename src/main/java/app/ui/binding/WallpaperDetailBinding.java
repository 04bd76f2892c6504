/*
 * Binds the wallpaper detail layout into one object of typed fields. inflate creates the view
 * tree, and bind makes twenty-eight lookups by id in a fixed order. Three of the views it finds
 * are wrapped as nested bindings: header through ButtonOnlyBinding, footer through FooterBinding
 * and previewLayout through PreviewItemBinding. The root is stored twice, as rootView and as
 * contentLayout. The first absent id ends binding with a NullPointerException naming it. Nested
 * binds run as soon as their views are found, so a missing id inside the preview item is reported
 * by PreviewItemBinding before any later id here is checked.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.utils.ZWCircleProgressView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class WallpaperDetailBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind also stores it in contentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final ZWCircleProgressView progressView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView thumbnailOne;

  @NonNull
  public final ImageView thumbnailTwo;

  @NonNull
  public final ImageView thumbnailThree;

  /**
   * Built by ButtonOnlyBinding.bind from the view with the header id.
   */
  @NonNull
  public final ButtonOnlyBinding headerBinding;

  @NonNull
  public final ImageView thumbnailFour;

  @NonNull
  public final ImageView thumbnailFive;

  @NonNull
  public final ImageView thumbnailSix;

  @NonNull
  public final ImageView thumbnailSeven;

  /**
   * Filled from the view with the contentFrame id.
   */
  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Built by FooterBinding.bind from the view with the footer id; only the binding is kept.
   */
  @NonNull
  public final FooterBinding footerBinding;

  @NonNull
  public final LinearLayout optionRowOne;

  @NonNull
  public final LinearLayout optionRowTwo;

  @NonNull
  public final LinearLayout optionRowThree;

  @NonNull
  public final LinearLayout optionRowFour;

  @NonNull
  public final LinearLayout optionRowFive;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView galleryList;

  @NonNull
  public final RecyclerView categoryList;

  /**
   * Built by PreviewItemBinding.bind from the view with the previewLayout id, so its fields are
   * children of that view, not of the detail root.
   */
  @NonNull
  public final PreviewItemBinding previewBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  private WallpaperDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull CardView previewCard,
      @NonNull ZWCircleProgressView progressView, @NonNull FrameLayout imageContainer,
      @NonNull RoundedImageView avatarImage, @NonNull ImageView thumbnailOne,
      @NonNull ImageView thumbnailTwo, @NonNull ImageView thumbnailThree,
      @NonNull ButtonOnlyBinding headerBinding, @NonNull ImageView thumbnailFour,
      @NonNull ImageView thumbnailFive, @NonNull ImageView thumbnailSix,
      @NonNull ImageView thumbnailSeven, @NonNull FrameLayout overlayFrame,
      @NonNull FooterBinding footerBinding, @NonNull LinearLayout optionRowOne,
      @NonNull LinearLayout optionRowTwo, @NonNull LinearLayout optionRowThree,
      @NonNull LinearLayout optionRowFour, @NonNull LinearLayout optionRowFive,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull RecyclerView galleryList, @NonNull RecyclerView categoryList,
      @NonNull PreviewItemBinding previewBinding, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.previewCard = previewCard;
    this.progressView = progressView;
    this.imageContainer = imageContainer;
    this.avatarImage = avatarImage;
    this.thumbnailOne = thumbnailOne;
    this.thumbnailTwo = thumbnailTwo;
    this.thumbnailThree = thumbnailThree;
    this.headerBinding = headerBinding;
    this.thumbnailFour = thumbnailFour;
    this.thumbnailFive = thumbnailFive;
    this.thumbnailSix = thumbnailSix;
    this.thumbnailSeven = thumbnailSeven;
    this.overlayFrame = overlayFrame;
    this.footerBinding = footerBinding;
    this.optionRowOne = optionRowOne;
    this.optionRowTwo = optionRowTwo;
    this.optionRowThree = optionRowThree;
    this.optionRowFour = optionRowFour;
    this.optionRowFive = optionRowFive;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.galleryList = galleryList;
    this.categoryList = categoryList;
    this.previewBinding = previewBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root, which bind needs,
    // while parent still supplies its layout params. Attaching is done below only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.applyButton;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.previewCard;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.progressView;
      ZWCircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.thumbnailOne;
      ImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOne == null) {
        break missingId;
      }

      id = R.id.thumbnailTwo;
      ImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTwo == null) {
        break missingId;
      }

      id = R.id.thumbnailThree;
      ImageView thumbnailThree = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailThree == null) {
        break missingId;
      }

      // The header view is checked for null before ButtonOnlyBinding.bind sees it, so a missing
      // header is reported here under the header id.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ButtonOnlyBinding headerBinding = ButtonOnlyBinding.bind(header);

      id = R.id.thumbnailFour;
      ImageView thumbnailFour = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFour == null) {
        break missingId;
      }

      id = R.id.thumbnailFive;
      ImageView thumbnailFive = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFive == null) {
        break missingId;
      }

      id = R.id.thumbnailSix;
      ImageView thumbnailSix = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSix == null) {
        break missingId;
      }

      id = R.id.thumbnailSeven;
      ImageView thumbnailSeven = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSeven == null) {
        break missingId;
      }

      // overlayFrame is filled from the contentFrame id.
      id = R.id.contentFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // Like header, the footer view is checked for null before it is handed to
      // FooterBinding.bind.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = R.id.optionRowOne;
      LinearLayout optionRowOne = ViewBindings.findChildViewById(rootView, id);
      if (optionRowOne == null) {
        break missingId;
      }

      id = R.id.optionRowTwo;
      LinearLayout optionRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionRowTwo == null) {
        break missingId;
      }

      id = R.id.optionRowThree;
      LinearLayout optionRowThree = ViewBindings.findChildViewById(rootView, id);
      if (optionRowThree == null) {
        break missingId;
      }

      id = R.id.optionRowFour;
      LinearLayout optionRowFour = ViewBindings.findChildViewById(rootView, id);
      if (optionRowFour == null) {
        break missingId;
      }

      id = R.id.optionRowFive;
      LinearLayout optionRowFive = ViewBindings.findChildViewById(rootView, id);
      if (optionRowFive == null) {
        break missingId;
      }

      // There is no id for this step, and it cannot take the break. A root that is not a
      // RelativeLayout throws ClassCastException here, before bottomLayout and the later ids are
      // checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.galleryList;
      RecyclerView galleryList = ViewBindings.findChildViewById(rootView, id);
      if (galleryList == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // PreviewItemBinding.bind casts this view to RelativeLayout and runs its own five lookups
      // inside it. If one of them fails, its NullPointerException leaves this method directly, and
      // detailTitleText, detailSubtitleText, priceText and countText are never checked.
      id = R.id.previewLayout;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      PreviewItemBinding previewBinding = PreviewItemBinding.bind(preview);

      // The detail screen uses distinct detailTitleText and detailSubtitleText ids for its own
      // title and subtitle, separate from the titleText and subtitleText ids looked up inside the
      // preview item.
      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root is cast a second time here; the earlier cast already guarantees it is a
      // RelativeLayout.
      return new WallpaperDetailBinding((RelativeLayout) rootView, applyButton, previewCard,
          progressView, imageContainer, avatarImage, thumbnailOne, thumbnailTwo, thumbnailThree,
          headerBinding, thumbnailFour, thumbnailFive, thumbnailSix, thumbnailSeven, overlayFrame,
          footerBinding, optionRowOne, optionRowTwo, optionRowThree, optionRowFour, optionRowFive,
          contentLayout, bottomLayout, galleryList, categoryList, previewBinding, titleText,
          subtitleText, priceText, countText);
    }
    // Reached only through a break in this method. Example: if avatarImage and countText are both
    // absent, the checks stop at avatarImage, so the message names avatarImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
