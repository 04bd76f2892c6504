/*
 * Holds the process-wide state of the app. onCreate stores the one instance in three static fields
 * and the context in Dimensions, and every static getter and the Access object hand back that same
 * instance. Screens read and write the public fields directly to pass flags and keys to one
 * another, and register themselves through the setters. The preload methods ask AdManager for
 * native ads and publish each result, or null on failure, into a static LiveData that a later
 * screen observes. The style arrays are read from resources once and then cached.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWGalleryMainActivityZW;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LoadingDialog;

import java.util.ArrayList;
import java.util.Locale;

import adcallback.AdCallback;
import ads.NativeAdHolder;
import app.ads.AdManager;
import app.config.Dimensions;
import model.CategoryItem;
import model.WallpaperItem;
import theme.ThemeCategory;

/**
 * The application: the one instance that every screen reaches, under each of the names the
 * callers use, and the state, ad units and preloaded native ads that the screens share.
 */
public class MyApp extends Application {
    /**
     * These three fields are set together in onCreate; before that they are null.
     */
    public static MyApp app;
    public static MyApp instance;
    public static MyApp appInstance;
    public static final Access Companion = new Access();
    /**
     * analyticsManager is the same Access object as Companion, not a second one.
     */
    public static final Access analyticsManager = Companion;

    // Ad units
    public static String bannerHomeId = "banner_home";
    /**
     * These names are public and not final, so any screen can replace one at run time and every
     * later read sees the new value.
     */
    public static String homeInterstitialId = "inter_home";
    public static String homeInterstitialBackupId = "inter_home_backup";
    public static String splashBannerId = "banner_splash";
    public static String resumeBannerId = "banner_resume";
    public static String splashInterstitialId = "inter_splash";
    public static String splashInterstitialBackupId = "inter_splash_backup";
    public static String bannerAdId = "banner_preview_wallpaper";
    public static String interstitialAdId = "inter_wallpaper";
    public static String interstitialBackupAdId = "inter_wallpaper_backup";
    public static String interstitialAdKey = "inter_wallpaper_key";
    public static String interstitialIdPrimary = "inter_theme";
    public static String interstitialIdSecondary = "inter_theme_backup";
    public static String rewardedIdPrimary = "reward_theme";
    public static String rewardedIdSecondary = "reward_theme_backup";
    public static String rewardAdId = "reward_theme_list";
    public static String rewardAdFallbackId = "reward_theme_list_backup";
    public static String rowStyleAdUnitId = "native_row_style";
    public static String nativeGalleryAdId = "native_gallery";
    public static String pinLockBannerId = "banner_pin_lock";
    public static String applyRewardedId = "reward_apply";
    public static String applyRewardedBackupId = "reward_apply_backup";
    public static String wallpaperRewardedId = "reward_wallpaper";
    public static String previewNativeId = "native_preview";
    public static String editWallpaperNativeId = "native_edit_wallpaper";
    public static String resultWallpaperNativeId = "native_result_wallpaper";
    public static String pinInterstitialId = "inter_pin";
    public static String pinInterstitialBackupId = "inter_pin_backup";
    public static String categoryWallpaperNativeId = "native_cate_wallpaper";
    public static String confirmPinLockNativeId = "native_confirm_pin_lock";
    public static String securityQuestionsNativeId = "native_security_questions";
    public static String editPinLockNativeId = "native_edit_pin_lock";
    public static String setPinLockNativeId = "native_set_pin_lock";
    public static String forgotPinBannerId = "banner_forgot_pin";
    public static String galleryThemeNativeId = "native_gallery_theme";
    public static String rowStyleRewardedId = "reward_row_style";
    public static String zipStyleRewardedId = "reward_zip_style";
    /**
     * APP_OPEN_RESUME alone is a constant, reachable through getAppOpenAdId.
     */
    private static final String APP_OPEN_RESUME = "app_open_resume";

    // Native ads loaded ahead of the screens that show them; null when none could be loaded.
    public static final MutableLiveData<NativeAdHolder> resumeAd = new MutableLiveData<>();
    /**
     * Both preloadLanguageOne and preloadLanguageOneAlt write here, so if both run, whichever load
     * finishes last decides the value.
     */
    public static final MutableLiveData<NativeAdHolder> languageOneAd = new MutableLiveData<>();
    /**
     * Shared in the same way by preloadLanguageTwoNoStyle and preloadLanguageTwoAlt.
     */
    public static final MutableLiveData<NativeAdHolder> languageTwoAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> onboarding1Ad = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> onboarding1DupAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> onboarding2Ad = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> onboarding3Ad = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> onboarding4Ad = new MutableLiveData<>();
    /**
     * welcomeAd and homeAd are filled by preloadOnboarding4, not by methods of their own.
     */
    public static final MutableLiveData<NativeAdHolder> welcomeAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> homeAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> cateDetailAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> zipStyleAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> previewAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> resultAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> securityAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> confirmPinAd = new MutableLiveData<>();
    public static final MutableLiveData<NativeAdHolder> galleryAd = new MutableLiveData<>();

