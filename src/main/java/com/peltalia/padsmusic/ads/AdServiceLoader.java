/*
 * Picks one of two ad-service classes by name, creates it by reflection and forwards initService
 * and isPrestrain to it. Callers get the shared object from getInstance and must call loadService
 * first. Until then, or if loading failed, initService does nothing and isPrestrain reports false.
 */
package com.peltalia.padsmusic.ads;

import android.app.Application;

import com.mvtrail.common.ad.IAdService;
import com.mvtrail.common.ad.LogUtil;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;

import java.lang.reflect.Constructor;

public class AdServiceLoader implements IAdService {
    private IAdService adService;
    private static AdServiceLoader instance;


    public AdServiceLoader() {
    }

    /**
     * The class depends on isXiaomiVersion or isChinaVersion. A failure in lookup, construction or
     * the cast is logged and leaves adService as it was.
     */
    public void loadService() {
        try {
            Class<?> clz;
            if (ElectronicMusicPadsApp.isXiaomiVersion() || ElectronicMusicPadsApp.isChinaVersion()) {
                clz = Class.forName("com.mvtrail.ad.service.xiaomi.AdService");
            } else {
                clz = Class.forName("com.mvtrail.ad.service.AdService");
            }
            Constructor<?> constructor = clz.getDeclaredConstructor();//取这个构造器
            constructor.setAccessible(true);//防止private
            adService = (IAdService) constructor.newInstance();//创建对象
        } catch (Exception e) {
            LogUtil.warn("AdService", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static final synchronized AdServiceLoader getInstance() {
        if (instance == null) {
            instance = new AdServiceLoader();
        }
        return instance;
    }

    @Override
    public void initService(Application app, String gafunits, Boolean isTest) {
        if (adService != null) {
            adService.initService(app, gafunits, isTest);
        }
    }

    @Override
    public boolean isPrestrain() {
        if (adService != null)
            return adService.isPrestrain();
        return false;
    }
}
