package com.zennolix.fingerprint.Cleaner.Activity;

import android.content.Intent;
import android.os.BatteryManager;

import com.zennolix.fingerprint.R;

/**
 * Saves battery by ending the background apps that drain it, as the cool-down screen does, and
 * shows the battery level.
 */
public class BatterySaverActivity extends CoolActivity {

    @Override
    String getWorkingText() {
        return getString(R.string.saving_battery);
    }

    @Override
    String getResultText(Intent battery) {
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return String.format(getString(R.string.battery_result), level);
    }
}