    // Shared state
    /** Wallpaper categories in the order the screens list them. */
    public static ArrayList<CategoryItem> wallpaperCategories;
    /** The untranslated category names, index by index with wallpaperCategories. */
    public static ArrayList<String> categoryKeys = new ArrayList<>();
    /** Minutes after which the cached wallpaper lists are fetched again. */
    public static long refreshIntervalMinutes = 60;
    /** Whether an onboarding interest is picked, which lets the pager go on. */
    public static boolean adEnabled;
    public static boolean lockRefreshPending;
    public static boolean isLockScreenShown;
    public static boolean isThemeDownloading;
    private static boolean startupDone;

    /** Where the apply flow was started from: "WALLPAPER_SCREEN", "GALLERY_SCREEN", ... or "". */
    public String zipStyleHomeKey = "";
    /** "WALLPAPER_IMG" while a downloaded wallpaper image is in use, else "". */
    public String wallpaperImageKey = "";
    /** The screen that opened the editor or the wallpapers. */
    public String fromApiKey = "";
    /** The screen that opened the gallery. */
    public String packageTag = "";
    public String currentScreenName = "";
    /** "0" while the lock screen or the permission sheet is up, else "1". */
    public String overlayState = "1";
    public String pendingWallpaperPath = "";
    /** Theme categories of the getallthemes reply. */
    public ArrayList<ThemeCategory> selectedItems;
    /** Theme thumbnail and bundle URL prefixes (thumb_small_path, thumb_big_path, bundle_path). */
    public String themeThumbSmallPath;
    public String themeThumbBigPath;
    public String themeBundlePath;
    public boolean splashActive;
    public boolean adReady;
    public boolean resumeFlag;
    /**
     * Holds the cateDetailAd object itself, so results of preloadCateDetailAd show through it;
     * assigning another LiveData detaches it.
     */
    public MutableLiveData<NativeAdHolder> nativeAdLiveData = cateDetailAd;
    public ZWHomeActivityZW homeActivity;
    /** The gallery's loading dialog. */
    public LoadingDialog loadingDialog;

