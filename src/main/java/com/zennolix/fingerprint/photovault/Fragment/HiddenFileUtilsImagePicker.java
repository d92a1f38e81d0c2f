package com.zennolix.fingerprint.photovault.Fragment;

import android.content.Context;

import com.zennolix.fingerprint.photovault.ManagerClasses.DatabaseSqlLiteManager;
import com.zennolix.fingerprint.photovault.ModelClasses.FileData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a vault folder's files from its table for the hidden-files grid.
 */
public class HiddenFileUtilsImagePicker {

    /**
     * The folder's rows whose hidden file ends with one of the extensions (case ignored), as
     * FileInfo: the vault copy in originalfilepath, the place it came from in hiddenfilepath.
     */
    public static List<FileInfo> getSpecificTypeFiles(List<String> extensions, String foldername, DatabaseSqlLiteManager databaseSqlLiteManager) {
        List<FileInfo> list = new ArrayList<FileInfo>();
        for (FileData data : databaseSqlLiteManager.getFoldersFiles(foldername)) {
            String path = data.getHiddenpath();
            for (String extension : extensions) {
                if (path.toLowerCase().endsWith(extension)) {
                    FileInfo info = new FileInfo();
                    info.setoriginalfilepath(path);
                    info.sethiddenfilepath(data.getOriginalpath());
                    list.add(info);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Fills in each file's name (from its vault copy) and the given type, 2 for images or 4 for
     * videos.
     */
    public static List<FileInfo> getDetailFileInfos(Context context, List<FileInfo> fileInfos, int type) {
        for (FileInfo info : fileInfos) {
            info.setName(new File(info.getoriginalfilepath()).getName());
            info.setFileType(type);
        }
        return fileInfos;
    }
}
