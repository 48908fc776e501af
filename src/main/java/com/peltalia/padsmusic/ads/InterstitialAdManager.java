/*
 * Shows full-screen ads through one of two reflectively loaded service classes. Each call is
 * adapted to whichever interface the loaded service implements: the activity-based one or the
 * simple one. Both show paths first check the preferences opened in the constructor for a
 * purchased removal or an unexpired ad-free time. showAdWithCounter throttles ads with a persisted
 * counter against adShowInterval, and showAdPeriodically offers a purchase dialog on an in-memory
 * cadence. removeAdDialogShowing blocks a second dialog while one is up. loadService must be
 * called before any ad can show.
 */
package com.peltalia.padsmusic.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.mvtrail.common.ad.IActivityInterstitialAdService;
import com.mvtrail.common.ad.IInterstitialAdService;
import com.mvtrail.common.ad.ISimpleInterstitialAdService;
import com.mvtrail.common.ad.analytics.AnalyticsTracker;
import com.peltalia.padsmusic.R;
import com.peltalia.padsmusic.activitys.BaseActivity;
import com.peltalia.padsmusic.application.ElectronicMusicPadsApp;
import com.peltalia.padsmusic.PrefConstants;
import com.peltalia.padsmusic.ProductType;
import com.peltalia.padsmusic.widget.ActionDialog;

import java.lang.reflect.Constructor;

public class InterstitialAdManager implements IInterstitialAdService {
    private IInterstitialAdService adService;
    private static InterstitialAdManager instance;
    private SharedPreferences preferences;
    private boolean removeAdDialogShowing;
    /**
     * Number of showAdWithCounter calls per displayed ad. It is public, static and not final, so
     * other code can change it at runtime.
     */
    public static int adShowInterval = 2;

    private Context context;
    private InterstitialAdManager() {
        // The preferences are opened once through the application context and reused by every show
        // and counter check.
        preferences = ElectronicMusicPadsApp.getAppContext().getSharedPreferences(PrefConstants.PREFS_NAME,
                Activity.MODE_PRIVATE);
    }

