package com.mvtrail.ad.service.xiaomi;

import android.content.Context;

/** Stand-in for the Xiaomi ad network's banner service, which can't be had here: as the default one. */
public class BannerAdService extends com.mvtrail.ad.service.BannerAdService {

    public BannerAdService(Boolean adphon, Context context) {
        super(adphon, context);
    }
}
