package com.gcm;

import android.app.Application;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.cytenia.utils.Utils.saveToUserDefaults(this, com.cytenia.utils.Constant1.APP_NAME, getPackageName());
    }

    public static MyApplication getAppContext() {
        return instance;
    }
}
