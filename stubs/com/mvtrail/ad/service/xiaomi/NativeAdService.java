package com.mvtrail.ad.service.xiaomi;

import android.content.Context;

/** Stand-in for the Xiaomi ad network's native ad service, which can't be had here: as the default one. */
public class NativeAdService extends com.mvtrail.ad.service.NativeAdService {

    public NativeAdService(Boolean adphon, Context context) {
        super(adphon, context);
    }
}
