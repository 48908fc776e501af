package com.mvtrail.ad.service.xiaomi;

import android.content.Context;

import com.mvtrail.common.ad.ISimpleInterstitialAdService;
import com.mvtrail.common.ad.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad network's interstitial service, which can't be had here: an ad shows
 * and closes at once, telling every registered listener.
 */
public class InterstitialAdService implements ISimpleInterstitialAdService {
    private final List<InterstitialAdListener> listeners = new ArrayList<>();

    public InterstitialAdService(Context context, String unitId) {
    }

    @Override
    public void initInterstitialAd() {
    }

    @Override
    public void showAd() {
        LogUtil.debug("xiaomi interstitial ad shown and closed");
        for (InterstitialAdListener listener : new ArrayList<>(listeners)) {
            listener.onAdClosed();
        }
    }

    @Override
    public void showLoadedAd() {
        showAd();
    }

    @Override
    public void registerInterstitialAdListener(InterstitialAdListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeInterstitialAdListener(InterstitialAdListener listener) {
        listeners.remove(listener);
    }
}
