package com.zennolix.fingerprint.Ads;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.R;

/**
 * Shows the privacy policy from the address that the splash stored from the ad settings.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webview = findViewById(R.id.webview);
        webview.loadUrl(Constant.get_privacy_policy(this));
    }
}
