/*
 * Plain record for one hidden file: where it came from, where it is kept under its folder, its
 * name and its type, which addFile compares with "photo" or "video" ignoring case. The database
 * manager fills it from a folder table's row or writes it into one.
 */
package com.zennolix.fingerprint.photovault.ModelClasses;

import android.util.Log;

public class FileData {
    private String originalpath;
    private String hiddenpath;
    private String name;
    public String type;

    public FileData() {
    }

    public String getOriginalpath() {
        return originalpath;
    }

    public void setOriginalpath(String originalpath) {
        this.originalpath = originalpath;
    }

    public String getHiddenpath() {
        return hiddenpath;
    }

    public void setHiddenpath(String hiddenpath) {
        this.hiddenpath = hiddenpath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Logs all four fields at debug level under the tag "MyMessage"; null fields print as "null".
     */
    public void printFileData() {
        Log.d("MyMessage","NAME : "+name+" : ORIGINAL PATH : "+originalpath+" : HIDDEN PATH : "+hiddenpath+" : TYPE : "+type);
    }
}
