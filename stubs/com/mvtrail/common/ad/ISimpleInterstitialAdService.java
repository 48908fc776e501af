package com.mvtrail.common.ad;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: an interstitial service without activities. */
public interface ISimpleInterstitialAdService extends IInterstitialAdService {
    void showAd();

    void showLoadedAd();

    void registerInterstitialAdListener(InterstitialAdListener listener);

    void removeInterstitialAdListener(InterstitialAdListener listener);
}
