package com.mvtrail.ad.service.xiaomi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mvtrail.common.ad.ISplashAdService;

/**
 * Stand-in for the Xiaomi ad network's splash service, which can't be had here: puts a
 * placeholder into the container and tells the listener that the ad is done.
 */
public class SplashAdService implements ISplashAdService {

    public SplashAdService(Context context, String unitId) {
    }

    @Override
    public void showSplashAd(ViewGroup container, SplashAdListener adListener) {
        View placeholder = new View(container.getContext());
        placeholder.setBackgroundColor(Color.rgb(255, 87, 34));
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }
}
