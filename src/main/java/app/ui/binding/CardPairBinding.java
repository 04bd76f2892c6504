/*
 * Binds the card view and two images of the card_pair layout to typed fields. The inflate method
 * creates the layout and passes its root to bind. bind checks cardView, leftImage and rightImage
 * in that order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardPairBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final CardView cardView;
    public final AppCompatImageView leftImage;
    public final AppCompatImageView rightImage;

    private CardPairBinding(RelativeLayout rootView, CardView cardView, AppCompatImageView leftImage, AppCompatImageView rightImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    /**
     * id tracks the lookup in progress, so if cardView resolves but leftImage does not, the
     * message names leftImage. Each lookup's type is inferred from its local variable, so a view
     * of another class fails with ClassCastException on assignment.
     */
    public static CardPairBinding bind(View view) {
        int id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.leftImage;
            AppCompatImageView leftImage = ViewBindings.findChildViewById(view, id);
            if (leftImage != null) {
                id = R.id.rightImage;
                AppCompatImageView rightImage = ViewBindings.findChildViewById(view, id);
                if (rightImage != null) {
                    return new CardPairBinding((RelativeLayout) view, cardView, leftImage, rightImage);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only this three-argument form exists here; passing true for attachToParent needs a non-null
     * parent because addView is called on it.
     */
    public static CardPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
