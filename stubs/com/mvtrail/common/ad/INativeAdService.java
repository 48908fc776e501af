package com.mvtrail.common.ad;

import android.view.View;

import com.mvtrail.common.ad.nativead.AdSlot;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: a native ad service. */
public interface INativeAdService {
    void addInitAd(AdSlot slot);

    View getAdView(AdSlot slot, NativeAdListener adListener);

    interface NativeAdListener {
    }
}
