package com.mvtrail.common.ad;

import android.content.Context;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: a banner service. */
public interface IBannerAdService {
    BannerAdView createBannerAdView(Context context, AdSize adSize, String adid);

    enum AdSize {
        BANNER
    }
}
