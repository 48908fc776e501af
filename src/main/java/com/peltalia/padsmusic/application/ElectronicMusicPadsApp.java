/*
 * Keeps the application context in a static field and, in onCreate, starts the common ad service
 * and then the interstitial, banner, native and splash managers in a fixed order. The two flavor
 * checks compare the build-time FLAVOR string exactly, so at most one of them is true.
 */
package com.peltalia.padsmusic.application;

import android.app.Application;
import android.content.Context;

import com.peltalia.padsmusic.BuildConfig;
import com.peltalia.padsmusic.ads.AdServiceLoader;
import com.peltalia.padsmusic.ads.BannerAdManager;
import com.peltalia.padsmusic.ads.InterstitialAdManager;
import com.peltalia.padsmusic.ads.NativeAdManager;
import com.peltalia.padsmusic.ads.SplashAdManager;

/**
 * Keeps the application context and loads every ad service at start.
 */
public class ElectronicMusicPadsApp extends Application {
    /**
     * Null until onCreate runs; getAppContext returns it as it is, with no check.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * True only when the build filled FLAVOR with exactly version_xiaomi_free; any other value,
     * including the china one, gives false.
     */
    public static boolean isXiaomiVersion() {
        return "version_xiaomi_free".equals(BuildConfig.FLAVOR);
    }

    public static boolean isChinaVersion() {
        return "version_china_free".equals(BuildConfig.FLAVOR);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The loader's loadService runs before its initService; initService gets this Application,
        // the analytics units string and false for its test flag.
        AdServiceLoader.getInstance().loadService();
        AdServiceLoader.getInstance().initService(this, "YOUR_ANALYTICS_AD_UNITS", false);
        // The interstitial manager gets its unit ID first and is initialised straight after,
        // before any screen can ask it for an ad.
        InterstitialAdManager.getInstance().loadService(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        InterstitialAdManager.getInstance().initInterstitialAd();
        BannerAdManager.getInstance().loadService(true, this);
        NativeAdManager.getInstance().loadService(true, this);
        SplashAdManager.getInstance().loadService(this, "YOUR_SPLASH_AD_UNIT_ID");
    }
}
