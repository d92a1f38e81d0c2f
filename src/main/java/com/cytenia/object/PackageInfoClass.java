package com.cytenia.object;

/**
 * One launcher app in the app list: its label, its package, the package whose icon is shown and
 * whether it is locked.
 */
public class PackageInfoClass {
    String appname;
    String appsPackagename;
    String appsIcon;
    public boolean status;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppsPackagename() {
        return appsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        this.appsPackagename = appsPackagename;
    }

    public String getAppsIcon() {
        return appsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        this.appsIcon = appsIcon;
    }
}
