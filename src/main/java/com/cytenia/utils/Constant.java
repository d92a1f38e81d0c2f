package com.cytenia.utils;

public class Constant {
    // Set when the app's own lock screen is being opened from the launcher.
    public static boolean isSplashScreen = false;
    // 1 while usage access is granted, as the lock service last saw it.
    public static int app_permission = 1;
}
