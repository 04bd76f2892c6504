/*
 * Shows the themes of one category in a two-column grid, loading them lazily the first time the
 * fragment becomes visible. The category index comes from the int constructor and is kept in the
 * arguments so it can be restored. On first visibility the fragment reads the application's
 * selectedItems list, picks the category at that index, sorts its themes and builds a
 * ThemeAdapter. When the native_home preference is "1", it wraps that adapter in a native-ad
 * handle and starts loading ads. onCreateView must have stored the RecyclerView before then.
 */
package theme.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ads.AdValueHolder;

import app.theme.ThemeAdapter;

import nativeads.NativeAdLoader;

import nativeads.NativeAdHandle;

import app.ads.AdManager;

import theme.ThemeCategory;
import theme.ThemeData;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class ThemeListFragment extends LazyFragment {
    /**
     * The category list read from the application instance; it is fetched again on every load
     * rather than cached across loads.
     */
    private ArrayList themes;
    /**
     * The adapter built in onFirstVisible; when ads are on, the ad handle wraps it.
     */
    ThemeAdapter adapter;

    /**
     * Set in onAttach; checked for null before any layout manager or toast is created.
     */
    private Context attachedContext;
    private RecyclerView recyclerView;
    /**
     * Built in both constructors, because a fragment recreated through the no-argument constructor
     * still sorts with it.
     */
    private Comparator comparator;
    /**
     * Set by the int constructor, which also keeps it in the arguments; onCreate reads it back
     * there when the fragment is recreated through the no-argument constructor.
     */
    private int position = 0; //theme position

    /**
     * Only logs load failures and successes; clicks, impressions and paid events do nothing.
     */
    NativeAdLoader.Listener adListener = new NativeAdLoader.Listener() {
        @Override
        public void onAdLoadFail(View view, int pos) {
            NativeAdLoader.Listener.super.onAdLoadFail(view, pos);
            Log.i("apterNatuve", "onAdLoadFail: " + pos);
        }

        @Override
        public void onAdLoaded(int pos) {
            Log.i("apterNatuve", "onAdLoaded native list: " + pos);
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onPaidEvent(AdValueHolder adValue) {
        }
    };
    /**
     * Created only when the native_home preference is "1".
     */
    NativeAdHandle adController;

    public ThemeListFragment() {
        initComparator();
    }

    /**
     * Sorts a copy, so the category's own list keeps its order; a null or empty list gives an
     * empty result.
     */
    private ArrayList getSortedItems(ThemeCategory category) {
        ArrayList items = new ArrayList();
        if (category.getThemeArrayList() == null || category.getThemeArrayList().isEmpty()) {
            return items;
        }

        items.addAll(category.getThemeArrayList());
        Collections.sort(items, comparator);
        return items;
    }

    private void showLoadError() {
        if (attachedContext != null) {
            Toast.makeText(attachedContext, "Error loading themes. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installs an empty adapter with a blank category name, so the grid shows nothing instead of
     * keeping stale items.
     */
    private void showEmptyState() {
        Log.e("BlankFragment", "Invalid theme data or position: " + position);
        if (recyclerView != null) {
            recyclerView.setAdapter(new ThemeAdapter("", position, new ArrayList(), requireActivity()));
        }
    }

    private void initComparator() {
        comparator = (Comparator<ThemeData>) (first, second) -> compareItems(first, second);
    }

    /**
     * Also rejects a null entry at the index, so callers can cast and use the category directly.
     */
    private boolean hasValidPosition() {
        return themes != null &&
                !themes.isEmpty() &&
                position >= 0 &&
                position < themes.size() &&
                themes.get(position) != null;
    }

    /**
     * Orders new releases first, then items whose isPreimum is "1", then by name; for example, two
     * non-new items with "1"/"b" and "0"/"a" put the "1" item first even though its name sorts
     * later.
     */
    private static int compareItems(ThemeData first, ThemeData second) {
        if (first.getNewRealise() != second.getNewRealise()) {
            return first.getNewRealise() ? -1 : 1;
        }

        if (!first.isPreimum().equals(second.isPreimum())) {
            return first.isPreimum().equals("1") ? -1 : 1;
        }

        return first.getGameObjectName().compareTo(second.getGameObjectName());
    }

    /**
     * Ties return 0, and Collections.sort is stable, so items with the same new-release flag keep
     * their earlier order.
     */
    private static int compareFeatured(ThemeData first, ThemeData second) {
        // Show new releases first
        if (first.getNewRealise() && !second.getNewRealise()) return -1;
        if (!first.getNewRealise() && second.getNewRealise()) return 1;
        return 0;
    }

    /**
     * Reads the category name from themes at position, so it is only called after hasValidPosition
     * succeeds.
     */
    private void showThemes(ArrayList themesList) {
        if (attachedContext != null && recyclerView != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(attachedContext, 2);
            // Every cell spans one of the two columns, so no item takes a full row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    return 1;
                }
            });

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            ThemeAdapter adapter = new ThemeAdapter(
                    ((ThemeCategory) themes.get(position)).getCatName(),
                    position,
                    themesList,
                    requireActivity()
            );
            recyclerView.setAdapter(adapter);
        } else {
            Log.e("BlankFragment", "Context or RecyclerView is null");
        }
    }

    /**
     * Any exception while reading or binding the data is logged and reported with a short toast.
     */
    private void loadThemes() {
        try {
            themes = MyApp.getAppInstance().selectedItems;

            if (!hasValidPosition()) {
                showEmptyState();
                return;
            }

            ThemeCategory category = (ThemeCategory) themes.get(position);
            ArrayList themesList = getSortedItems(category);
            showThemes(themesList);
        } catch (Exception e) {
            Log.e("BlankFragment", "Error setting up theme data: " + e.getMessage());
            showLoadError();
        }
    }

    /**
     * Runs loadThemes first; the code that follows validates again and installs its own adapter,
     * replacing the one loadThemes set.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        loadThemes();

        Log.e("POS", position + "");

        themes = MyApp.getAppInstance().selectedItems;
        // Unlike hasValidPosition, a null category is checked for separately below.
        if (themes == null || themes.isEmpty() || position < 0 || position >= themes.size()) {
            Log.e("BlankFragment", "Theme data is null or invalid position: " + position);
            recyclerView.setAdapter(new ThemeAdapter("", position, new ArrayList(), requireActivity()));
            return;
        }

        ThemeCategory category = (ThemeCategory) themes.get(position);
        if (category == null) {
            Log.e("BlankFragment", "Category at position " + position + " is null");
            return;
        }

        ArrayList themesList = category.getThemeArrayList();
        if (themesList != null && !themesList.isEmpty()) {
            // This sorts the category's own list in place by the new-release flag only, so that
            // order is shared with anything else holding the list.
            Collections.sort(themesList, (Comparator<ThemeData>) (a, b) -> compareFeatured(a, b));
        }

        if (attachedContext != null && recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(attachedContext, 2));
            adapter = new ThemeAdapter(
                    category.getCatName(),
                    position,
                    themesList == null ? new ArrayList() : themesList,
                    requireActivity()
            );
            // The preference defaults to "1", so ads are shown unless it has been set to another
            // value.
            if (SlideshowPrefs.Companion.getInstance(attachedContext).getString("native_home", "1").equals("1")) {
                Log.d("adapter_recycle", "IF");
                adController = AdManager.getInstance().createNativeAdHandle(requireActivity(), getString(R.string.native_ad_unit_id), R.layout.native_ad_compact, R.layout.shimmer_placeholder, adapter, adListener, 2, false);
                // The grid gets the handle's adapter, which wraps the ThemeAdapter, and ads are
                // requested only after it is attached.
                recyclerView.setAdapter(adController.getAdapter());
                if (adController != null) {
                    adController.loadAds();
                }
            } else {
                Log.d("adapter_recycle", "ELSE");
                recyclerView.setAdapter(adapter);
            }
        } else {
            Log.e("BlankFragment", "Context or RecyclerView is null");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key keeps the current field value.
        if (getArguments() != null) position = getArguments().getInt("position", position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView reference is kept here because onFirstVisible and showThemes bind data
        // to it later.
        View root = inflater.inflate(R.layout.recycler_list, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        return root;
    }

    /**
     * Storing the index in the arguments lets onCreate restore it after the system recreates the
     * fragment.
     */
    public ThemeListFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
        initComparator();
    }
}
