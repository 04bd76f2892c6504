/*
 * Binds the views of the player_controls layout, including a nested HeaderBinding and a
 * RecyclerView, to typed fields on a ConstraintLayout root. The inflate overloads create the
 * layout and pass its root to bind. bind resolves each required id in a fixed order and builds the
 * header's binding as soon as the included view is found. The first missing id ends the chain with
 * a NullPointerException naming it. Every field of a returned binding is therefore non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it with that type.
     */
    private final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    /**
     * Built by HeaderBinding.bind over the view with id includedLayout, so the header's children
     * are checked during this bind.
     */
    public final HeaderBinding header;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    /**
     * bind only finds this view; nothing in this class sets an adapter or layout manager on it.
     */
    public final RecyclerView recycler;
    public final AppCompatTextView titleView;
    /**
     * Filled from the view with id captionView, not from an id matching the field name.
     */
    public final AppCompatTextView subtitleView;

    private PlayerControlsBinding(ConstraintLayout rootView, AppCompatButton button, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, HeaderBinding header, FrameLayout frameLayout, LinearLayout linearLayout, RecyclerView recycler, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.button = button;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.header = header;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.recycler = recycler;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * id holds the lookup in progress, so the error names the first id that failed. For example,
     * if every view through recycler resolves but captionView is missing, id is R.id.captionView
     * when the chain falls through. An explicit cast throws ClassCastException if the view found
     * at an id has another class.
     */
    public static PlayerControlsBinding bind(View view) {
        int id = R.id.button;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.firstImage;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (firstImage != null) {
                id = R.id.secondImage;
                ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (secondImage != null) {
                    id = R.id.thirdImage;
                    ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (thirdImage != null) {
                        id = R.id.fourthImage;
                        ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (fourthImage != null) {
                            id = R.id.fifthImage;
                            ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (fifthImage != null) {
                                id = R.id.includedLayout;
                                View headerView = ViewBindings.findChildViewById(view, id);
                                if (headerView != null) {
                                    // Only the included view is null-checked here;
                                    // HeaderBinding.bind checks its contents before frameLayout is
                                    // looked up.
                                    HeaderBinding header = HeaderBinding.bind(headerView);
                                    id = R.id.frameLayout;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (frameLayout != null) {
                                        id = R.id.linearLayout;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.recycler;
                                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (recycler != null) {
                                                id = R.id.titleView;
                                                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (titleView != null) {
                                                    id = R.id.captionView;
                                                    AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (subtitleView != null) {
                                                        // The root must be a ConstraintLayout for this cast
                                                        // to succeed.
                                                        return new PlayerControlsBinding((ConstraintLayout) view, button, firstImage, secondImage, thirdImage, fourthImage, fifthImage, header, frameLayout, linearLayout, recycler, titleView, subtitleView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup; getResourceName gives the full package, type and entry
        // name for the id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root; a true attachToParent
        // needs a non-null parent and adds the view before bind runs.
        View root = inflater.inflate(R.layout.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
