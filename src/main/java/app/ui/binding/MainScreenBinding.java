/*
 * Holds typed references to the views of the main_screen layout so callers can use them directly.
 * The two inflate overloads inflate the layout and pass its root to bind; a caller that already
 * has the root may call bind directly. bind runs thirty id lookups in a fixed order and wraps the
 * header section in a ButtonOnlyBinding. It also uses the root itself as panel1, then passes all
 * thirty-two references to the private constructor. Any missing id stops the chain at that point
 * and produces a NullPointerException naming it, and the root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

@SuppressWarnings("NullableProblems")
public final class MainScreenBinding implements ViewBinding {
    /**
     * The same object as panel1, since bind takes both from rootView by a cast.
     */
    private final RelativeLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final ImageView icon1;

    /**
     * Built by passing the view under R.id.header to ButtonOnlyBinding.bind, which then decides
     * what that section needs.
     */
    @NonNull
    public final ButtonOnlyBinding header;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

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
    public final LottieAnimationView animation;

    @NonNull
    public final RelativeLayout panel1;

    @NonNull
    public final Switch toggle1;

    @NonNull
    public final RelativeLayout panel2;

    @NonNull
    public final RelativeLayout panel3;

    @NonNull
    public final RelativeLayout panel4;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final RelativeLayout panel5;

    @NonNull
    public final RelativeLayout panel6;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View divider2;

    @NonNull
    public final ViewPager2 pager2;

    @NonNull
    public final Switch toggle2;

    @NonNull
    public final Switch toggle3;

    /**
     * Parameter order must match the argument list built in bind. Many parameters share a type:
     * eight RelativeLayouts, six LinearLayouts, five ImageViews and three Switches. A swap between
     * two of the same type would still compile and would bind the wrong view to a field.
     */
    private MainScreenBinding(@NonNull RelativeLayout root, @NonNull View divider, @NonNull RelativeLayout content, @NonNull ViewPager2 pager, @NonNull LinearLayout tabContainer, @NonNull ImageView icon1, @NonNull ButtonOnlyBinding header, @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3, @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6, @NonNull LottieAnimationView animation, @NonNull RelativeLayout panel1, @NonNull Switch toggle1, @NonNull RelativeLayout panel2, @NonNull RelativeLayout panel3, @NonNull RelativeLayout panel4, @NonNull TabLayout tabs, @NonNull RelativeLayout panel5, @NonNull RelativeLayout panel6, @NonNull TextView title, @NonNull TextView subtitle, @NonNull View divider2, @NonNull ViewPager2 pager2, @NonNull Switch toggle2, @NonNull Switch toggle3) {
        this.root = root;
        this.divider = divider;
        this.content = content;
        this.pager = pager;
        this.tabContainer = tabContainer;
        this.icon1 = icon1;
        this.header = header;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.animation = animation;
        this.panel1 = panel1;
        this.toggle1 = toggle1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.tabs = tabs;
        this.panel5 = panel5;
        this.panel6 = panel6;
        this.title = title;
        this.subtitle = subtitle;
        this.divider2 = divider2;
        this.pager2 = pager2;
        this.toggle2 = toggle2;
        this.toggle3 = toggle3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The root is kept private and is reached only through this accessor or through panel1.
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root gets no LayoutParams from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root LayoutParams for parent
        // without adding it; when attachToParent is true, parent must therefore be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.main_screen, parent, false);

        if (attachToParent) {
            // The view is added before bind, so a bind failure leaves it attached to parent.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // viewId is overwritten before every lookup, so after a failed lookup it holds exactly the
        // id that was missing.
        int viewId;
        viewId = R.id.divider;
        // The result type is inferred from the variable, so a view of another class under an id
        // throws ClassCastException at the assignment instead of yielding null.
        View divider = ViewBindings.findChildViewById(rootView, viewId);

        if (divider != null) {
            viewId = R.id.mainContent;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, viewId);

            if (content != null) {
                viewId = R.id.mainPager;
                ViewPager2 pager = ViewBindings.findChildViewById(rootView, viewId);

                if (pager != null) {
                    viewId = R.id.tabContainer;
                    LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, viewId);

                    if (tabContainer != null) {
                        viewId = R.id.icon1;
                        ImageView icon1 = ViewBindings.findChildViewById(rootView, viewId);

                        if (icon1 != null) {
                            viewId = R.id.header;
                            View header = ViewBindings.findChildViewById(rootView, viewId);

                            if (header != null) {
                                // This runs after six lookups and before the remaining
                                // twenty-four, so an exception from ButtonOnlyBinding.bind
                                // surfaces before any later missing-view error.
                                ButtonOnlyBinding buttonOnlyBinding = ButtonOnlyBinding.bind(header);

                                viewId = R.id.icon2;
                                ImageView icon2 = ViewBindings.findChildViewById(rootView, viewId);

                                if (icon2 != null) {
                                    viewId = R.id.icon3;
                                    ImageView icon3 = ViewBindings.findChildViewById(rootView, viewId);

                                    if (icon3 != null) {
                                        viewId = R.id.icon4;
                                        ImageView icon4 = ViewBindings.findChildViewById(rootView, viewId);

                                        if (icon4 != null) {
                                            viewId = R.id.icon5;
                                            ImageView icon5 = ViewBindings.findChildViewById(rootView, viewId);

                                            if (icon5 != null) {
                                                viewId = R.id.row1;
                                                // Each of the six rows has its own id and is
                                                // required; the first one absent ends the chain.
                                                LinearLayout row1 = ViewBindings.findChildViewById(rootView, viewId);

                                                if (row1 != null) {
                                                    viewId = R.id.row2;
                                                    LinearLayout row2 = ViewBindings.findChildViewById(rootView, viewId);

                                                    if (row2 != null) {
                                                        viewId = R.id.row3;
                                                        LinearLayout row3 = ViewBindings.findChildViewById(rootView, viewId);

                                                        if (row3 != null) {
                                                            viewId = R.id.row4;
                                                            LinearLayout row4 = ViewBindings.findChildViewById(rootView, viewId);

                                                            if (row4 != null) {
                                                                viewId = R.id.row5;
                                                                LinearLayout row5 = ViewBindings.findChildViewById(rootView, viewId);

                                                                if (row5 != null) {
                                                                    viewId = R.id.row6;
                                                                    LinearLayout row6 = ViewBindings.findChildViewById(rootView, viewId);

                                                                    if (row6 != null) {
                                                                        viewId = R.id.animation;
                                                                        // The animation view must be a LottieAnimationView;
                                                                        // a different class under this id throws
                                                                        // ClassCastException rather than counting as
                                                                        // missing.
                                                                        LottieAnimationView animation = ViewBindings.findChildViewById(rootView, viewId);

                                                                        if (animation != null) {
                                                                            // Seventeen lookups have passed by this point; a
                                                                            // root that is not a RelativeLayout fails here with
                                                                            // ClassCastException, not with the missing-view
                                                                            // exception.
                                                                            RelativeLayout panel1 = (RelativeLayout) rootView;

                                                                            viewId = R.id.toggle1;
                                                                            // The three toggles must be android.widget.Switch
                                                                            // instances, since the inferred type of each lookup
                                                                            // is Switch.
                                                                            Switch toggle1 = ViewBindings.findChildViewById(rootView, viewId);

                                                                            if (toggle1 != null) {
                                                                                viewId = R.id.panel2;
                                                                                RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                if (panel2 != null) {
                                                                                    viewId = R.id.panel3;
                                                                                    RelativeLayout panel3 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                    if (panel3 != null) {
                                                                                        viewId = R.id.panel4;
                                                                                        RelativeLayout panel4 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                        if (panel4 != null) {
                                                                                            viewId = R.id.tabs;
                                                                                            // Must be a Material TabLayout for the inferred type
                                                                                            // to match.
                                                                                            TabLayout tabs = ViewBindings.findChildViewById(rootView, viewId);

                                                                                            if (tabs != null) {
                                                                                                viewId = R.id.panel5;
                                                                                                RelativeLayout panel5 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                if (panel5 != null) {
                                                                                                    viewId = R.id.panel6;
                                                                                                    RelativeLayout panel6 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                    if (panel6 != null) {
                                                                                                        viewId = R.id.mainTitle;
                                                                                                        TextView title = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                        if (title != null) {
                                                                                                            viewId = R.id.mainSubtitle;
                                                                                                            TextView subtitle = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                            if (subtitle != null) {
                                                                                                                viewId = R.id.divider2;
                                                                                                                View divider2 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                                if (divider2 != null) {
                                                                                                                    viewId = R.id.pager2;
                                                                                                                    // Looked up like the first pager but under
                                                                                                                    // R.id.pager2, so the two pagers are distinct views.
                                                                                                                    ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                                    if (pager2 != null) {
                                                                                                                        viewId = R.id.toggle2;
                                                                                                                        Switch toggle2 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                                        if (toggle2 != null) {
                                                                                                                            viewId = R.id.toggle3;
                                                                                                                            Switch toggle3 = ViewBindings.findChildViewById(rootView, viewId);

                                                                                                                            if (toggle3 != null) {
                                                                                                                                // All thirty lookups succeeded; rootView is cast
                                                                                                                                // once more here, giving the same object already
                                                                                                                                // held as panel1.
                                                                                                                                return new MainScreenBinding((RelativeLayout) rootView, divider, content, pager, tabContainer, icon1, buttonOnlyBinding, icon2, icon3, icon4, icon5, row1, row2, row3, row4, row5, row6, animation, panel1, toggle1, panel2, panel3, panel4, tabs, panel5, panel6, title, subtitle, divider2, pager2, toggle2, toggle3);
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
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if row4 is absent, rows 1 to 3
        // were found, viewId is R.id.row4, and getResourceName turns it into the
        // package:type/entry name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
