package com.mvtrail.common.ad;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: an interstitial service. */
public interface IInterstitialAdService {
    void initInterstitialAd();

    interface InterstitialAdListener {
        void onAdClosed();
    }
}
