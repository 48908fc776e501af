package com.mvtrail.common.ad;

import android.view.ViewGroup;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: a splash ad service. */
public interface ISplashAdService {
    void showSplashAd(ViewGroup container, SplashAdListener adListener);

    interface SplashAdListener {
        void onAdFailed(String message);

        void onAdDismissed();
    }
}
