/*
 * Builds native ad views through two services loaded by reflection and routes each AdSlot by its
 * type. The two facebook slot types go to facebookService and all other types go to adService.
 * loadService loads both services, then initAdSlots creates the shared static slots and registers
 * each through addInitAd. getAdView applies the purchase and ad-free-time preferences, and only
 * luckyAd is exempt from the time window.
 */
package com.peltalia.padsmusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.mvtrail.common.ad.INativeAdService;
import com.mvtrail.common.ad.LogUtil;
import com.mvtrail.common.ad.nativead.AdSlot;
import com.peltalia.padsmusic.PrefConstants;
import com.peltalia.padsmusic.R;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;

import java.lang.reflect.Constructor;
import java.util.Random;

public class NativeAdManager implements INativeAdService {
    /**
     * These static slots are replaced on every loadService call. splashAd is assigned only outside
     * the isChinaVersion/isXiaomiVersion branch, so it stays null in those builds.
     */
    public static AdSlot splashAd;
    public static AdSlot listSmallAd;
    public static AdSlot listBigAd;
    public static AdSlot luckyAd;
    public static AdSlot menuAd;
    private static NativeAdManager instance;
    private INativeAdService adService;
    private INativeAdService facebookService;
    public static AdSlot smallListAd;
    public static AdSlot loadingAd;


    /**
     * Set by loadService; getAdView reads preferences through it, so loadService must come first.
     */
    private Context context;

    private NativeAdManager() {
    }

    /**
     * The two service loads are independent: a failure in one is logged without affecting the
     * other. initAdSlots runs even if both fail, and then addInitAd registers nothing.
     */
    public void loadService(boolean adphon, Context context) {
        this.context = context;
        try {
            Class<?> clz;
            if (ElectronicMusicPadsApp.isXiaomiVersion() || ElectronicMusicPadsApp.isChinaVersion()) {
                clz = Class.forName("com.mvtrail.ad.service.xiaomi.NativeAdService");
            } else {
                clz = Class.forName("com.mvtrail.ad.service.NativeAdService");
            }
            Constructor<?> constructor = clz.getDeclaredConstructor(Boolean.class, Context.class);//取这个构造器
            constructor.setAccessible(true);//防止private
            adService = (INativeAdService) constructor.newInstance(adphon, context);//创建对象
        } catch (Exception e) {
            Log.w("MvtrailNativeAd", "load NativeAdService failed!", e);
        }

        //如果不是国内版，初始化facebook广告
        try {
            // The two literals differ, so this branch always attempts to load the facebookad
            // service.
            if (!"version_google_play_free".equals("version_xiaomi_free")) {
                Class<?> clz = Class.forName("com.mvtrail.ad.service.facebookad.NativeAdService");
                Constructor<?> constructor = clz.getDeclaredConstructor(Boolean.class, Context.class);//取这个构造器
                constructor.setAccessible(true);//防止private
                facebookService = (INativeAdService) constructor.newInstance(adphon, context);//创建对象
            }
        } catch (Exception e) {
            Log.w("MvtrailNativeAd", "load FacebookNativeAdService failed!", e);
        }
        initAdSlots(context);
    }

