/*
 * Holds typed references to the views of the list_screen layout so callers can reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and wraps three sections in their own binding objects. It
 * then hands everything to the private constructor. The first id that cannot be found stops the
 * chain and ends in a NullPointerException that names that id, and the root must be a
 * RelativeLayout because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

@SuppressWarnings("NullableProblems")
public final class ListScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the same object as rootContent, because bind casts rootView
     * both for that field and for the constructor's first argument.
     */
    private final RelativeLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final ButtonOnlyBinding header;

    @NonNull
    public final ControlsBinding footer;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final RelativeLayout rootContent;

    @NonNull
    public final PreviewItemBinding listHeader;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView emptyText;

    /**
     * Only copies references; no argument is checked here, because bind reaches this call only
     * after every lookup has returned non-null.
     */
    private ListScreenBinding(@NonNull RelativeLayout root, @NonNull Button button, @NonNull ButtonOnlyBinding header, @NonNull ControlsBinding footer, @NonNull FrameLayout container, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow, @NonNull RelativeLayout rootContent, @NonNull PreviewItemBinding listHeader, @NonNull RecyclerView recycler, @NonNull TextView emptyText) {
        this.root = root;
        this.button = button;
        this.header = header;
        this.footer = footer;
        this.container = container;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.rootContent = rootContent;
        this.listHeader = listHeader;
        this.recycler = recycler;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build LayoutParams for the layout
        // root, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit
        // parent without adding the view; the addView below does the attaching, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_screen, parent, false);

        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view stays in parent.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // viewId always holds the id of the latest lookup, so when one fails it still names the
        // missing view for the exception at the end.
        int viewId;
        viewId = R.id.listButton;
        // The generic result type is inferred from the variable, so a view of another class under
        // this id fails with ClassCastException instead of yielding null.
        Button button = ViewBindings.findChildViewById(rootView, viewId);

        if (button != null) {
            viewId = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, viewId);

            if (header != null) {
                // This nested bind runs before the remaining lookups, so any exception it throws
                // comes out ahead of a missing-view error for the ids that follow.
                ButtonOnlyBinding buttonOnlyBinding = ButtonOnlyBinding.bind(header);

                viewId = R.id.bottomPanel;
                View footer = ViewBindings.findChildViewById(rootView, viewId);

                if (footer != null) {
                    ControlsBinding controlsBinding = ControlsBinding.bind(footer);

                    viewId = R.id.container;
                    FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);

                    if (container != null) {
                        viewId = R.id.firstRow;
                        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, viewId);

                        if (firstRow != null) {
                            viewId = R.id.secondRow;
                            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, viewId);

                            if (secondRow != null) {
                                viewId = R.id.thirdRow;
                                LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, viewId);

                                if (thirdRow != null) {
                                    viewId = R.id.fourthRow;
                                    LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, viewId);

                                    if (fourthRow != null) {
                                        // Uses the root itself, not a looked-up child; a root that
                                        // is not a RelativeLayout fails here with
                                        // ClassCastException, after the eight earlier lookups have
                                        // passed.
                                        RelativeLayout rootContent = (RelativeLayout) rootView;

                                        viewId = R.id.footerSection;
                                        View listHeader = ViewBindings.findChildViewById(rootView, viewId);

                                        if (listHeader != null) {
                                            PreviewItemBinding previewItemBinding = PreviewItemBinding.bind(listHeader);

                                            viewId = R.id.recycler;
                                            RecyclerView recycler = ViewBindings.findChildViewById(rootView, viewId);

                                            if (recycler != null) {
                                                viewId = R.id.emptyText;
                                                TextView emptyText = ViewBindings.findChildViewById(rootView, viewId);

                                                if (emptyText != null) {
                                                    // Reached only when all eleven lookups have returned
                                                    // non-null.
                                                    return new ListScreenBinding((RelativeLayout) rootView, button, buttonOnlyBinding, controlsBinding, container, firstRow, secondRow, thirdRow, fourthRow, rootContent, previewItemBinding, recycler, emptyText);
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

        // Reached only after a lookup returned null. For example, if firstRow is absent, viewId is
        // R.id.firstRow, and getResourceName turns it into the package:type/entry name shown in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
