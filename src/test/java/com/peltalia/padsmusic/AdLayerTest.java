/*
 * Robolectric tests for the default flavor's ad layer. Each test starts the launcher BaseActivity
 * from the package's launch intent, drives the interstitial, banner, native and splash managers
 * against the stub services, and checks how the REMOVE_AD flag and the KEY_NO_AD_EXPIRE time in
 * shared preferences withhold ads. Billing's paid flag and the interstitial manager's instance are
 * static and outlive a test, so tearDown resets both after each one.
 */
package com.peltalia.padsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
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
import com.peltalia.padsmusic.billing.Billing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * Robolectric gives each test a new Application of the manifest's class, so
     * ElectronicMusicPadsApp.onCreate has already loaded the ad services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Building from the launch intent checks that the manifest's launcher resolves to
     * BaseActivity; setup() runs create, start and resume, so isPaused starts false.
     */
    private final ActivityController<BaseActivity> launcher = Robolectric.buildActivity(BaseActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    private final BaseActivity activity = launcher.get();
    /**
     * Counts onAdClosed calls; the interstitial stub calls the listener inside showAd, so the
     * count can be checked right after a call.
     */
    private int closed;
    private final IInterstitialAdService.InterstitialAdListener countClosed =
            new IInterstitialAdService.InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    closed++;
                }
            };

    @After
    public void tearDown() throws Exception {
        // The managers are singletons that outlive each test's Application.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target argument is null because the field is static.
        instance.set(null, null);
        // A test that sets Billing paid would otherwise make every later purchase succeed.
        Billing.setPaidForTest(false);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PrefConstants.PREFS_NAME, Application.MODE_PRIVATE);
    }

    private Object banner() {
        // Gives null while ads are withheld, so the tests only compare the result against null.
        return BannerAdManager.getInstance().createBannerAdView(app, AdSize.BANNER, "YOUR_BANNER_AD_UNIT_ID");
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Runs the work the click posted to the main looper, such as the dialog's dismissal,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostStartsAppAndOpensLauncher() {
        assertTrue(app instanceof ElectronicMusicPadsApp);
        // Holds because the Application's getApplicationContext returns the Application itself.
        assertSame(app, ElectronicMusicPadsApp.getAppContext());
        assertEquals(BaseActivity.class.getName(), activity.getComponentName().getClassName());
        assertFalse(activity.isPaused);
        assertFalse(activity.isFinishing());
        // A banner exists at first because fresh preferences hold neither the bought flag nor an
        // expiry time.
        assertNotNull(banner());
    }

    @Test
    public void removeAdDialogOnCalls1And7And13NeverTwoAtOnce() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.showAdPeriodically(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing() && manager.isAdDialogShowing());
        manager.showAdPeriodically(activity);
        // Still the same dialog, so no second one was created while the first was open.
        assertSame(first, ShadowDialog.getLatestDialog());
        // Declining closes the dialog and also clears the manager's showing state.
        click(first, R.id.negative_button);
        assertFalse(first.isShowing() || manager.isAdDialogShowing());

        List<Integer> shownOn = new ArrayList<>();
        // Numbering goes on from 2, so the extra call made while the first dialog was open gets no
        // number.
        for (int call = 2; call <= 13; call++) {
            manager.showAdPeriodically(activity);
            if (manager.isAdDialogShowing()) {
                shownOn.add(call);
                // Each dialog is declined at once, so none is still open when the next call runs.
                click(ShadowDialog.getLatestDialog(), R.id.negative_button);
            }
        }
        assertEquals(Arrays.asList(7, 13), shownOn);
    }

    @Test
    public void removeAdDialogNotShownWhilePaused() {
        // pause() sets isPaused, and the manager must then create no dialog at all.
        launcher.pause();
        InterstitialAdManager.getInstance().showAdPeriodically(activity);
        // Robolectric forgets dialogs between tests, so null here means none was created in this
        // test.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(InterstitialAdManager.getInstance().isAdDialogShowing());
    }

    @Test
    public void goRemoveAdReachesPurchase() {
        // With Billing paid, pressing the positive button must reach BaseActivity.purchase and
        // store the flag.
        Billing.setPaidForTest(true);
        InterstitialAdManager.getInstance().showAdPeriodically(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.positive_button);
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("KEY_IS_BUY_REMOVE_AD", false));
    }

    @Test
    public void purchaseStoresRemoveAdOnlyWhenPaid() {
        activity.purchase(ProductType.Item.REMOVE_AD);
        // contains() and not just a false value: an unpaid purchase must write nothing at all.
        assertFalse(prefs().contains("KEY_IS_BUY_REMOVE_AD"));
        Billing.setPaidForTest(true);
        activity.purchase(ProductType.Item.REMOVE_AD);
        assertTrue(prefs().getBoolean("KEY_IS_BUY_REMOVE_AD", false));
    }

    @Test
    public void bannerGatedByRemoveAdAndExpiry() {
        assertNotNull(banner());
        // An expiry 60000 ms ahead withholds the banner, an expiry 1 ms in the past brings it
        // back, and the bought flag then withholds it whatever the expiry; commit() writes
        // synchronously so the manager's next read sees each value.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        assertNull(banner());
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() - 1).commit();
        assertNotNull(banner());
        prefs().edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
        assertNull(banner());
    }

    @Test
    public void interstitialOnEverySecondCallCounterKeptAndResetWhenGated() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Registered for this activity, because the interstitial stub keeps one listener per
        // activity.
        manager.registerListener(activity, countClosed);
        List<Integer> counts = new ArrayList<>();
        for (int call = 1; call <= 4; call++) {
            // Preloading before every call is needed; the next test shows that counted calls
            // without a preload close no ad.
            manager.preloadAd(activity);
            manager.showAdWithCounter(activity);
            counts.add(prefs().getInt(PrefConstants.KEY_AD_SHOW_COUNT, 0));
        }
        // The stored counter after each of the four calls reads 2, 1, 2, 1, and two ads close, one
        // for each pair of calls.
        assertEquals(Arrays.asList(2, 1, 2, 1), counts);
        assertEquals(2, closed);

        // Once bought, neither the counted calls nor a plain showAd closes an ad, and the counter
        // is left at the 1 it had after call 4.
        prefs().edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
        manager.preloadAd(activity);
        manager.showAdWithCounter(activity);
        manager.showAdWithCounter(activity);
        manager.showAd(activity);
        assertEquals(1, prefs().getInt(PrefConstants.KEY_AD_SHOW_COUNT, 0));
        assertEquals(2, closed);
    }

    @Test
    public void interstitialLoadedAdNeedsPreloadAndListenerEndsOnUnregister() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.registerListener(activity, countClosed);
        // No preload, so both counted calls close nothing, while showAd below shows at once.
        manager.showAdWithCounter(activity);
        manager.showAdWithCounter(activity);
        assertEquals(0, closed);
        manager.showAd(activity);
        assertEquals(1, closed);
        // After unregistering, showAd still runs but no listener is told, so closed stays at 1.
        manager.unregisterListener(activity, countClosed);
        manager.showAd(activity);
        assertEquals(1, closed);
    }

    @Test
    public void nativeSlotsGiveViewsGatedLuckyExemptFromExpiryOnly() {
        NativeAdManager manager = NativeAdManager.getInstance();
        AdSlot[] slots = {NativeAdManager.splashAd, NativeAdManager.listSmallAd, NativeAdManager.listBigAd,
                NativeAdManager.luckyAd, NativeAdManager.menuAd, NativeAdManager.smallListAd, NativeAdManager.loadingAd};
        for (AdSlot slot : slots) {
            // A null listener is passed; the stub native service never uses it.
            assertNotNull(manager.getAdView(slot, null));
        }
        // An expiry 60000 ms ahead leaves only luckyAd with a view; the bought flag then removes
        // luckyAd as well.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        for (AdSlot slot : slots) {
            // Comparing the two booleans checks both ways: luckyAd must give a view and every
            // other slot must give null.
            assertEquals(slot == NativeAdManager.luckyAd, manager.getAdView(slot, null) != null);
        }
        prefs().edit().putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
        assertNull(manager.getAdView(NativeAdManager.luckyAd, null));
    }

    @Test
    public void splashFailsWithoutSplashService() {
        // An array so the anonymous listener can write to a final local.
        final String[] failure = {null};
        SplashAdManager.getInstance().showSplashAd(new FrameLayout(activity), new ISplashAdService.SplashAdListener() {
            @Override
            public void onAdFailed(String message) {
                failure[0] = message;
            }

            @Override
            public void onAdDismissed() {
            }
        });
        // The default build loads no splash service, so the manager must report this exact message
        // through onAdFailed before showSplashAd returns.
        assertEquals("no splash ad service", failure[0]);
    }
}
