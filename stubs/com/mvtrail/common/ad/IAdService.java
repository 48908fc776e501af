package com.mvtrail.common.ad;

import android.app.Application;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: the ad services' common start. */
public interface IAdService {
    void initService(Application app, String gafunits, Boolean isTest);

    boolean isPrestrain();
}
