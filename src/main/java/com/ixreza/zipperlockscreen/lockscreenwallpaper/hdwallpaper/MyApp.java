package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LoadingDialog;

import app.config.Dimensions;

/**
 * The application: the one instance that every screen reaches, under each of the names the
 * callers use, and the state that the screens share.
 */
public class MyApp extends Application {
    public static MyApp app;
    public static MyApp instance;
    public static MyApp appInstance;
    public static final Access Companion = new Access();
    public static final Access analyticsManager = Companion;

    /** Where the apply flow was started from: "WALLPAPER_SCREEN", "GALLERY_SCREEN", ... or "". */
    public String zipStyleHomeKey = "";
    /** "WALLPAPER_IMG" while a downloaded wallpaper image is in use, else "". */
    public String wallpaperImageKey = "";
    /** The gallery's loading dialog. */
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        instance = this;
        appInstance = this;
        Dimensions.setAppContext(this);
    }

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

    /** One analytics event. */
    public void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(this).logEvent(name, params);
    }

    public LoadingDialog getGalleryProgressView() {
        return loadingDialog;
    }

    /** The same instance, for callers that reach it as MyApp.Companion or MyApp.analyticsManager. */
    public static final class Access {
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
