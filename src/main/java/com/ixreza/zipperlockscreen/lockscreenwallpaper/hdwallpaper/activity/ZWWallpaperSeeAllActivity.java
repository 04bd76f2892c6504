/*
 * Shows a two-column grid of wallpapers for the one category picked by the "POSITION" intent
 * extra. The grid is filled from JSON cached by CategoryCache and grows page by page as the user
 * scrolls to its end. onCreate seeds the isLoading, allLoaded and loadFailed maps by category
 * name, resolves the cache key and wires a scroll listener that calls loadMoreWallpapers. That
 * method fetches the next page over Retrofit, and saveLoadedWallpapers appends it to the cached
 * JSON, rereads it and clears the loading flag. Leaving goes through showInterstitialAd, which
 * finishes either directly or around an interstitial, depending on preferences and the time since
 * the last ad.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.DimensionUtils;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient;

import ads.NativeAdHolder;

import app.theme.WallpaperChildAdapter2;

import app.ui.binding.RecyclerPanelBinding;

import app.wallpaper.Analytics;
import app.wallpaper.CategoryPrefs;

import app.ads.AdManager;

import model.CategoryItem;
import model.WallpaperItem;

import adcallback.AdCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZWWallpaperSeeAllActivity extends AppCompatActivity {

    GridLayoutManager layoutManager;
    RecyclerPanelBinding binding;
    WallpaperChildAdapter2 adapter;
    /**
     * The shared list MyApp.wallpaperCategories, indexed by position; every lookup in this class
     * goes through categories.get(position or POSITION).
     */
    public ArrayList<CategoryItem> categories;
    public ArrayList<WallpaperItem> wallpapers;
    /**
     * These three maps are keyed by category name. isLoading blocks overlapping page requests,
     * allLoaded stops requests once the cached count matches getCount(), and loadFailed records
     * whether the last request failed.
     */
    public HashMap<String, Boolean> isLoading;
    public HashMap<String, Boolean> allLoaded;
    public HashMap<String, Boolean> loadFailed;

    String categoryName;
    /**
     * Defaults to 1, and onCreate also falls back to 1 when the intent has no "POSITION" extra.
     */
    public int position = 1;

    /**
     * For languages other than English, the cache key is the element of MyApp.categoryKeys at
     * POSITION. If POSITION is out of range, categoryName keeps its previous value. For English,
     * the key is the category's own name.
     */
    private void setCategoryName(int POSITION) {
        if (!LanguageHelper.getLanguage(this).equals("en")){
            for (int i = 0; i < MyApp.categoryKeys.size(); i++) {
                if (i == POSITION) {
                    categoryName = MyApp.categoryKeys.get(i);
                    Log.d("Wallpaper_List", "catName See All ==> " + categoryName);
                }
            }
        }else {
            categoryName = categories.get(POSITION).getName();
            Log.d("Wallpaper_List", "catName See All else ==> " + categoryName);
        }
    }

    /**
     * Target of the toolbar thumbnail's click listener; it takes the same ad-then-finish path as
     * the back button.
     */
    private void onButtonClick(View view) {
        ZWWallpaperSeeAllActivity.this.showInterstitialAd();
    }

    private void loadNativeAd() {
        MyApp.getAppInstance();
        // The observer is tied to this activity's lifecycle, so it stops when the activity is
        // destroyed. Each value is cast to NativeAdHolder, and a null value hides both the ad
        // header and its shimmer placeholder.
        MyApp.cateDetailAd.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNativeAdLoaded((NativeAdHolder) o);
            }


            public void onNativeAdLoaded(NativeAdHolder nativeAdHolder) {
                if (nativeAdHolder != null) {
                    AdManager.getInstance().showNativeAd(ZWWallpaperSeeAllActivity.this, nativeAdHolder, binding.headerZone, binding.controls.shimmerContainer);
                } else {
                    binding.headerZone.setVisibility(View.GONE);
                    binding.controls.shimmerContainer.setVisibility(View.GONE);
                }
            }

        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getAppInstance().hideSystemUi(this);
        binding = RecyclerPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadNativeAd();
        // The maps must exist before the category loop fills them and before onScrolled reads
        // them; a name missing from isLoading or allLoaded would make the Boolean unboxing in
        // onScrolled throw a NullPointerException.
        allLoaded = new HashMap<>();
        isLoading = new HashMap<>();
        loadFailed = new HashMap<>();

        MyApp.getAppInstance().logEvent("load_wallpaper_see_all_activity", new Bundle());


        // Two columns; the SpanSizeLookup set below lets some view types fill a whole row.
        layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        // 4dp is converted to pixels for the current screen density before being used as top
        // spacing.
        binding.recyclerView.addItemDecoration(new ItemSpacingDecoration(DimensionUtils.dpToPx(this, 4.0F)));
        categories = MyApp.wallpaperCategories;
        position = getIntent().getIntExtra("POSITION", 1);

        if (categories != null) {
            for (CategoryItem info : categories) {
                isLoading.put(info.getName(), false);
                // Every category starts out marked complete, so no paging happens until the cached
                // count for the shown category is compared below.
                allLoaded.put(info.getName(), true);
                loadFailed.put(info.getName(), false);
            }
        } else {
            // No categories to show (e.g. the process was recreated): close, as the category
            // screen does.
            Log.e("ZWWallpaperSeeAllActivity", "dataCategory is NULL");
            finish();
            return;
        }


        setCategoryName(position);
        // A null result means nothing is cached under this key; the else branch then leaves the
        // grid without an adapter and only hides infoZone.
        String data = CategoryCache.getCategoryJson(this, categoryName);
        Log.d("tag", "First Time Size s=>" + categories.get(position).getName());

        if (data != null) {
            if (wallpapers == null) {
                wallpapers = new ArrayList<>();
            }
            // Clearing before addAll keeps the cached items from being added twice if the list
            // already holds entries.
            if (wallpapers.size() > 0) {
                wallpapers.clear();
            }
            wallpapers.addAll(CategoryCache.parseWallpapers(data, categories.get(position).getName()));
            Log.e("ARRAYSIZE_1", String.valueOf(wallpapers.size()));
            // Example: getCount() is 23 and 10 are cached, so allLoaded becomes false and
            // scrolling may fetch more; with all 23 cached it stays true and no request is made.
            if (wallpapers.size() != categories.get(position).getCount()) {
                allLoaded.put(categories.get(position).getName(), false);
            } else {
                allLoaded.put(categories.get(position).getName(), true);
            }
            Log.d("tag", "First Time Size=>" + wallpapers.size());

            // The adapter receives this wallpapers list and the category position.
            adapter = new WallpaperChildAdapter2(this,wallpapers, position);
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Log.e("metchList", categories.get(position).getCount() + "    " + wallpapers.size());
                    // Paging needs all four conditions: no request in flight, the category not
                    // marked complete, the cached count differing from getCount(), and the last
                    // visible item at or past the last wallpaper. Example: with 10 wallpapers, a
                    // last visible index of 9 triggers loadMoreWallpapers.
                    if (!isLoading.get(categories.get(position).getName())) {
                        if (!allLoaded.get(categories.get(position).getName())) {
                            if (categories.get(position).getCount() != wallpapers.size()) {
                                if (layoutManager != null) {
                                    // Load the next page once the end of the list is reached
                                    if (layoutManager.findLastVisibleItemPosition() >= wallpapers.size() - 1) {
                                        loadMoreWallpapers();
                                    }
                                }
                            }
                        }
                    }
                }
            });
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View types 1 and 4 take both columns (span 2) and every other type takes
                    // one. Example: a type-1 item at position 0 fills the first row by itself.
                    int viewType = adapter.getItemViewType(position);
                    switch (viewType) {
                        case 1:
                            Log.d("ZWWallpaper", "Span 1 " + position);
                            return 2;
                        case 4:
                            Log.d("ZWWallpaper", "Span 1 " + position);
                            return 2;
                        default:
                            Log.d("ZWWallpaper", "Span 3");
                            return 1;
                    }
                }
            });


            binding.infoZone.setVisibility(View.GONE);

        } else {
            binding.infoZone.setVisibility(View.GONE);
        }
        binding.toolbar.thumbnailImage.setOnClickListener(this::onButtonClick);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The saved language, "en" if none is set, is applied in attachBaseContext, before
        // onCreate inflates any layout, so resources resolve in that language.
        String language = CategoryPrefs.getInstance(this).getString("select_language", "en");
        MyApp.Companion.getInstance().applyLanguage(this, language);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a full-screen ad.
        MyApp.getAppInstance().openNextScreen(this);
    }

    @Override
    public void onBackPressed() {

        // The back event is logged, the default back handling runs, and then the interstitial path
        // runs.
        MyApp.Companion.getInstance().logEvent("load_wallpaper_see_all_back_click", new Bundle());
        super.onBackPressed();
        showInterstitialAd();
    }

    private void showInterstitialAd() {
        Log.e("showIntersialAd", "ZWWallpaperSeeAllActivity -> called :::");
        SlideshowPrefs.Companion companion = SlideshowPrefs.Companion;
        // "inter_home_show" selects the behaviour: "1" may show an ad, while "2", "3" or any other
        // value finishes without one.
        String tagCheck = companion.getInstance(this).getString("inter_home_show", "1");
        Log.e("showIntersialAd", "ZWWallpaperSeeAllActivity -> tagCheck = " + tagCheck);

        if ("1".equals(tagCheck)) {
            long savedTime = CategoryPrefs.getInstance(this).getLong("saved_time_interval", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            long timeInterval = companion.getInstance(this).getLong("time_interval", 35000L);
            // An ad shows only once the interval has passed since the last recorded ad. Example:
            // saved 100000, interval 35000, now 140000 gives 135000 < 140000, so it shows; at now
            // 120000 it skips and finishes. With no saved time (0), the first call shows as soon
            // as the clock exceeds the interval.
            if (savedTime + timeInterval < currentTimeMillis) {
                Log.e("showIntersialAd", "ZWWallpaperSeeAllActivity -> show");
                Analytics.logEvent("AdClick");

                AdManager.getInstance().showInterstitial(ZWWallpaperSeeAllActivity.this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId, new AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        super.onAdDismissed();
                        Analytics.logEvent("AdClose");
                        // Recording the dismissal time restarts the cooldown; only this callback
                        // finishes the activity.
                        CategoryPrefs.getInstance(ZWWallpaperSeeAllActivity.this).putLong("saved_time_interval", System.currentTimeMillis());
                        ZWWallpaperSeeAllActivity.this.finish();

                    }

                    @Override
                    public void onAdFailedToShow(AdError adError) {
                        super.onAdFailedToShow(adError);
                        Analytics.logEvent("AdClose");
                        // A failed show also records the time, so the next attempt waits a full
                        // interval.
                        CategoryPrefs.getInstance(ZWWallpaperSeeAllActivity.this).putLong("saved_time_interval", System.currentTimeMillis());



                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Analytics.logEvent("AdClick");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL");
                        // Closing records the time as well, the same key that dismissal and
                        // failure write.
                        CategoryPrefs.getInstance(ZWWallpaperSeeAllActivity.this).putLong("saved_time_interval", System.currentTimeMillis());
                    }
                });


            } else {
                Log.e("showIntersialAd", "ZWWallpaperSeeAllActivity -> skip");
                finish();
            }


        } else if ("2".equals(tagCheck) || "3".equals(tagCheck)) {
            finish();
        } else {
            Log.e("showIntersialAd", "ZWWallpaperSeeAllActivity -> skip");
            finish();
        }
    }


    /**
     * Expects a response with "big_image_path", "small_image_path" and a "data" array whose first
     * object holds a "wallpaper" array. Each thumb is prefixed with its base path, appended to the
     * cached array and saved, then the cache is reread into wallpapers. A missing key throws a
     * JSONException, which is caught and printed.
     */
    private void saveLoadedWallpapers(JSONObject jsonObject, String catName, int POSITION) {
        if (jsonObject != null) {
            try {
                String bigThumbPath = jsonObject.getString("big_image_path");
                String smallThumbPath = jsonObject.getString("small_image_path");
                JSONArray dataArray = jsonObject.getJSONArray("data");
                JSONArray wallpaperArray = dataArray.getJSONObject(0).getJSONArray("wallpaper");
                // The cache key follows the same rule as setCategoryName: the entry of
                // MyApp.categoryKeys at POSITION for languages other than English, and the category
                // name for English.
                if (!LanguageHelper.getLanguage(ZWWallpaperSeeAllActivity.this).equals("en")){
                    for (int i = 0; i < MyApp.categoryKeys.size(); i++) {
                        if (i == POSITION) {
                            categoryName = MyApp.categoryKeys.get(i);
                        }
                    }
                }else {
                    categoryName = catName;
                }
                String oldData = CategoryCache.getCategoryJson(ZWWallpaperSeeAllActivity.this, categoryName);
                Log.e("loadMoreData", "" + wallpaperArray.length());
                // The cached value is parsed as a JSON array, so the new page is appended after
                // the pages already stored.
                JSONArray newJsonArray = new JSONArray(oldData);
                Log.e("loadMoreData", "" + newJsonArray.length());

                for (int i = 0; i < wallpaperArray.length(); i++) {
                    JSONObject wallpaper = wallpaperArray.getJSONObject(i);
                    String bigThumb = wallpaper.getString("big_thumb");
                    String smallThumb = wallpaper.getString("small_thumb");
                    // Example: big_image_path "p/" and big_thumb "a.jpg" are stored as "p/a.jpg",
                    // so cached entries hold full paths.
                    wallpaper.put("big_thumb", bigThumbPath + bigThumb);
                    wallpaper.put("small_thumb", smallThumbPath + smallThumb);
                    newJsonArray.put(wallpaper);
                }
                Log.e("loadMoreData", "" + newJsonArray.length());
                CategoryCache.saveWallpapers(ZWWallpaperSeeAllActivity.this, newJsonArray.toString(), categoryName);
                String newData = CategoryCache.getCategoryJson(ZWWallpaperSeeAllActivity.this, categoryName);

                Log.e("loadMoreData", newData);
                if (newData != null) {
                    // The cache is updated for whichever category made the request, but the list,
                    // adapter and flags change only if that category is still the one shown.
                    if (POSITION == position) {
                        if (wallpapers != null) {
                            wallpapers.clear();
                        }
                        wallpapers = new ArrayList<>();
                        wallpapers.addAll(CategoryCache.parseWallpapers(newData, "data"));
                        Log.e("ARRAYSIZE_3", String.valueOf(wallpapers.size()));
                        adapter.notifyDataSetChanged();
                        // Once a page has been merged, the category is idle, and complete once
                        // the cached count reaches getCount(), so onScrolled stops asking for more.
                        allLoaded.put(categories.get(POSITION).getName(), wallpapers.size() == categories.get(POSITION).getCount());
                        isLoading.put(categories.get(POSITION).getName(), false);
                    }
                }
                Log.e("newJsonArray", newJsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadMoreWallpapers() {
        // POSITION is captured so the callbacks act on the category that made the request, even if
        // position changes before the response arrives.
        int POSITION = position;
        String catName = categories.get(POSITION).getName();
        int catId = categories.get(position).getId();
        // Set before the call is queued, so further scroll events do not start a second request
        // for the same page.
        isLoading.put(categories.get(POSITION).getName(), true);

        Log.e("RetrofitResponce", "loadMore");
        ZWAPIClient.ApiInterface apiInterface = ZWAPIClient.getClient(ZWWallpaperSeeAllActivity.this).create(ZWAPIClient.ApiInterface.class);
        Log.e("CategoryId", " " + catId);

        // The page after the cached ones: page 0 came with the category list and pages hold 5
        // (the limit asked for), so 5 cached ask for page 1 and 10 for page 2.
        Call<JsonElement> call = apiInterface.loadMoreWallPaper("5", "" + (int) Math.ceil(wallpapers.size() / 5.0), "" + catId);


        call.enqueue(new Callback<JsonElement>() {


            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        loadFailed.put(categories.get(POSITION).getName(), false);
                        // Gson turns the JsonElement back into a string, which org.json parses,
                        // because saveLoadedWallpapers works with JSONObject.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body())); // Convert JsonElement to JSONObject
                        saveLoadedWallpapers(jsonObject, catName, POSITION);
                        Log.e("RetrofitResponce", jsonObject.toString());
                    } catch (JSONException e) {
                        isLoading.put(categories.get(POSITION).getName(), false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Clearing isLoading and allLoaded lets the next scroll retry. Setting loadFailed
                // records the failure, and the adapter position just past the last wallpaper is
                // refreshed.
                Toast.makeText(ZWWallpaperSeeAllActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                isLoading.put(categories.get(POSITION).getName(), false);
                allLoaded.put(categories.get(POSITION).getName(), false);
                loadFailed.put(categories.get(POSITION).getName(), true);
                if (POSITION == position) {
                    adapter.notifyItemChanged(wallpapers.size());
                }
            }
        });

    }

    /**
     * Adds top spacing only, leaving the other edges untouched. With two columns and all
     * single-span items, positions 0–2 are the whole first row plus the first item of the second
     * row.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,  View view,@NonNull RecyclerView parent,@NonNull RecyclerView.State state) {
            // getChildLayoutPosition returns RecyclerView.NO_POSITION (-1) for a view being
            // removed; that matches none of the checks, so no offset is added.
            int position = parent.getChildLayoutPosition(view);
            // Apply margin only to the first three elements
            if (position == 0 || position == 1 || position == 2) {
                outRect.top = spacing;
            }
        }
    }
}