    /**
     * Stores the context and creates the service through its (Context, String) constructor. A
     * failure is logged and leaves adService unchanged.
     */
    public void loadService(Context context, String unitId) {
        try {
            this.context=context;
            Class<?> clz;
            if (ElectronicMusicPadsApp.isXiaomiVersion() || ElectronicMusicPadsApp.isChinaVersion()) {
                clz = Class.forName("com.mvtrail.ad.service.xiaomi.InterstitialAdService");
            } else {
                clz = Class.forName("com.mvtrail.ad.service.InterstitialAdService");
            }
            Constructor<?> constructor = clz.getDeclaredConstructor(Context.class, String.class);//取这个构造器
            constructor.setAccessible(true);//防止private
            adService = (IInterstitialAdService) constructor.newInstance(context, unitId);//创建对象
        } catch (Exception e) {
            Log.w("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public void initInterstitialAd() {
        if (adService != null) {
            adService.initInterstitialAd();
        }
    }

    /**
     * Only activity-based services support preloading; for a simple service or a null adService
     * this does nothing.
     */
    public void preloadAd(Activity activity) {
        if(adService instanceof IActivityInterstitialAdService)
            ((IActivityInterstitialAdService)adService).preloadAd(activity);
    }

    public void showAd(Activity activity) {
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }
        long expiretime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        // A value of -1 means no ad-free period is stored; otherwise ads resume once the current
        // time reaches the stored expiry.
        if (expiretime == -1 || System.currentTimeMillis() >= expiretime) {
            if (adService != null) {
                // Any service that is not activity-based is cast to ISimpleInterstitialAdService,
                // so loaded classes must implement one of the two interfaces.
                if(adService instanceof IActivityInterstitialAdService)
                    ((IActivityInterstitialAdService) adService).showAd(activity);
                else
                    ((ISimpleInterstitialAdService) adService).showAd();
            }
        }
    }

    /**
     * Same gating as showAd, but it shows an ad that is already loaded. With an activity-based
     * service, a null activity shows nothing.
     */
    private void showLoadedAd(Activity activity) {
        if (preferences.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }
        long expiretime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
        if (expiretime == -1 || System.currentTimeMillis() >= expiretime) {
            if (adService != null) {
                if (adService instanceof IActivityInterstitialAdService) {
                    if (activity != null)
                        ((IActivityInterstitialAdService) adService).showLoadedAd(activity);
                } else {
                    ((ISimpleInterstitialAdService) adService).showLoadedAd();
                }
            }
        }
    }

    public void registerListener(Activity activity, IInterstitialAdService.InterstitialAdListener listener) {
        if (adService != null) {
            if (adService instanceof IActivityInterstitialAdService)
                ((IActivityInterstitialAdService) adService).registerListener(activity, listener);
            else
                ((ISimpleInterstitialAdService) adService).registerInterstitialAdListener(listener);
        }
    }

    /**
     * The activity-based form unregisters by activity, so listener is used only by simple
     * services.
     */
    public void unregisterListener(Activity activity, IInterstitialAdService.InterstitialAdListener listener) {
        if (adService != null) {
            if (adService instanceof IActivityInterstitialAdService) {
                ((IActivityInterstitialAdService) adService).unregisterListener(activity);
            }
            else
                ((ISimpleInterstitialAdService) adService).removeInterstitialAdListener(listener);
        }
    }

    /**
     * -1 means the dialog has not yet been offered in this process, so the first call shows it at
     * once.
     */
    private int showCount = -1;

    //定期显示移除广告对话框
    public void showAdPeriodically(BaseActivity activity) {
        if (ElectronicMusicPadsApp.isChinaVersion() || ElectronicMusicPadsApp.isXiaomiVersion()) {
            return;
        }
        if (removeAdDialogShowing) {
            return;
        }
        // Trace: call 1 shows the dialog, sets 0, then increments to 1, and calls 2 to 6 raise the
        // count to 6. Call 7 shows the dialog again and sets 1, so later dialogs come every sixth
        // call. Early returns while a dialog is showing do not advance the count. A paused
        // activity still resets it even though no dialog appears.
        if (showCount == -1) {
            showRemoveAdDialog(activity);
            showCount = 0;
        }
        if (showCount >= 6) {
            showRemoveAdDialog(activity);
            showCount = 1;
        } else {
            showCount++;
        }
    }

    public boolean isAdDialogShowing() {
        return removeAdDialogShowing;
    }

    public void showAdWithCounter(BaseActivity activity) {
        if (ElectronicMusicPadsApp.isChinaVersion() || ElectronicMusicPadsApp.isXiaomiVersion()) {
            return;
        }
        // The count defaults to 1. With adShowInterval 2, the first call stores 2 and the second
        // shows an ad and stores 1, so every second call shows one.
        int curShowCount = preferences.getInt(PrefConstants.KEY_AD_SHOW_COUNT, 1);
        SharedPreferences.Editor editor = preferences.edit();
        if (curShowCount >= adShowInterval) {
            // Uses showLoadedAd when the base loader reports preloading, and showAd otherwise. The
            // counter resets even when the purchase or ad-free checks stop anything from being
            // shown.
            if (AdServiceLoader.getInstance().isPrestrain()) {
                showLoadedAd(activity);
            } else showAd(activity);

            editor.putInt(PrefConstants.KEY_AD_SHOW_COUNT, 1);
        } else {
            curShowCount++;
            editor.putInt(PrefConstants.KEY_AD_SHOW_COUNT, curShowCount);
        }
        editor.apply();
    }


    /**
     * Nothing happens for a paused activity. The flag is set after show and cleared by the dismiss
     * listener, so overlapping calls return early.
     */
    final private void showRemoveAdDialog(final BaseActivity activity) {
        if (!activity.isPaused) {
            final ActionDialog dialog = new ActionDialog(activity);
            // Outside taps do not close the dialog, so it ends through its buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(R.string.remove_ad_forever);
            dialog.setPositiveButton(R.string.go_remove_ad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("点击", "关闭广告-移除ad", "");
                    activity.purchase(ProductType.Item.REMOVE_AD);
                }
            });
            dialog.setNegativeButton(R.string.no_thanks, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    removeAdDialogShowing = false;
                }
            });
            dialog.show();
            removeAdDialogShowing = true;
        }
    }
}
