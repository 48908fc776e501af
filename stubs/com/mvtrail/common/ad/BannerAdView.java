package com.mvtrail.common.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: the view a banner service returns. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
