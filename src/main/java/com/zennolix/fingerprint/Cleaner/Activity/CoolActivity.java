/*
 * Two chains run independently after onCreate: TaskBoost ends background apps and then fills the
 * info text, and the rotate animation's end shows the tick, whose own end calls loadResult to swap
 * the scanning panel for the result panel and the finish button. Neither chain waits for the
 * other, so the result text may be filled before or after the panel appears. getWorkingText and
 * getResultText are the only hooks, so a subclass such as BatterySaverActivity reuses the whole
 * flow by overriding just the two texts.
 */
package com.zennolix.fingerprint.Cleaner.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zennolix.fingerprint.Cleaner.Utilsb.Utils;
import com.zennolix.fingerprint.Cleaner.task.TaskBoost;
import com.zennolix.fingerprint.R;

/**
 * Cools the CPU down by ending the background apps that keep it busy (TaskBoost), then shows the
 * battery temperature on the boost result panel.
 */
public class CoolActivity extends AppCompatActivity {

    RelativeLayout rlScan;
    FrameLayout parentAds;
    TextView tvResult;
    TextView tv_optimized_info;
    LottieAnimationView ivTick;
    Button btnComplate;
    TaskBoost mTaskBoost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocate(this);
        setContentView(R.layout.activity_speed_booster);
        rlScan = findViewById(R.id.rlScanning);
        parentAds = findViewById(R.id.fmResult);
        tvResult = findViewById(R.id.tvOptimize);
        tv_optimized_info = findViewById(R.id.tv_optimized_info);
        ivTick = findViewById(R.id.clean_done_iv_tick);
        btnComplate = findViewById(R.id.btnComplate);
        // The working text comes from the overridable hook, so subclasses show their own label
        // while the task runs.
        tvResult.setText(getWorkingText());
        ((LottieAnimationView) findViewById(R.id.img_rotate_result)).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivTick.setVisibility(View.VISIBLE);
                tvResult.setText(getString(R.string.done));
                // The tick's listener is added only once the rotation has ended, so loadResult
                // follows the tick's animation, never the rotation directly.
                ivTick.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadResult();
                    }
                });
            }
        });
        mTaskBoost = new TaskBoost(this, new TaskBoost.OnBoostListener() {
            @Override
            public void OnResult() {
                // registerReceiver with a null receiver registers nothing and just returns the
                // last sticky battery broadcast, which can be null; getResultText treats null as
                // 0.
                tv_optimized_info.setText(getResultText(registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))));
            }
        });
        mTaskBoost.execute();
        btnComplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    String getWorkingText() {
        return getString(R.string.cooling);
    }

    /**
     * battery is the last battery broadcast; its temperature is in tenths of a degree.
     */
    String getResultText(Intent battery) {
        // A missing extra also gives 0, so a null or incomplete broadcast reads as 0.0 degrees.
        int temperature = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The extra is in tenths of a degree, e.g. 315 becomes 31.5.
        return String.format(getString(R.string.cool_result), temperature / 10f);
    }

    public void loadResult() {
        // The scanning panel is hidden and the result panel slides up from below, with the finish
        // button shown at the same time.
        rlScan.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in));
        rlScan.setVisibility(View.GONE);
        parentAds.setVisibility(View.VISIBLE);
        btnComplate.setVisibility(View.VISIBLE);
        parentAds.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downtoup));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling means onPostExecute does not run, so the listener never writes to this
        // destroyed screen's views.
        mTaskBoost.cancel(true);
    }
}
