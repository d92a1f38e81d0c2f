package com.gcm;

import android.app.Application;

public class MyApplication extends Application {
}
