package com.zennolix.fingerprint.photovault.Fragment;

/**
 * One file shown in a vault grid. For a file still on the device, originalfilepath is where it
 * is. For a file in the vault, originalfilepath is the vault copy (shown, restored from and used
 * as the row's hidden_path) and hiddenfilepath is the place it came from, where restore puts it.
 * fileType is 2 for an image and 4 for a video.
 */
public class FileInfo {
    private String name;
    private int fileType;
    private String originalfilepath;
    private String hiddenfilepath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getoriginalfilepath() {
        return originalfilepath;
    }

    public void setoriginalfilepath(String originalfilepath) {
        this.originalfilepath = originalfilepath;
    }

    public String gethiddenfilepath() {
        return hiddenfilepath;
    }

    public void sethiddenfilepath(String hiddenfilepath) {
        this.hiddenfilepath = hiddenfilepath;
    }
}
