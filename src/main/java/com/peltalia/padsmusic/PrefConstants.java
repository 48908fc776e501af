/*
 * Names the shared-preferences file and the key where the interstitial show counter is stored.
 */
package com.peltalia.padsmusic;

public class PrefConstants {
    public static final String PREFS_NAME = "padsmusic_prefs";
    public static final String KEY_AD_SHOW_COUNT = "KEY_AD_SHOW_COUNT";
}
