/*
 * A mutable holder of three strings (a path, a timestamp and an app package), set in the
 * constructor and read or replaced through getters and setters.
 */
package com.cytenia.utils;

public class Hack {
    String path;
    String timestamp;
    String appPackage;

    public Hack(String path, String timestamp, String app) {
        this.path = path;
        this.timestamp = timestamp;
        this.appPackage = app;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * getApp and setApp read and write the appPackage field under a shorter name.
     */
    public String getApp() {
        return appPackage;
    }

    public void setApp(String app) {
        this.appPackage = app;
    }
}
