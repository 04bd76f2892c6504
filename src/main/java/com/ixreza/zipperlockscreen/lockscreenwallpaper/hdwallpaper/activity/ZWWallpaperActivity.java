/*
 * Shows the wallpapers of one category in a two-column grid, with a collapsible list for switching
 * category, and pages more wallpapers from the server as the user scrolls. Start-up reads the
 * category position from the intent, takes the category list from MyApp and fills the grid from
 * CategoryCache under the key chosen by setCurrentCategory. Scrolling to the end calls
 * loadMoreWallpapers, whose response handleLoadedWallpapers appends to the cache and reloads into
 * the shared wallpapers list, while three maps keyed by category name track loading, completion
 * and failure. Back goes through a time-gated interstitial before the screen finishes, a
 * connectivity receiver swaps the content and offline views, and each resume may recheck
 * permissions.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.DimensionUtils;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.NetworkChecker;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient;

import java.util.ArrayList;
import java.util.HashMap;

import app.theme.ColorPickerAdapter;
import app.theme.WallpaperChildAdapter;

import app.ui.binding.ConfirmListBinding;

import app.wallpaper.Analytics;
import app.wallpaper.CategoryPrefs;
import app.wallpaper.NetworkStatus;

import ads.NativeAdHolder;

import app.ads.AdManager;

import model.CategoryItem;

import adcallback.AdCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Registered as the category list's PositionListener, so a tap in that list calls
 * onPositionSelected with the chosen index.
 */
public class ZWWallpaperActivity extends AppCompatActivity implements ColorPickerAdapter.PositionListener {
    /**
     * Key under which CategoryCache stores the shown category's wallpapers; set by
     * setCurrentCategory and by handleLoadedWallpapers.
     */
    String currentCategory;
    RelativeLayout categoryToggle, connectedLayout;
    TextView titleText;
    RecyclerView categoryRecycler;
    ImageView backButton;
    LinearLayout contentLayout, offlineLayout;
    RecyclerView wallpaperRecycler;
    WallpaperChildAdapter wallpaperAdapter;
    public ArrayList<CategoryItem> categories;
    /**
     * Wallpapers of the selected category, handed to each WallpaperChildAdapter; paging compares
     * its size with the category's getTotal().
     */
    public ArrayList wallpapers;
    /**
     * All three are keyed by category name: loadingMap is true while a page request is pending,
     * fullyLoadedMap is true once no more pages are wanted, and loadFailedMap is true after a
     * failed request.
     */
    public HashMap<String, Boolean> fullyLoadedMap, loadingMap, loadFailedMap;
    LinearLayout permissionLayout;
    private TextView messageText;
    private Button settingsButton;
    private boolean initialized;
    /**
     * Index in categories of the shown category; starts from the intent's Position extra and is
     * read by the scroll listener at each scroll, so it follows category switches.
     */
    public int selectedIndex = 0;
    private NetworkChangeReceiver networkReceiver = null;
    ConfirmListBinding binding;
    CategoryPrefs prefs;
    int pendingAction = 0;
    /**
     * Together with the next two flags, decides in onResume whether permissions are rechecked
     * after a permanent denial.
     */
    private boolean permissionDenied = false;
    private boolean returnedFromSettings = false;
    private boolean openedSettings = false;
    GridLayoutManager gridManager;
    ImageView actionIcon;


    /**
     * Needs bindViews to have run first, or these view fields are still null.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        categoryToggle.setOnClickListener(this::toggleCategoryList);
        settingsButton.setOnClickListener(this::togglePermissionView);
    }

    /**
     * Must run after setContentView in onCreate, since each lookup searches the inflated layout.
     */
    private void bindViews() {
        categoryToggle = findViewById(R.id.categoryToggle);
        connectedLayout = findViewById(R.id.connectedLayout);
        titleText = findViewById(R.id.titleText);
        categoryRecycler = findViewById(R.id.categoryRecycler);
        backButton = findViewById(R.id.backButton);
        contentLayout = findViewById(R.id.contentLayout);
        offlineLayout = findViewById(R.id.offlineLayout);
        wallpaperRecycler = findViewById(R.id.wallpaperRecycler);
        permissionLayout = findViewById(R.id.permissionLayout);
        settingsButton = findViewById(R.id.settingsButton);
        messageText = findViewById(R.id.messageText);
        actionIcon = findViewById(R.id.actionIcon);
    }

