/*
 * Keeps a catalogue of hidden folders and their files in a private SQLite database, with each
 * folder's files stored under the app's private files directory. The first getDatabaseInstance
 * call builds the one shared instance. It opens the database, creates the Folders index table,
 * makes the root directory and registers the Photos and Videos folders. Each folder has a row in
 * Folders and its own table, named after the folder, that holds the original path, hidden path,
 * name and type of each file. foldersmap mirrors those rows in memory; createFolderTable, addFile,
 * deleteTable and ChangeTableName update it together with the tables.
 */
package com.zennolix.fingerprint.photovault.ManagerClasses;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zennolix.fingerprint.R;
import com.zennolix.fingerprint.photovault.ModelClasses.FileData;
import com.zennolix.fingerprint.photovault.ModelClasses.Folder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseSqlLiteManager {
    /**
     * Set by the first getDatabaseInstance call; later calls reuse it and ignore the Context they
     * pass.
     */
    public static DatabaseSqlLiteManager instance;
    /**
     * Keyed by folder name, which is also the name of that folder's table.
     */
    public HashMap<String, Folder> foldersmap;
    private String FoldersTable = "Folders";
    private String database_name = "TestAppDataBase";
    File maindir;
    SQLiteDatabase sqLiteDatabase;
    public Context context;
    String hiddenRootPath;

    private DatabaseSqlLiteManager(Context context) {
        this.context = context;
        this.foldersmap = new HashMap<>();

        // Hidden root is <filesDir>/<app name>; each folder's directory sits directly under it.
        hiddenRootPath = context.getFilesDir().getAbsolutePath() + File.separator + context.getString(R.string.app_name);

        // The database must be open before initializeData, because populateFolders inserts rows and
        // creates tables.
        openDatabase();
        initializeData();
    }

    public static DatabaseSqlLiteManager getDatabaseInstance(Context context) {
        if (instance == null) instance = new DatabaseSqlLiteManager(context);
        return instance;
    }

    private void initializeData() {
        maindir = new File(hiddenRootPath);
        // mkdir creates only this last level, which is enough because getFilesDir already exists.
        if (!maindir.exists()) maindir.mkdir();
        populateFolders();
    }

    /**
     * createFolderTable puts the two defaults into the map first; the loop then adds user folders
     * from the Folders rows and replaces the defaults with freshly read objects that hold the same
     * data.
     */
    private void populateFolders() {
        createFolderTable("Photos");
        createFolderTable("Videos");
        for (Folder folder : getAllFolders()) {
            foldersmap.put(folder.getName(), folder);
        }
    }

    public void openDatabase() {
        sqLiteDatabase = context.openOrCreateDatabase(database_name, Context.MODE_PRIVATE, null, null);
        // Folders has no key or unique constraint, so the count check in createFolderTable is what
        // keeps folder_name unique.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + FoldersTable + " (folder_path VAR" + "," + "folder_name VAR)");
    }

    /**
     * Builds the path from the root, for example "Photos" becomes <filesDir>/<app name>/Photos,
     * then makes sure the row, the table, the map entry and the directory all exist.
     */
    public void createFolderTable(String foldername) {
        Folder folder = new Folder();
        folder.setName(foldername);
        folder.setPath(maindir.getPath() + File.separator + folder.getName());
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT INTO " + FoldersTable + " (folder_path, folder_name) VALUES (?, ?)");
        sqLiteStatement.bindString(1, "" + folder.getPath());
        sqLiteStatement.bindString(2, "" + folder.getName());
        // Recorded once: the defaults are created again on every start.
        if (DatabaseUtils.queryNumEntries(sqLiteDatabase, FoldersTable, "folder_name = ?", new String[]{"" + folder.getName()}) == 0)
            sqLiteStatement.executeInsert();

        // Quoting lets names with spaces or quotes be table names, for example My "X" becomes "My
        // ""X""".
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(foldername) + " (original_path VAR,hidden_path VAR,name VAR,type VAR)");
        // This must follow CREATE TABLE, because getFoldersFiles selects from that table; a new
        // folder gets an empty list.
        folder.setFile_list(getFoldersFiles(folder.getName()));
        foldersmap.put(folder.getName(), folder);
        File file = new File(folder.getPath());
        if (!file.exists()) file.mkdir();
    }

    /**
     * Runs one extra query per folder to load its files; the cursor is closed before returning.
     */
    public List<Folder> getAllFolders() {
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + FoldersTable, null);
        List<Folder> list = new ArrayList<Folder>();
        while (c.moveToNext()) {
            Folder folder = new Folder();
            folder.setPath(c.getString(c.getColumnIndex("folder_path")));
            folder.setName(c.getString(c.getColumnIndex("folder_name")));
            folder.setFile_list(getFoldersFiles(folder.getName()));
            list.add(folder);
        }
        c.close();
        return list;

    }

    /**
     * The folder's table must exist, otherwise rawQuery throws an SQLiteException.
     */
    public List<FileData> getFoldersFiles(String foldername) {
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + quoteIdentifier(foldername), null);
        List<FileData> list = new ArrayList<FileData>();
        while (c.moveToNext()) {
            FileData fileData = new FileData();
            fileData.setOriginalpath(c.getString(c.getColumnIndex("original_path")));
            fileData.setHiddenpath(c.getString(c.getColumnIndex("hidden_path")));
            fileData.setName(c.getString(c.getColumnIndex("name")));
            fileData.setType(c.getString(c.getColumnIndex("type")));
            list.add(fileData);
        }
        c.close();
        return list;
    }

    /**
     * "DefaultFolder" is routed by type, ignoring case: "VIDEO" goes to Videos and "Photo" goes to
     * Photos. Any other type keeps "DefaultFolder", which must then be a key in foldersmap. This
     * only records the file; it copies nothing on disk.
     */
    public void addFile(String foldername, FileData filedata) {
        if (foldername.equalsIgnoreCase("DefaultFolder")) {
            if (filedata.getType().equalsIgnoreCase("video")) foldername = "Videos";
            if (filedata.getType().equalsIgnoreCase("photo")) foldername = "Photos";
        }
        foldersmap.get(foldername).addFileList(filedata);
        // The hidden path is folder path plus name, for example .../Photos/a.jpg. The list entry
        // sees it because it is the same object.
        filedata.setHiddenpath(foldersmap.get(foldername).getPath() + File.separator + filedata.getName());
        SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("INSERT INTO " + quoteIdentifier(foldername) + " (original_path, hidden_path,name,type) VALUES (?,?,?,?)");
        // Concatenating with "" turns a null into the text "null", because bindString throws on
        // null.
        sqLiteStatement.bindString(1, "" + filedata.getOriginalpath());
        sqLiteStatement.bindString(2, "" + filedata.getHiddenpath());
        sqLiteStatement.bindString(3, "" + filedata.getName());
        sqLiteStatement.bindString(4, "" + filedata.getType());
        sqLiteStatement.executeInsert();
    }

    public void deleteFile(String foldername, String filepath) {
        // Removes only the database row; the Folder's file_list and the file on disk are left as
        // they are.
        sqLiteDatabase.delete(quoteIdentifier(foldername), "hidden_path = ?", new String[]{String.valueOf(filepath)});
    }

    /**
     * The table, the map entry and the Folders row are removed, but the folder's directory on disk
     * stays.
     */
    public void deleteTable(String foldername) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(foldername));
        foldersmap.remove(foldername);
        sqLiteDatabase.delete(FoldersTable, "folder_name = ?", new String[]{foldername});
    }

    /**
     * Only the name changes: the Folder object and the folder_path column keep the old directory
     * path.
     */
    public void ChangeTableName(String foldername, String newName) {
        sqLiteDatabase.execSQL("ALTER TABLE " + quoteIdentifier(foldername) + " RENAME TO " + quoteIdentifier(newName) + ";");
        // foldername must be in foldersmap, or temp is null.
        Folder temp = foldersmap.remove(foldername);
        temp.setName(newName);
        foldersmap.put(newName, temp);
        sqLiteDatabase.execSQL("UPDATE " + FoldersTable + " SET folder_name = ? WHERE folder_name = ?", new Object[]{newName, foldername});
    }

    /**
     * Wraps the name in double quotes and doubles any quote inside it, as SQL identifiers need.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
