/*
 * Deletes the file behind a Uri. It first tries a plain File delete on the Uri's path, then,
 * depending on the Android version, falls back to the document or content APIs. It returns true as
 * soon as one attempt reports success.
 */
package com.zennolix.fingerprint.photovault.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;

public class NewFileUtils {
    public static boolean deleteFile(Context context, Uri uri) {
        // For a file Uri this path is the real file. For a content Uri the path is usually not a
        // real file, so this first attempt fails and the fallbacks take over.
        File file = new File(uri.getPath());
        if (file.delete()) {
            return true;
        }

        // On Lollipop and later, the single DocumentFile delete is the only fallback, and its
        // result is returned directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DocumentFile document = DocumentFile.fromSingleUri(context, uri);
            return document != null && document.delete();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // KitKat tries three ways in order: the path resolved by FileUtils, DocumentsContract,
            // then the content resolver. It stops at the first one that succeeds.
            final String path = FileUtils.getPath(context, uri);
            if (path != null) {
                final File realFile = new File(path);
                if (realFile.delete()) {
                    return true;
                }
            }
            try {
                boolean deleted = DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                if (deleted) {
                    return true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Last resort: delete through the content resolver
            try {
                // Success is judged by the resolver's returned row count; the path from
                // uri.getPath() of a content Uri is no file.
                return context.getContentResolver().delete(uri, null, null) > 0;
            } catch (Exception e) {
                Log.e("", "Error when deleting file " + file.getAbsolutePath(), e);
                return false;
            }
        }

        // Below KitKat nothing else is tried; the result is whether the path is gone after the
        // failed delete.
        return !file.exists();
    }
}
