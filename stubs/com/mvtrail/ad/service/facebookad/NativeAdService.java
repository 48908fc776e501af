package com.mvtrail.ad.service.facebookad;

import android.content.Context;

/** Stand-in for the facebook native ad service, which can't be had here: as the default one. */
public class NativeAdService extends com.mvtrail.ad.service.NativeAdService {

    public NativeAdService(Boolean adphon, Context context) {
        super(adphon, context);
    }
}