    public static final synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public void addInitAd(AdSlot slot) {
        // This routing matches getAdView's, so a slot is served by the same service that
        // initialised it.
        if (slot.getType() == AdSlot.Type.TYPE_FACEBOOK_ALL||slot.getType() == AdSlot.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookService != null) {
                facebookService.addInitAd(slot);
            }
        } else {
            if (adService != null) {
                adService.addInitAd(slot);
            }
        }
    }

    @Override
    public View getAdView(AdSlot slot, NativeAdListener adListener) {

        SharedPreferences preferences = context.getSharedPreferences(PrefConstants.PREFS_NAME,
                Activity.MODE_PRIVATE);
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }
        long expiretime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        // luckyAd is compared by reference, so only that exact slot object ignores the ad-free
        // window. The purchase check above still applies to it.
        if(luckyAd!=slot && (expiretime != -1 && System.currentTimeMillis() < expiretime)){
            return null;
        }

        if (slot.getType()== AdSlot.Type.TYPE_FACEBOOK_ALL||
                slot.getType()== AdSlot.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookService != null) {
                return facebookService.getAdView(slot, adListener);
            }
        } else {
            if (adService != null) {
                return adService.getAdView(slot, adListener);
            }
        }
        return null;
    }

    private void initAdSlots(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.splash_ad_margin_bottom) +
                context.getResources().getDimensionPixelSize(R.dimen.splash_ad_margin_top);
        int height = dm.heightPixels - margin;

        if ((int) ((height - 2) / dm.density + 0.5) < 250) {
        }

        int widthDp;
        // In these builds widthDp holds raw pixels; only the other branch passes it to slot sizes.
        if (ElectronicMusicPadsApp.isChinaVersion() || ElectronicMusicPadsApp.isXiaomiVersion()) {
            widthDp = dm.widthPixels;
        } else {
            // Converts pixels to dp, rounding to the nearest value, and clamps the result to
            // 280..1200. For example, 1080 px at density 3 gives 360, while 720 px at density 3
            // gives 240, raised to 280.
            widthDp = (int) (dm.widthPixels / dm.density + 0.5);
            if (widthDp < 280) {
                widthDp = 280;
            } else if (widthDp > 1200) {
                widthDp = 1200;
            }
        }
        // All slots here use the layout-driven small- and big-picture types. smallListAd points to
        // the same object as listSmallAd rather than getting its own slot.
        if (ElectronicMusicPadsApp.isChinaVersion() || ElectronicMusicPadsApp.isXiaomiVersion()) {
            listSmallAd = new AdSlot("YOUR_ADMOB_SMALL_AD_UNIT_ID",AdSlot.Type.TYPE_XIAOMI_SMALL_PIC);
            listSmallAd.setLayoutId(R.layout.list_ad_small_view);
            addInitAd(listSmallAd);
            smallListAd=listSmallAd;

            luckyAd = new AdSlot("YOUR_ADMOB_SMALL_AD_UNIT_ID",AdSlot.Type.TYPE_XIAOMI_SMALL_PIC);
            luckyAd.setLayoutId(R.layout.lucky_ad_view);
            addInitAd(luckyAd);

            menuAd = new AdSlot("YOUR_ADMOB_MENU_AD_UNIT_ID",AdSlot.Type.TYPE_XIAOMI_SMALL_PIC);
            menuAd.setLayoutId(R.layout.menu_ad_view);
            addInitAd(menuAd);

            listBigAd= new AdSlot("YOUR_ADMOB_BIG_AD_UNIT_ID", AdSlot.Type.TYPE_XIAOMI_BIG_PIC);
            listBigAd.setLayoutId(R.layout.list_xiaomi_ad_big_view);
            addInitAd(listBigAd);

            loadingAd = new AdSlot("YOUR_ADMOB_BIG_AD_UNIT_ID",AdSlot.Type.TYPE_XIAOMI_BIG_PIC);
            loadingAd.setLayoutId(R.layout.loading_xiaomi_ad_view);
            addInitAd(loadingAd);
        } else {
            // nextInt(2) yields 0 or 1, so each load picks one of two list-slot sets with even
            // odds. A 1 gives size-based slots widthDp wide with heights 80 and 250; a 0 gives
            // layout-based facebook-type slots.
            int rv = new Random().nextInt(2);
            LogUtil.debug("initNativeAd r:" + rv);
            if (rv != 0) {
                listSmallAd = new AdSlot("YOUR_ADMOB_SMALL_AD_UNIT_ID", widthDp, 80);
                addInitAd(listSmallAd);

                listBigAd = new AdSlot("YOUR_ADMOB_BIG_AD_UNIT_ID", widthDp, 250);
                addInitAd(listBigAd);
            } else {
                listSmallAd = new AdSlot("YOUR_FACEBOOK_LIST_SMALL_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_SMALL);
                listSmallAd.setLayoutId(R.layout.list_ad_small_view);
                addInitAd(listSmallAd);

                listBigAd = new AdSlot("YOUR_FACEBOOK_LIST_BIG_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_ALL);
                listBigAd.setLayoutId(R.layout.list_facebook_ad_big_view);
                addInitAd(listBigAd);
            }

            // These remaining slots use facebook types in both cases, so they are served only if
            // facebookService loaded.
            luckyAd = new AdSlot("YOUR_FACEBOOK_LUCKY_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_SMALL);
            luckyAd.setLayoutId(R.layout.lucky_ad_view);
            addInitAd(luckyAd);

            smallListAd = new AdSlot("YOUR_FACEBOOK_SMALL_LIST_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_SMALL);
            smallListAd.setLayoutId(R.layout.list_ad_small_view);
            addInitAd(smallListAd);

            menuAd = new AdSlot("YOUR_FACEBOOK_MENU_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_SMALL);
            menuAd.setLayoutId(R.layout.menu_ad_view);
            addInitAd(menuAd);

            loadingAd = new AdSlot("YOUR_FACEBOOK_LOADING_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_ALL);
            loadingAd.setLayoutId(R.layout.loading_facebook_ad_view);
            addInitAd(loadingAd);

            splashAd = new AdSlot("YOUR_FACEBOOK_SPLASH_PLACEMENT_ID", AdSlot.Type.TYPE_FACEBOOK_ALL);
            splashAd.setLayoutId(R.layout.native_splash_facebook_ad);
            addInitAd(splashAd);

        }
    }

}
