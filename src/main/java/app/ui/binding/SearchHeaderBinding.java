/*
 * Holds the views of the search_header layout: two cards, a shimmer loading container, an editable
 * search field, two icons, two rows and several labels. inflate builds the tree, and bind resolves
 * sixteen children by ID and takes searchContainer from the root itself. It throws a
 * NullPointerException naming the first ID without a view. Every field is final and set once in
 * the private constructor.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public final class SearchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLoader;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView label1;

  /**
   * Same object as the root: bind assigns the cast root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout searchContainer;

  /**
   * Looked up by the secondRow ID.
   */
  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView label4;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Looked up by the hintText ID, unlike label1, label3, label4 and label5, whose IDs match their
   * names.
   */
  @NonNull
  public final TextView label2;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView label3;

  /**
   * Looked up by the imageView ID.
   */
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final TextView label5;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Looked up by the searchTitleText ID.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView bottomCard;

  private SearchHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLoader, @NonNull CardView topCard,
      @NonNull RelativeLayout headerLayout, @NonNull TextView label1,
      @NonNull RelativeLayout searchContainer, @NonNull LinearLayout actionRow,
      @NonNull TextView label4, @NonNull FrameLayout overlayFrame, @NonNull TextView label2,
      @NonNull ImageView leftIcon, @NonNull TextView label3, @NonNull ImageView rightIcon,
      @NonNull LinearLayout contentRow, @NonNull TextView label5,
      @NonNull AppCompatEditText searchInput, @NonNull TextView titleText,
      @NonNull CardView bottomCard) {
    this.rootView = rootView;
    this.shimmerLoader = shimmerLoader;
    this.topCard = topCard;
    this.headerLayout = headerLayout;
    this.label1 = label1;
    this.searchContainer = searchContainer;
    this.actionRow = actionRow;
    this.label4 = label4;
    this.overlayFrame = overlayFrame;
    this.label2 = label2;
    this.leftIcon = leftIcon;
    this.label3 = label3;
    this.rightIcon = rightIcon;
    this.contentRow = contentRow;
    this.label5 = label5;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.bottomCard = bottomCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming the missing view; the return runs only after
    // all sixteen succeed.
    missingId: {
      id = R.id.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.topCard;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.bottomCard;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      // This cast runs after the frame and card lookups, so a root of the wrong type throws
      // ClassCastException only once those three views were found.
      RelativeLayout searchContainer = (RelativeLayout) rootView;

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.shimmerLoader;
      // The lookup only fetches the loader; nothing here starts or stops its effect.
      ShimmerFrameLayout shimmerLoader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoader == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; several share
      // the TextView type, so a swap would compile and bind the wrong label.
      return new SearchHeaderBinding((RelativeLayout) rootView, shimmerLoader, topCard, headerLayout,
          label1, searchContainer, actionRow, label4, overlayFrame, label2, leftIcon, label3,
          rightIcon, contentRow, label5, searchInput, titleText, bottomCard);
    }
    // Example: if every lookup up to label3 succeeds and label3 is absent, id is R.id.label3 and
    // the message ends with a name of the form package:id/label3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
