package com.mvtrail.ad.service;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mvtrail.common.ad.INativeAdService;
import com.mvtrail.common.ad.nativead.AdSlot;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad network's native ad service, which can't be had here. An added slot gives
 * its layout, or a placeholder of its size in dp; a slot never added gives null.
 */
public class NativeAdService implements INativeAdService {
    private final Set<AdSlot> slots = new HashSet<>();
    private final Context context;

    public NativeAdService(Boolean adphon, Context context) {
        this.context = context;
    }

    @Override
    public void addInitAd(AdSlot slot) {
        slots.add(slot);
    }

    @Override
    public View getAdView(AdSlot slot, NativeAdListener adListener) {
        if (!slots.contains(slot)) {
            return null;
        }
        if (slot.getLayoutId() != 0) {
            return LayoutInflater.from(context).inflate(slot.getLayoutId(), null);
        }
        float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(216, 27, 96));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.getWidthDp() * density),
                (int) (slot.getHeightDp() * density)));
        return view;
    }
}
