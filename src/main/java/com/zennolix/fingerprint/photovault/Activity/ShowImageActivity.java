/*
 * Shows one image full screen and fills an ad slot below it. The "Path" extra is handed to Glide,
 * which loads it into the ImageView. The shared Constant settings then choose between an AppLovin
 * and a Google native ad loader. When no ad is to be shown, the ad container is set to match the
 * parent's width and wrap its content, so its height follows whatever the container holds.
 */
package com.zennolix.fingerprint.photovault.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.Ads.Constant;
import com.zennolix.fingerprint.R;
import com.bumptech.glide.Glide;

public class ShowImageActivity extends AppCompatActivity {
    ImageView iv;
    RelativeLayout addcontain;
    private FrameLayout native_detail;
    private LinearLayout banner_native;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        iv = findViewById(R.id.iv);
        // The extra is passed to Glide unchanged, so it may be any path or URI string that Glide
        // accepts.
        String imagePath = getIntent().getStringExtra("Path");
        Log.d("FINKI3232", "onCreate: ");
        Glide.with(this)
                .load(imagePath)
                .into(iv);


        //AD--------------------------------------------
        banner_native = findViewById(R.id.banner_native);
        native_detail = findViewById(R.id.native_detail);
        addcontain = findViewById(R.id.addcontain);

        // The setting is stored as a string, so only a case-insensitive "true" picks AppLovin; any
        // other value falls through to the Google loader.
        if (Constant.getis_Applovinads(ShowImageActivity.this).equalsIgnoreCase("true")) {
            smallApplovinnative();
        } else {
            bignative();
        }
    }


    /**
     * Loads an ad only when the device is online, ads are switched "on" and an AppLovin
     * small-native id is set. Each of the three failing checks ends in the same layout change to
     * the container.
     */
    private void smallApplovinnative() {
        if (Constant.isOnline(ShowImageActivity.this)) {
            if (Constant.getAD_STATUS(ShowImageActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getApplovin_native_small(ShowImageActivity.this).equalsIgnoreCase("")) {

                    // The ad is requested once with any cached ad still in place. The shared
                    // static nativeAd is then cleared and the ad is requested a second time into
                    // the same views.
                    Constant.LoadSmall_ApplovinNativeAdsID1(ShowImageActivity.this, native_detail, banner_native);

                    Constant.nativeAd = null;
                    Constant.LoadSmall_ApplovinNativeAdsID1(ShowImageActivity.this, native_detail, banner_native);

                } else {
                    // Switching the container to wrap its content lets its height follow what it
                    // holds rather than any fixed size it was given in the layout.
                    LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    addcontain.setLayoutParams(rel_btn);
                }
            } else {
                LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(rel_btn);
            }
        } else {
            LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(rel_btn);
        }
    }


    /**
     * Runs the same online and "on" checks as the AppLovin path but uses the Google native id. If
     * that id is empty, no branch runs and the container keeps its layout size.
     */
    public void bignative() {
        if (Constant.isOnline(ShowImageActivity.this)) {
            if (Constant.getAD_STATUS(ShowImageActivity.this).equalsIgnoreCase("on")) {
                if (!Constant.getNative_ID1(ShowImageActivity.this).equalsIgnoreCase("")) {
                    // With the twist flag set, the container is switched to wrap its content
                    // before the ad is loaded, not only on the no-ad paths.
                    if (Constant.getis_twist(ShowImageActivity.this).equalsIgnoreCase("true")) {
                        LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        addcontain.setLayoutParams(rel_btn);
                    }
                    Constant.LoadSmall_NativeAdsID1(ShowImageActivity.this,
                            native_detail,
                            banner_native);

                    // The shared static GoogleNativeSmall is cleared between the two load calls,
                    // so the second call starts without the ad reference left by the first.
                    Constant.GoogleNativeSmall = null;
                    Constant.LoadSmall_NativeAdsID1(ShowImageActivity.this,
                            native_detail,
                            banner_native);

                }
            } else {
                LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                addcontain.setLayoutParams(rel_btn);
            }
        } else {
            LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            addcontain.setLayoutParams(rel_btn);
        }
    }
}
