/*
 * Robolectric tests for the version_xiaomi_free build, where the managers use the xiaomi services.
 * The tests check that native slots are xiaomi-typed, that the splash service fills its container
 * and finishes, and that interstitials use neither the show counter nor the remove-ad dialog but
 * still report closes to a listener until it is removed.
 */
package com.peltalia.padsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.mvtrail.common.ad.IBannerAdService.AdSize;
import com.mvtrail.common.ad.IInterstitialAdService;
import com.mvtrail.common.ad.ISplashAdService;
import com.mvtrail.common.ad.nativead.AdSlot;
import com.peltalia.padsmusic.activitys.BaseActivity;
import com.peltalia.padsmusic.ads.BannerAdManager;
import com.peltalia.padsmusic.ads.InterstitialAdManager;
import com.peltalia.padsmusic.ads.NativeAdManager;
import com.peltalia.padsmusic.ads.SplashAdManager;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs only in the xiaomi profile's build (flavor version_xiaomi_free). */
@RunWith(RobolectricTestRunner.class)
public class XiaomiFlavorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from a default intent, and unlike AdLayerTest this class has no tearDown resetting
     * static state.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private int closed;
    /**
     * Set only by onAdDismissed, which the xiaomi splash stub calls inside showSplashAd, so it can
     * be asserted right after the call.
     */
    private boolean splashDone;

    @Test
    public void servicesLoadFromXiaomiPackage() {
        // Fails in any other flavor, because isXiaomiVersion compares BuildConfig.FLAVOR exactly.
        assertTrue(ElectronicMusicPadsApp.isXiaomiVersion());
        assertNotNull(BannerAdManager.getInstance().createBannerAdView(app, AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID"));
    }

    @Test
    public void nativeSlotsAreXiaomiTyped() {
        // In this flavor smallListAd is the same object as listSmallAd, and splashAd is never
        // created.
        assertSame(NativeAdManager.listSmallAd, NativeAdManager.smallListAd);
        assertNull(NativeAdManager.splashAd);
        AdSlot[] slots = {NativeAdManager.listSmallAd, NativeAdManager.luckyAd, NativeAdManager.menuAd,
                NativeAdManager.listBigAd, NativeAdManager.loadingAd};
        for (AdSlot slot : slots) {
            // getType() is non-null only for slots built with a Type, so this also proves no slot
            // was built from a dp size.
            assertTrue(slot.getType().name().startsWith("TYPE_XIAOMI_"));
            // A view also shows that each slot was added to the native service, since a slot never
            // added gives null.
            assertNotNull(NativeAdManager.getInstance().getAdView(slot, null));
        }
    }

    @Test
    public void splashFillsContainerAndTellsListener() {
        FrameLayout container = new FrameLayout(activity);
        SplashAdManager.getInstance().showSplashAd(container, new ISplashAdService.SplashAdListener() {
            @Override
            public void onAdFailed(String message) {
            }

            @Override
            public void onAdDismissed() {
                splashDone = true;
            }
        });
        // One child: the placeholder the splash service added to the empty container.
        assertEquals(1, container.getChildCount());
        assertTrue(splashDone);
    }

    @Test
    public void noCounterNoRemoveAdDialogAndSimpleInterstitialListener() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Seven rounds reach call 7, where the default flavor shows the remove-ad dialog again,
        // and cover several counted interstitial calls.
        for (int call = 1; call <= 7; call++) {
            manager.showAdPeriodically(activity);
            manager.showAdWithCounter(activity);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // The key is absent altogether, so no counted call wrote the counter.
        assertFalse(app.getSharedPreferences(PrefConstants.PREFS_NAME, Application.MODE_PRIVATE)
                .contains(PrefConstants.KEY_AD_SHOW_COUNT));

        IInterstitialAdService.InterstitialAdListener listener = new IInterstitialAdService.InterstitialAdListener() {
            @Override
            public void onAdClosed() {
                closed++;
            }
        };
        // The xiaomi service needs no preload: showAd closes one ad and tells the registered
        // listener once.
        manager.registerListener(activity, listener);
        manager.showAd(activity);
        assertEquals(1, closed);
        // After removal the same listener is no longer called, so closed stays at 1.
        manager.unregisterListener(activity, listener);
        manager.showAd(activity);
        assertEquals(1, closed);
    }
}
