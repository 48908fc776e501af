package com.mvtrail.ad.service;

import android.content.Context;
import android.graphics.Color;

import com.mvtrail.common.ad.BannerAdView;
import com.mvtrail.common.ad.IBannerAdService;

/** Stand-in for the ad network's banner service, which can't be had here: a plain placeholder banner. */
public class BannerAdService implements IBannerAdService {

    public BannerAdService(Boolean adphon, Context context) {
    }

    @Override
    public BannerAdView createBannerAdView(Context context, AdSize adSize, String adid) {
        BannerAdView view = new BannerAdView(context);
        view.setBackgroundColor(Color.rgb(0, 137, 123));
        view.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