    /**
     * The gallery lists and the bitmap below are null until a setter fills them and live only in
     * memory, so they are gone when the process ends.
     */
    private ArrayList<CategoryItem> galleryThumbs;
    private ArrayList<WallpaperItem> galleryImages;
    /**
     * firstRun and lockHintPending start true on every process start; nothing here writes them to
     * storage.
     */
    private boolean firstRun = true;
    private boolean lockHintPending = true;
    private Bitmap wallpaperBitmap;
    /**
     * Activity references stay held until a setter replaces them; the getter returns the stored
     * object whether or not that screen is still alive.
     */
    private ZWCustomWallpaperActivity customWallpaperActivity;
    private ZWGalleryMainActivityZW galleryActivity;
    private Activity currentActivity;
    private Fragment interestsPage;
    /**
     * Both caches fill on first use from resources and are then returned as the same array every
     * time.
     */
    private int[] zipperStyles;
    private Integer[] rowStyles;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        super.onCreate();
        // The static fields are set first because helpers such as AppSettings read MyApp.app, and
        // Analytics and WallpaperDefaults read Dimensions.appContext. Application.onCreate runs
        // before any activity, so these are set before any screen uses them.
        app = this;
        instance = this;
        appInstance = this;
        // Dimensions keeps the application context, which outlives every activity, for helpers
        // that have no context of their own.
        Dimensions.setAppContext(this);
        // The splash logs a Facebook app event, which needs the SDK started with the manifest's ids.
        FacebookSdk.sdkInitialize(this);
    }

    /**
     * These five getters all return the same field, app, and so return null before onCreate.
     */
    public static MyApp getApp() {
        return app;
    }

    public static MyApp getInstance() {
        return app;
    }

    public static MyApp getAppInstance() {
        return app;
    }

    public static MyApp get() {
        return app;
    }

    public static MyApp app() {
        return app;
    }

    public static void markStartupDone() {
        startupDone = true;
    }

    public void setStartupDone(Activity activity) {
        markStartupDone();
    }

    /** One analytics event. */
    public void logEvent(String name, Bundle params) {
        // Uses this application as the context; the Analytics object reaches the same Firebase
        // instance through Dimensions.appContext.
        FirebaseAnalytics.getInstance(this).logEvent(name, params);
    }

    /** Shows the context's texts in the given language ("en", "fr", ...); null or "" keeps it. */
    @SuppressWarnings("deprecation")
    public void applyLanguage(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        // Example: language "fr" builds Locale("fr"), which also becomes the JVM default used by
        // formatting calls that take no locale argument.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The configuration is copied so the resources' live one is not edited before
        // updateConfiguration applies the change.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /** Full screen: the status and navigation bars hide until the user swipes them in. */
    public void hideSystemUi(Activity activity) {
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // With transient behaviour a swipe shows the bars only for a moment, and they hide again
        // without another call.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /** The screen now in front, which the app-open ad shows over. */
    public void openNextScreen(Activity activity) {
        // Screens call this from onResume, as ZWLanguageActivity does, so the field names the last
        // resumed screen that made the call.
        currentActivity = activity;
    }

    public void setGalleryActivity(ZWGalleryMainActivityZW activity) {
        galleryActivity = activity;
    }

    public ZWCustomWallpaperActivity getCustomWallpaperActivity() {
        return customWallpaperActivity;
    }

    public void setCustomWallpaperActivity(ZWCustomWallpaperActivity activity) {
        customWallpaperActivity = activity;
    }

    /** The onboarding page that shows the interests. */
    public void setDataSource(Fragment fragment) {
        interestsPage = fragment;
    }

    public boolean shouldShowLockHint() {
        return lockHintPending;
    }

    public void setLockHintPending(boolean pending) {
        lockHintPending = pending;
    }

    /**
     * Reports only this process's flag; setFirstRun(false) lasts until the process ends.
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean first) {
        firstRun = first;
    }

    public void setPendingWallpaperPath(String path) {
        pendingWallpaperPath = path;
    }

    public Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    public void setWallpaperBitmap(Bitmap bitmap) {
        // The bitmap is stored as given, not copied, so a change made to it elsewhere is seen by
        // every reader.
        wallpaperBitmap = bitmap;
    }

    public ArrayList<CategoryItem> getGalleryThumbs() {
        return galleryThumbs;
    }

    public void setGalleryThumbs(ArrayList<CategoryItem> thumbs) {
        galleryThumbs = thumbs;
    }

    public ArrayList<WallpaperItem> getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(ArrayList<WallpaperItem> images) {
        galleryImages = images;
    }

    /**
     * Returns the public loadingDialog field, which is null until a screen assigns it.
     */
    public LoadingDialog getGalleryProgressView() {
        return loadingDialog;
    }

    /** The zipper styles, in the order of the lock screen's zips (ZipperAdapter, ZipAdapter). */
    public int[] getZipperStyles() {
        // Lazy: the first call reads R.array.zipper_styles and caches the result. Later calls
        // return that same array, so a caller that writes into it changes what every caller sees.
        if (zipperStyles == null) {
            TypedArray styles = getResources().obtainTypedArray(R.array.zipper_styles);
            zipperStyles = new int[styles.length()];
            for (int i = 0; i < zipperStyles.length; i++) {
                // getResourceId gives 0 for an entry that is not a resource reference. Example: an
                // array of six drawables yields six ids in array order.
                zipperStyles[i] = styles.getResourceId(i, 0);
            }
            // recycle comes after every read, since a recycled TypedArray may not be used again.
            styles.recycle();
        }
        return zipperStyles;
    }

    /** The row styles, in the order of the lock screen's chains (RowAdapter, RowStyleAdapter). */
    public Integer[] getRowStyles() {
        if (rowStyles == null) {
            TypedArray styles = getResources().obtainTypedArray(R.array.row_styles);
            // Integer rather than int, boxed one by one; otherwise this is built like
            // getZipperStyles, with 0 for entries that are not resources.
            rowStyles = new Integer[styles.length()];
            for (int i = 0; i < rowStyles.length; i++) {
                rowStyles[i] = styles.getResourceId(i, 0);
            }
            styles.recycle();
        }
        return rowStyles;
    }

    /** The app-open ad unit that the splash shows on a resume. */
    public String getAppOpenAdId() {
        return APP_OPEN_RESUME;
    }

    /** Interstitial taps counted before one shows, when inter_home_show asks for a count. */
    public int getInterstitialTapCount() {
        // A fixed count of 3, not read from any setting.
        return 3;
    }

    public int getNativeAdLayoutCompact() {
        return R.layout.native_ad_compact;
    }

    public int getNativeAdLayoutFull() {
        return R.layout.native_ad_full;
    }

    /**
     * Always the full layout, never the compact one.
     */
    public int nativeAdLayout() {
        return getNativeAdLayoutFull();
    }

    // Preloads: each fills its LiveData with the loaded ad, or null when none could be loaded.

    private void preload(Activity activity, String adId, int layout, MutableLiveData<NativeAdHolder> target) {
        // Each call starts its own load; nothing here stops a second call for the same target from
        // overwriting the first result.
        AdManager.getInstance().loadNativeAd(activity, adId, layout, new AdCallback() {
            @Override
            public void onNativeAdLoaded(NativeAdHolder nativeAd) {
                // setValue is LiveData's main-thread setter and throws on any other thread, so
                // AdManager has to deliver these callbacks on the main thread.
                target.setValue(nativeAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Publishing null, rather than leaving the value unset, wakes the observers, so a
                // screen waiting on this ad can stop waiting; a LiveData that was never set does
                // not call them.
                target.setValue(null);
            }
        });
    }

    public void preloadResume(Activity activity) {
        // Loads the resume ad into the full layout, while most onboarding loads use the compact
        // one.
        preload(activity, "native_resume", getNativeAdLayoutFull(), resumeAd);
    }

    public void preloadLanguageOne(Activity activity) {
        preload(activity, "native_language_one", getNativeAdLayoutFull(), languageOneAd);
    }

    public void preloadLanguageOneAlt(Activity activity) {
        // Same target as preloadLanguageOne, but with the compact layout.
        preload(activity, "native_language_one_alt", getNativeAdLayoutCompact(), languageOneAd);
    }

    public void preloadLanguageTwoNoStyle(Activity activity) {
        preload(activity, "native_language_two", getNativeAdLayoutFull(), languageTwoAd);
    }

    public void preloadLanguageTwoAlt(Activity activity) {
        preload(activity, "native_language_two_alt", getNativeAdLayoutCompact(), languageTwoAd);
    }

    public void preloadOnboarding1(Activity activity) {
        preload(activity, "native_onboarding_1", getNativeAdLayoutCompact(), onboarding1Ad);
    }

    public void preloadOnboarding1Dup(Activity activity) {
        preload(activity, "native_onboarding_1_dup", getNativeAdLayoutCompact(), onboarding1DupAd);
    }

    public void preloadOnboarding2(Activity activity) {
        preload(activity, "native_onboarding_2", getNativeAdLayoutCompact(), onboarding2Ad);
    }

    public void preloadOnboarding3(Activity activity) {
        preload(activity, "native_onboarding_3", getNativeAdLayoutCompact(), onboarding3Ad);
    }

    /**
     * One call starts three loads at once, for onboarding4Ad, welcomeAd and homeAd, and each
     * finishes on its own.
     */
    public void preloadOnboarding4(Activity activity) {
        preload(activity, "native_onboarding_4", getNativeAdLayoutCompact(), onboarding4Ad);
        preload(activity, "native_welcome", getNativeAdLayoutFull(), welcomeAd);
        preload(activity, "native_onboarding_home", getNativeAdLayoutCompact(), homeAd);
    }

    public void preloadCateDetailAd(Activity activity) {
        // Reads the categoryWallpaperNativeId field at call time, so a value replaced earlier is
        // the one used; the other preloads pass fixed strings.
        preload(activity, categoryWallpaperNativeId, getNativeAdLayoutCompact(), cateDetailAd);
    }

    public void preloadZipStyleAd(Activity activity) {
        preload(activity, "native_zip_style", getNativeAdLayoutCompact(), zipStyleAd);
    }

    /** Warms the row-style screen's ad; that screen loads its own. */
    public void preloadRowStyleAd(Context context) {
        AdManager.getInstance().loadNativeAd(context, rowStyleAdUnitId, getNativeAdLayoutCompact(), new AdCallback());
    }

    /** The same instance, for callers that reach it as MyApp.Companion or MyApp.analyticsManager. */
    public static final class Access {
        /**
         * All four getters return the static app field, the same object that MyApp.getApp returns.
         */
        public MyApp getApp() {
            return app;
        }

        public MyApp getInstance() {
            return app;
        }

        public MyApp getHelper() {
            return app;
        }

        public MyApp getAnalytics() {
            return app;
        }
    }
}
