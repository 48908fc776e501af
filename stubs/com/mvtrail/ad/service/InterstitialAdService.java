package com.mvtrail.ad.service;

import android.app.Activity;
import android.content.Context;

import com.mvtrail.common.ad.IActivityInterstitialAdService;
import com.mvtrail.common.ad.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad network's interstitial service, which can't be had here. showAd shows at
 * once, showLoadedAd only an ad preloaded for that activity; a shown ad closes at once and tells
 * that activity's listener.
 */
public class InterstitialAdService implements IActivityInterstitialAdService {
    private final Set<Activity> preloaded = new HashSet<>();
    private final Map<Activity, InterstitialAdListener> listeners = new HashMap<>();

    public InterstitialAdService(Context context, String unitId) {
    }

    @Override
    public void initInterstitialAd() {
    }

    @Override
    public void preloadAd(Activity activity) {
        preloaded.add(activity);
    }

    @Override
    public void showAd(Activity activity) {
        LogUtil.debug("interstitial ad shown and closed");
        InterstitialAdListener listener = listeners.get(activity);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void showLoadedAd(Activity activity) {
        if (preloaded.remove(activity)) {
            showAd(activity);
        }
    }

    @Override
    public void registerListener(Activity activity, InterstitialAdListener listener) {
        listeners.put(activity, listener);
    }

    @Override
    public void unregisterListener(Activity activity) {
        listeners.remove(activity);
    }
}
