/*
 * Holds one vault folder: its name, which is also its table name, its directory path and the files
 * read from its table. The database manager builds it and keeps it in foldersmap.
 */
package com.zennolix.fingerprint.photovault.ModelClasses;

import java.util.ArrayList;
import java.util.List;

public class Folder implements Cloneable{
    private String path;
    private String name;
    private List<FileData> file_list;

    public Folder() {
        this.file_list = new ArrayList<>();
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FileData> getFile_list() {
        return file_list;
    }

    /**
     * Stores the given reference without copying, so later addFileList calls change the caller's
     * list.
     */
    public void setFile_list(List<FileData> file_list) {
        this.file_list = file_list;
    }

    public void addFileList(FileData fileData) {
        file_list.add(fileData);
    }

    /**
     * Throws IndexOutOfBoundsException when the folder has no files.
     */
    public FileData getFirstFileData()
    {
        return file_list.get(0);
    }

    /**
     * Shallow copy: the clone shares path, name and the same file_list with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
