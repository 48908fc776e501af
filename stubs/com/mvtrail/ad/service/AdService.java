package com.mvtrail.ad.service;

import android.app.Application;

import com.mvtrail.common.ad.IAdService;
import com.mvtrail.common.ad.LogUtil;

/** Stand-in for the ad network's common service, which can't be had here: it says it preloads. */
public class AdService implements IAdService {

    @Override
    public void initService(Application app, String gafunits, Boolean isTest) {
        LogUtil.debug("AdService init " + gafunits + " test:" + isTest);
    }

    @Override
    public boolean isPrestrain() {
        return true;
    }
}
