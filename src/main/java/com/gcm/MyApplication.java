package com.gcm;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytenia.utils.Constant1;
import com.cytenia.utils.Utils;
import com.lorvirio.service.AppOnOffNotifyReceiver;
import com.zennolix.fingerprint.photovault.Fragment.FileInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MyApplication extends Application {
    private static MyApplication instance;
    // Runs the vault's file-list loading tasks off the main thread.
    public static Executor MAIN_EXECUTOR = Executors.newCachedThreadPool();
    // The vault's current selection, kept here so both tabs of a folder share it; keyed by the
    // file's getoriginalfilepath().
    private final Map<String, FileInfo> mFileInfoMap = new LinkedHashMap<String, FileInfo>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app list leaves out the package kept under APP_NAME: the app itself.
        Utils.saveToUserDefaults(this, Constant1.APP_NAME, getPackageName());
        // Screen on/off reach only receivers registered at run time. Registered once for the
        // process, it outlives the lock service that it stops, so that the screen turning on
        // starts the service again.
        IntentFilter onOff = new IntentFilter(Intent.ACTION_SCREEN_ON);
        onOff.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new AppOnOffNotifyReceiver(), onOff);
    }

    public static MyApplication getAppContext() {
        return instance;
    }

    public Map<String, FileInfo> getList() {
        return mFileInfoMap;
    }

    public void addFileInfo(FileInfo info) {
        mFileInfoMap.put(info.getoriginalfilepath(), info);
    }

    public void delFileInfo(FileInfo info) {
        mFileInfoMap.remove(info.getoriginalfilepath());
    }

    public boolean isExist(FileInfo info) {
        return mFileInfoMap.containsKey(info.getoriginalfilepath());
    }

    public void clearFileInfoList() {
        mFileInfoMap.clear();
    }

    public int getsize() {
        return mFileInfoMap.size();
    }

    public int getphotoSize() {
        return countType(2);
    }

    public int getVideoSize() {
        return countType(4);
    }

    private int countType(int type) {
        int count = 0;
        for (FileInfo info : mFileInfoMap.values()) {
            if (info.getFileType() == type) count++;
        }
        return count;
    }
}
