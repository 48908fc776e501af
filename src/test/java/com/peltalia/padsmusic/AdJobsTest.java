package com.peltalia.padsmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.peltalia.padsmusic.activitys.BaseActivity;
import com.peltalia.padsmusic.ads.InterstitialAdManager;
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
public class AdJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<BaseActivity> launcher = Robolectric.buildActivity(BaseActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    private final BaseActivity activity = launcher.get();

    @After
    public void tearDown() throws Exception {
        // The managers are singletons that outlive each test's Application.
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Billing.setPaidForTest(false);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PrefConstants.PREFS_NAME, Application.MODE_PRIVATE);
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostStartsAppAndOpensLauncher() {
        assertTrue(app instanceof ElectronicMusicPadsApp);
        assertSame(app, ElectronicMusicPadsApp.getAppContext());
        assertEquals(BaseActivity.class.getName(), activity.getComponentName().getClassName());
        assertFalse(activity.isPaused);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removeAdDialogOnCalls1And7And13NeverTwoAtOnce() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.showAdPeriodically(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing() && manager.isAdDialogShowing());
        manager.showAdPeriodically(activity);
        assertSame(first, ShadowDialog.getLatestDialog());
        click(first, R.id.negative_button);
        assertFalse(first.isShowing() || manager.isAdDialogShowing());

        List<Integer> shownOn = new ArrayList<>();
        for (int call = 2; call <= 13; call++) {
            manager.showAdPeriodically(activity);
            if (manager.isAdDialogShowing()) {
                shownOn.add(call);
                click(ShadowDialog.getLatestDialog(), R.id.negative_button);
            }
        }
        assertEquals(Arrays.asList(7, 13), shownOn);
    }

    @Test
    public void removeAdDialogNotShownWhilePaused() {
        launcher.pause();
        InterstitialAdManager.getInstance().showAdPeriodically(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(InterstitialAdManager.getInstance().isAdDialogShowing());
    }

    @Test
    public void goRemoveAdReachesPurchase() {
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
        assertFalse(prefs().contains("KEY_IS_BUY_REMOVE_AD"));
        Billing.setPaidForTest(true);
        activity.purchase(ProductType.Item.REMOVE_AD);
        assertTrue(prefs().getBoolean("KEY_IS_BUY_REMOVE_AD", false));
    }
}
