/*
 * Tracks pause state through the lifecycle callbacks and turns a paid REMOVE_AD purchase into a
 * boolean flag in the app's shared preferences, which the ad tests then see withhold ads.
 */
package com.peltalia.padsmusic.activitys;

import android.app.Activity;

import com.peltalia.padsmusic.PrefConstants;
import com.peltalia.padsmusic.ProductType;
import com.peltalia.padsmusic.billing.Billing;

/**
 * The launcher activity. isPaused is true from onPause to onResume.
 */
public class BaseActivity extends Activity {
    public boolean isPaused;

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super.onResume, so the field reads false once the activity is back in the
        // foreground.
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    // Only a paid purchase changes anything; a bought REMOVE_AD turns every ad off.
    public void purchase(ProductType.Item item) {
        // Billing is asked before the item is checked, so a purchase of any item goes to Billing,
        // but only REMOVE_AD leaves a stored flag.
        if (Billing.purchase(item.name()) && item == ProductType.Item.REMOVE_AD) {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a read straight after this call already sees true.
            getSharedPreferences(PrefConstants.PREFS_NAME, MODE_PRIVATE).edit()
                    .putBoolean("KEY_IS_BUY_REMOVE_AD", true).apply();
        }
    }
}
