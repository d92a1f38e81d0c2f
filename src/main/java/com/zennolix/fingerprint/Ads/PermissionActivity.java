package com.zennolix.fingerprint.Ads;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionActivity extends AppCompatActivity {
}
