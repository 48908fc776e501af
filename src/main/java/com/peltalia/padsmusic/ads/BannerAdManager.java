/*
 * Builds banner ad views through a service class loaded by reflection. Before delegating, it
 * checks stored preferences, so users who bought ad removal or are inside an ad-free window get no
 * banner. loadService must run before createBannerAdView can return a view, and the singleton from
 * getInstance holds the loaded service.
 */
package com.peltalia.padsmusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mvtrail.common.ad.BannerAdView;
import com.mvtrail.common.ad.IBannerAdService;
import com.peltalia.padsmusic.PrefConstants;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;

import java.lang.reflect.Constructor;

public class BannerAdManager implements IBannerAdService {

    private IBannerAdService adService;

    private static BannerAdManager instance;


    private BannerAdManager() {

    }

    /**
     * The target class must declare a (Boolean, Context) constructor, and adphon is autoboxed to
     * match it. A failure is logged and leaves adService unchanged, so banners stay null.
     */
    public void loadService(boolean adphon, Context context) {
        try {
            Class<?> clz;
            if (ElectronicMusicPadsApp.isXiaomiVersion() || ElectronicMusicPadsApp.isChinaVersion()) {
                clz = Class.forName("com.mvtrail.ad.service.xiaomi.BannerAdService");
            } else {
                clz = Class.forName("com.mvtrail.ad.service.BannerAdService");
            }
            Constructor<?> constructor = clz.getDeclaredConstructor(Boolean.class, Context.class);//取这个构造器
            constructor.setAccessible(true);//防止private
            adService = (IBannerAdService) constructor.newInstance(adphon, context);//创建对象
        } catch (Exception e) {
            Log.w("FaceBookNativeAd", "load FacebookNativeAdService failed!", e);
        }
    }

    public static final synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public BannerAdView createBannerAdView(Context context, AdSize adSize, String adid) {
        SharedPreferences preferences = context.getSharedPreferences(PrefConstants.PREFS_NAME,
                Activity.MODE_PRIVATE);
        // A purchased ad removal suppresses banners on every call, whatever the expiry value.
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }
        // A value of -1 means no ad-free period is stored. Otherwise banners stay null until the
        // current time reaches the expiry; for example, an expiry 1000 ms ahead blocks banners for
        // one second.
        long expiretime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        if (expiretime != -1 && System.currentTimeMillis() < expiretime) {
            return null;
        }

        if (!ElectronicMusicPadsApp.isChinaVersion() && !ElectronicMusicPadsApp.isXiaomiVersion()) {
        }

        if (adService != null) {
            return adService.createBannerAdView(context, adSize, adid);
        }
        return null;
    }

}
