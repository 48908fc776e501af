/*
 * Offers splash ads only when isXiaomiVersion or isChinaVersion is set, creating that service by
 * reflection in loadService. showSplashAd forwards to the loaded service. When none is loaded, it
 * reports failure through the listener instead.
 */
package com.peltalia.padsmusic.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mvtrail.common.ad.ISplashAdService;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;

import java.lang.reflect.Constructor;

public class SplashAdManager implements ISplashAdService {
    private ISplashAdService splashService;

    private static SplashAdManager instance;
    private Context context;

    private SplashAdManager() {

    }

    /**
     * In other builds the branch is skipped and splashService stays null on a fresh instance. A
     * load failure is logged and likewise leaves the field unchanged.
     */
    public void loadService(Context context, String gafunit) {
        try {
            this.context = context;
            if (ElectronicMusicPadsApp.isXiaomiVersion() || ElectronicMusicPadsApp.isChinaVersion()) {
                Class<?> clz = Class.forName("com.mvtrail.ad.service.xiaomi.SplashAdService");
                Constructor<?> constructor = clz.getDeclaredConstructor(Context.class, String.class);//取这个构造器
                constructor.setAccessible(true);//防止private
                splashService = (ISplashAdService) constructor.newInstance(context, gafunit);//创建对象
            }
        } catch (Exception e) {
            Log.w("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    @Override
    public void showSplashAd(ViewGroup container, SplashAdListener adListener) {
        // With no service and a null listener, the call has no effect.
        if (splashService == null) {
            if (adListener != null) {
                adListener.onAdFailed("no splash ad service");
            }
        } else {
            splashService.showSplashAd(container, adListener);
        }
    }
}
