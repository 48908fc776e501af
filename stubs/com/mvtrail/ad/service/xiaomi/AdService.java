package com.mvtrail.ad.service.xiaomi;

/** Stand-in for the Xiaomi ad network's common service, which can't be had here: as the default one. */
public class AdService extends com.mvtrail.ad.service.AdService {
}
