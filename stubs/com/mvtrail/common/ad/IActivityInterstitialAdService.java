package com.mvtrail.common.ad;

import android.app.Activity;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: an interstitial service keyed by activity. */
public interface IActivityInterstitialAdService extends IInterstitialAdService {
    void preloadAd(Activity activity);

    void showAd(Activity activity);

    void showLoadedAd(Activity activity);

    void registerListener(Activity activity, InterstitialAdListener listener);

    void unregisterListener(Activity activity);
}