    /**
     * For a non-English language the key is the entry of MyApp.categoryKeys at the same position,
     * so the cache key does not depend on the shown name; in English it is the category's name. A
     * position outside categoryKeys leaves currentCategory as it was.
     */
    private void setCurrentCategory(int position) {
        if (!LanguageHelper.getLanguage(this).equals("en")) {
            for (int i = 0; i < MyApp.categoryKeys.size(); i++) {
                if (i == position) {
                    currentCategory = MyApp.categoryKeys.get(i);
                }
            }
        } else {
            currentCategory = this.categories.get(position).getName();
        }
    }

    /**
     * Sets openedSettings first so onResume can tell that the user went to the app details page.
     */
    private void openAppSettings() {
        openedSettings = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 111);
    }

    private void finishScreen() {
        this.finish();
    }

    /**
     * Back goes through showInterstitialAd, which is what finishes the screen.
     */
    private void onBackClicked(View view) {
        MyApp.getInstance().logEvent("category_detail_click_back", new Bundle());
        pendingAction = 101;
        showInterstitialAd();
    }

    /**
     * onPositionSelected also hides the list once a category is chosen.
     */
    private void toggleCategoryList(View view) {
        if (categoryRecycler.getVisibility() == View.VISIBLE) {
            categoryRecycler.setVisibility(View.GONE);
        } else {
            categoryRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The settings button shows the content when a connection is present and the permission layout
     * otherwise.
     */
    private void togglePermissionView(View view) {
        if (NetworkChecker.isConnected(this)) {
            contentLayout.setVisibility(View.VISIBLE);
            permissionLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dialog handlers for the API 33 path of checkPermissions; the older path uses inline
     * listeners with the same effect.
     */
    private void onPermissionSettingsClicked(DialogInterface dialog, int which) {
        openAppSettings();
    }

    private void onPermissionExitClicked(DialogInterface dialog, int which) {
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Observed with this activity as lifecycle owner, so updates stop when it is destroyed; a null
     * holder hides both the ad frame and its shimmer placeholder.
     */
    private void loadNativeAd() {
        MyApp.getInstance().nativeAdLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                showNativeAd((NativeAdHolder) obj);

            }

            public void showNativeAd(NativeAdHolder nativeAd) {
                if (nativeAd != null) {
                    AdManager.getInstance().showNativeAd(ZWWallpaperActivity.this, nativeAd, binding.frame, binding.headerSection.shimmerContainer);

                } else {
                    binding.frame.setVisibility(View.GONE);
                    binding.headerSection.shimmerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows an interstitial only when inter_home_show is "1" and the saved time plus time_interval
     * lies before now; every other case, including a null setting, finishes the screen at once.
     */
    private void showInterstitialAd() {
        Log.e("showIntersialAd", "ZWWallpaperActivity -> called :::");
        String tagCheck = SlideshowPrefs.Companion.open(this).getString("inter_home_show", "1");
        Log.e("showIntersialAd", "ZWWallpaperActivity -> tagCheck = " + tagCheck);

        if (tagCheck != null) {
            if (tagCheck.equals("1")) {
                long lastTimeStamp = CategoryPrefs.getInstance(this).getLong("saved_time_interval", 0L);
                long currentTimeStamp = System.currentTimeMillis();
                // For example, a last save at 100000 ms with the default 35000 ms interval gives
                // 135000, so the ad is shown only once the clock is past 135000.
                long intervalSeconds = (lastTimeStamp + SlideshowPrefs.Companion.open(this).getLong("time_interval", 35000L));
                if (intervalSeconds < currentTimeStamp) {
                    Log.e("showIntersialAd", "ZWWallpaperActivity -> show");
                    Analytics.logEvent("AdClick");
                    // The closed, failed and dismissed callbacks store the current time as
                    // saved_time_interval, starting a new interval; onAdDismissed is the one that
                    // also finishes the screen.
                    AdManager.getInstance().showInterstitialAd(this, MyApp.interstitialAdId, MyApp.interstitialAdKey, new AdCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Analytics.logEvent("AdClick");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL");
                            CategoryPrefs.getInstance(ZWWallpaperActivity.this).putLong("saved_time_interval", System.currentTimeMillis());
                        }

                        @Override
                        public void onAdFailedToShow(AdError adError) {
                            super.onAdFailedToShow(adError);
                            Analytics.logEvent("AdClose");
                            CategoryPrefs.getInstance(ZWWallpaperActivity.this).putLong("saved_time_interval", System.currentTimeMillis());
                        }

                        @Override
                        public void onAdDismissed() {
                            super.onAdDismissed();
                            Analytics.logEvent("AdClose");
                            CategoryPrefs.getInstance(ZWWallpaperActivity.this).putLong("saved_time_interval", System.currentTimeMillis());
                            ZWWallpaperActivity.this.finishScreen();

                        }
                    });


                } else {
                    Log.e("showIntersialAd", "ZWWallpaperActivity -> skip");
                    finishScreen();
                }
            } else {
                if (tagCheck.equals("2") || tagCheck.equals("3")) {
                    finishScreen();
                } else {
                    Log.e("showIntersialAd", "ZWWallpaperActivity -> skip");
                    finishScreen();

                }
            }

        } else {
            Log.e("showIntersialAd", "ZWWallpaperActivity -> skip");
            finishScreen();
        }
    }


    /**
     * Reads the image path prefixes and the wallpaper array from data[0].wallpaper, prefixes each
     * thumb, appends the items to the cached array and saves it under the category's key. The
     * visible list is refreshed only if the requested position is still selected, so a page for a
     * category left meanwhile is cached but not shown. A JSONException is caught and printed.
     */
    private void handleLoadedWallpapers(JSONObject response, String categoryName, int position) {
        if (response != null) {
            try {
                String bigImagePath = response.getString("big_image_path");
                String smallImagePath = response.getString("small_image_path");
                JSONArray dataArray = response.getJSONArray("data");
                JSONArray wallpaperArray = dataArray.getJSONObject(0).getJSONArray("wallpaper");

                // Uses the same cache key rule as setCurrentCategory, with categoryName as the English key.
                if (!LanguageHelper.getLanguage(this).equals("en")) {
                    for (int i = 0; i < MyApp.categoryKeys.size(); i++) {
                        if (i == position) {
                            currentCategory = MyApp.categoryKeys.get(i);
                        }
                    }
                } else {
                    currentCategory = categoryName;
                }

                // The cached array is the base, so pages accumulate in the order their responses
                // arrive.
                String jsonData = CategoryCache.load(this, currentCategory);
                Log.e("loadMoreData", wallpaperArray.length() + "");
                JSONArray newJsonArray = new JSONArray(jsonData);
                Log.e("loadMoreData", newJsonArray.length() + "");
                for (int i = 0; i < wallpaperArray.length(); i++) {
                    JSONObject obj = wallpaperArray.getJSONObject(i);
                    String bigThumb = obj.getString("big_thumb");
                    String smallThumb = obj.getString("small_thumb");

                    // Update the JSON object with the concatenated paths
                    obj.put("big_thumb", bigImagePath + bigThumb);
                    // For example a small_image_path of "small/" and a small_thumb of "a.jpg"
                    // store "small/a.jpg".
                    obj.put("small_thumb", smallImagePath + smallThumb);
                    newJsonArray.put(obj);
                }
                Log.e("loadMoreData", newJsonArray.length() + "");
                // Saved and read back, so the list is rebuilt from exactly what the cache now
                // holds.
                CategoryCache.saveWallpapers(this, newJsonArray.toString(), currentCategory);
                String savedData = CategoryCache.load(this, currentCategory);
                Log.e("loadMoreData", savedData);
                if (savedData != null) {
                    if (position == selectedIndex) {
                        if (wallpapers != null) {
                            wallpapers.clear();
                        }
                        wallpapers = new ArrayList();
                        wallpapers.addAll(CategoryCache.parseWallpapers(savedData, "data"));
                        Log.e("ARRAYSIZE_3", String.valueOf(wallpapers.size()));
                        wallpaperAdapter.notifyDataSetChanged();
                        // Fully loaded, as in onPositionSelected, once the cached count reaches
                        // getTotal(); that stops the scroll listener from asking for more.
                        fullyLoadedMap.put(categories.get(position).getName(), wallpapers.size() == categories.get(position).getTotal());
                        // Clearing the loading flag lets the scroll listener request the next
                        // page.
                        loadingMap.put(categories.get(position).getName(), false);
                    }
                }
                Log.e("newJsonArray", newJsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The receiver registered here is unregistered in onDestroy. The two-column grid manager must
     * exist before setupWallpapers, which attaches the span lookup to it. With no categories or an
     * out-of-range index the screen finishes instead of building the grid.
     */
    private void initViews() {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        gridManager = new GridLayoutManager(this, 2);
        wallpaperRecycler.setLayoutManager(gridManager);
        // SpacingItemDecoration uses this value as top space for the first three cells.
        wallpaperRecycler.addItemDecoration(new SpacingItemDecoration(DimensionUtils.dpToPx(this, 4f)));
        prefs = CategoryPrefs.getInstance(this);
        categories = new ArrayList<>();
        categories = MyApp.wallpaperCategories;

        if ((categories != null) && (categories.isEmpty() == false) && (selectedIndex < categories.size())) {
            setupWallpapers();
        } else {
            this.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MyApp.Companion.getHelper().applyLanguage(this, CategoryPrefs.getInstance(this).getString("select_language", "en"));
    }

    /**
     * On API 33 and above the required permissions are POST_NOTIFICATIONS and READ_MEDIA_IMAGES,
     * below it WRITE_EXTERNAL_STORAGE. When one is missing, openSetting true shows a
     * non-cancelable dialog whose buttons open app settings or call finishAffinity, and false asks
     * the system with request code 123, answered in onRequestPermissionsResult. Nothing happens
     * when all are granted.
     */
    public void checkPermissions(boolean openSetting) {
        String[] PERMISSIONS;
        if (Build.VERSION.SDK_INT >= 33) {
            PERMISSIONS = new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        if (Build.VERSION.SDK_INT >= 33) {
            Log.e("SSSSSSSSSSS", "STORAGE == > " + (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0));
            Log.e("SSSSSSSSSSS", "IMage == > " + (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == 0));

            // A result of 0 is PackageManager.PERMISSION_GRANTED, so either permission being
            // absent leads to the dialog or the request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != 0
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != 0) {
                if (openSetting) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PermissionDialogTheme);
                    builder.setTitle("Necessary permission");
                    builder.setCancelable(false);
                    builder.setMessage("Allow Required Permission");
                    builder.setPositiveButton("settings", this::onPermissionSettingsClicked);
                    builder.setNegativeButton("Exit", this::onPermissionExitClicked);
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 123);
                }
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            if (openSetting) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PermissionDialogTheme);
                builder.setTitle("Necessary permission");
                builder.setCancelable(false);
                builder.setMessage("Allow Required Permission");
                builder.setPositiveButton("settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ZWWallpaperActivity.this.openAppSettings();
                    }
                });
                builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.finishAffinity(ZWWallpaperActivity.this);
                    }
                });
                builder.show();
                return;
            }
            ActivityCompat.requestPermissions(this, PERMISSIONS, 123);
        }
    }

    @Override
    public void onPositionSelected(int position) {
        Log.d("callNextActivity", "ONTtemCLICk");
        titleText.setText(categories.get(position).getName());
        categoryRecycler.setVisibility(View.GONE);
        setCurrentCategory(position);

        String jsonData = CategoryCache.load(this, currentCategory);
        if (jsonData != null) {
            if (wallpapers == null) {
                wallpapers = new ArrayList();
            }
            if (wallpapers.size() > 0) wallpapers.clear();

            selectedIndex = position;
            wallpapers.addAll(CategoryCache.parseWallpapers(jsonData, categories.get(position).getName()));
            if (wallpapers.size() != categories.get(position).getTotal()) {
                fullyLoadedMap.put(categories.get(position).getName(), false);
            } else {
                fullyLoadedMap.put(categories.get(position).getName(), true);
            }
            wallpaperAdapter = new WallpaperChildAdapter(this, wallpapers, selectedIndex);
            wallpaperRecycler.setAdapter(wallpaperAdapter);
        }
    }

    /**
     * Asks the server for the next page of five for the selected category. index is captured, so
     * the callbacks update the maps of the category requested even if the user has switched since.
     * Setting loadingMap first keeps the scroll listener from sending the same request while this
     * one is pending.
     */
    public void loadMoreWallpapers() {
        int index = selectedIndex;
        String categoryName = categories.get(index).getName();
        // The page after the cached ones: page 0 came with the category list and pages hold 5
        // (the limit asked for), so 5 cached ask for page 1 and 10 for page 2.
        int page = (int) Math.ceil(wallpapers.size() / 5.0);
        loadingMap.put(categories.get(index).getName(), true);
        ZWAPIClient.getClient(this).create(ZWAPIClient.ApiInterface.class).loadMoreWallPaper("5", page + "", categories.get(index).getId() + "")
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            try {
                                // A successful response clears the failure flag before the body, a
                                // Gson JsonElement, is turned into org.json for
                                // handleLoadedWallpapers.
                                loadFailedMap.put(categories.get(index).getName(), false);
                                JSONObject json = new JSONObject(new Gson().toJson((JsonElement) response.body()));
                                handleLoadedWallpapers(json, categoryName, index);
                            } catch (JSONException e) {
                                loadingMap.put(categories.get(index).getName(), false);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable th) {
                        Toast.makeText(ZWWallpaperActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        loadingMap.put(categories.get(index).getName(), false);
                        fullyLoadedMap.put(categories.get(index).getName(), false);
                        loadFailedMap.put(categories.get(index).getName(), true);
                        if (index == selectedIndex) {
                            // Position wallpapers.size() is one past the last wallpaper; that row
                            // is redrawn only if the failed category is still shown.
                            wallpaperAdapter.notifyItemChanged(wallpapers.size());
                        }

                    }


                });
    }


    /**
     * Every category starts as not loading, fully loaded and not failed, and only the selected one
     * is then recomputed against the cache, so the others get their real flag when chosen with
     * cached data in onPositionSelected. The scroll listener and span lookup are added only when
     * the first category has cached data, and both read selectedIndex and wallpaperAdapter at call
     * time, so they follow later category switches.
     */
    public void setupWallpapers() {
        if ((categories != null) && (categories.isEmpty() == false) && (selectedIndex < categories.size())) {
            titleText.setText(categories.get(selectedIndex).getName());
            ColorPickerAdapter categoryAdapter = new ColorPickerAdapter(this, categories, this, selectedIndex, "WALLPAPER");
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            categoryRecycler.setLayoutManager(llm);
            categoryRecycler.setAdapter(categoryAdapter);
            fullyLoadedMap = new HashMap<>();
            loadingMap = new HashMap<>();
            loadFailedMap = new HashMap<>();
            for (CategoryItem cat : categories) {
                this.loadingMap.put(cat.getName(), false);
                this.fullyLoadedMap.put(cat.getName(), true);
                this.loadFailedMap.put(cat.getName(), false);
            }
            setCurrentCategory(selectedIndex);

            String jsonData = CategoryCache.load(this, currentCategory);
            Log.d("tag", "First Time Size s=>" + categories.get(selectedIndex).getName());
            if (jsonData != null) {
                if (wallpapers == null) {
                    wallpapers = new ArrayList();
                }
                if (wallpapers.size() > 0) wallpapers.clear();
                wallpapers.addAll(CategoryCache.parseWallpapers(jsonData, categories.get(selectedIndex).getName()));
                if (wallpapers.size() != categories.get(selectedIndex).getTotal()) {
                    fullyLoadedMap.put(categories.get(selectedIndex).getName(), false);
                } else {
                    fullyLoadedMap.put(categories.get(selectedIndex).getName(), true);
                }
                Log.d("tag", "First Time Size=>" + wallpapers.size());
                wallpaperAdapter = new WallpaperChildAdapter(this, wallpapers, selectedIndex);
                wallpaperRecycler.setAdapter(wallpaperAdapter);
                wallpaperRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Each category name was put into both maps above, so these lookups find a
                        // value.
                        if (!loadingMap.get(categories.get(selectedIndex).getName())) {
                            if (!fullyLoadedMap.get(categories.get(selectedIndex).getName())) {
                                // The count check also stops paging when the cache already holds
                                // getTotal() wallpapers.
                                if (categories.get(selectedIndex).getTotal() == wallpapers.size()) {
                                    return;
                                }
                                // A page is requested once the last visible item reaches the last
                                // wallpaper index.
                                // For example, with 20 wallpapers it fires at 19.
                                if (gridManager != null && gridManager.findLastVisibleItemPosition() >= (wallpapers.size() - 1)) {
                                    loadMoreWallpapers();
                                }
                            }
                        }
                    }
                });
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanCount;
                        // View types 1 and 4 fill both columns of the two-column grid; every other
                        // type fills one.
                        int viewType = wallpaperAdapter.getItemViewType(position);
                        switch (viewType) {
                            case 1:
                                // Full width
                                spanCount = 2;
                                Log.d("ZWWallpaper", "Span 1 " + position);
                                break;
                            case 4:
                                spanCount = 2;
                                Log.d("ZWWallpaper", "Span 1 " + position);
                                break;
                            default:
                                // Other items take one column (span of 1)
                                spanCount = 1;
                                Log.d("ZWWallpaper", "Span 3");
                                break;
                        }
                        return spanCount;
                    }
                });
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApp.Companion.getHelper().logEvent("load_wallpaper_back_click", new Bundle());
        pendingAction = 101;
        showInterstitialAd();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.attach(this);
        MyApp.getInstance().openNextScreen(this);
        binding = ConfirmListBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        selectedIndex = getIntent().getIntExtra("Position", 0);
        MyApp.getInstance().logEvent("category_detail_view", new Bundle());
        this.initialized = false;
        loadNativeAd();
        bindViews();
        initViews();
        setClickListeners();
    }

    /**
     * Registered in initViews for CONNECTIVITY_ACTION; a status of 0 from NetworkStatus shows the
     * offline layout in place of the category header and grid, any other status shows them again.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = NetworkStatus.getConnectionType(context);
            String action = intent.getAction();
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) return;
            if (status == 0) {
                // No Internet
                connectedLayout.setVisibility(View.GONE);
                wallpaperRecycler.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);

            } else {
                // Connected
                connectedLayout.setVisibility(View.VISIBLE);
                wallpaperRecycler.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only layout positions 0, 1 and 2 get the top space; every other offset stays 0.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildLayoutPosition(view);
            if (position == 0 || position == 1 || position == 2) {
                outRect.top = spacing; // Set top spacing for the first three items
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    /**
     * Only request code 123, sent by checkPermissions, is handled; when WRITE_EXTERNAL_STORAGE is
     * still denied and the system will show no rationale, permissionDenied is set and the settings
     * dialog opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123) {
            // If permission denied permanently
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Mark as permanently denied
                permissionDenied = true;

                // Show the settings dialog
                checkPermissions(true);
            }
        }
    }

    /**
     * Trace after a permanent denial: tapping settings sets openedSettings; the next resume skips
     * the check and only sets returnedFromSettings; the resume after that clears both flags and
     * calls checkPermissions(false) again. Without a denial every resume checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MyApp.getInstance().openNextScreen(this);

        if (MyApp.getInstance().resumeFlag) {
            MyApp.getInstance().resumeFlag = false;
        }

        // Recheck unless permanently denied and not yet back from settings
        if (!permissionDenied || returnedFromSettings) {
            returnedFromSettings = false;
            openedSettings = false;
            checkPermissions(false);
        }
        if (openedSettings) returnedFromSettings = true;

    }


}
